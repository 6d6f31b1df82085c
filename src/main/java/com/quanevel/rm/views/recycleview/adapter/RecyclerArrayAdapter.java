package com.quanevel.rm.views.recycleview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter with headers, footers and a load-more footer. Rows are headers, then the data, then
 * the footers, then the load-more footer (once setMore, setNoMore or setError has been called). The
 * load-more footer shows the "more" view and asks for the next page when it comes into sight, the
 * "no more" view after a page added nothing, and the error view after pauseMore().
 */
public abstract class RecyclerArrayAdapter<T> extends androidx.recyclerview.widget.RecyclerView.Adapter<BaseViewHolder> {
    private static final int STATUS_INITIAL = 0, STATUS_MORE = 1, STATUS_NOMORE = 2, STATUS_ERROR = 3;

    protected List<T> mObjects = new ArrayList<>();
    protected Context mContext;
    protected OnItemClickListener mItemClickListener;
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private final EventFooter mEventFooter = new EventFooter();
    private int mStatus = STATUS_INITIAL;
    private boolean mLoadingMore;
    private int mMoreRes, mNoMoreRes, mErrorRes;
    private View mNoMoreView;
    private OnLoadMoreListener mLoadMoreListener;
    private OnErrorListener mErrorListener;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds the item at position (a data index) to its holder.
     */
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    /**
     * Whether data is the same item as item already in the list; such data is not added again. By
     * default nothing is a duplicate.
     */
    protected boolean checkData(T item, T data) {
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    // ---- data ----

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /**
     * Appends the items not already in the list (see checkData). A null or empty collection ends
     * loading: the no-more view shows.
     */
    public void addAll(Collection<? extends T> collection) {
        int added = 0;
        if (collection != null) {
            int start = mObjects.size();
            for (T data : collection) {
                if (!contains(data)) {
                    mObjects.add(data);
                    added++;
                }
            }
            if (added > 0) notifyItemRangeInserted(headers.size() + start, added);
        }
        onDataAdded(added);
    }

    private boolean contains(T data) {
        for (T item : mObjects) {
            if (checkData(item, data)) return true;
        }
        return false;
    }

    /**
     * Reports that a page brought no data: loading more stops and the no-more view shows.
     */
    public void addNull() {
        addAll(null);
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(headers.size() + position);
    }

    public void clear() {
        mObjects.clear();
        mStatus = STATUS_INITIAL;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyItemInserted(headers.size() + mObjects.size() + footers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void removeAllFooter() {
        int count = footers.size();
        footers.clear();
        notifyItemRangeRemoved(headers.size() + mObjects.size(), count);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ---- load more ----

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        mMoreRes = layoutRes;
        mLoadMoreListener = listener;
    }

    public void setNoMore(int layoutRes) {
        mNoMoreRes = layoutRes;
    }

    public void setNoMore(View view) {
        mNoMoreView = view;
    }

    public void setError(int layoutRes, OnErrorListener listener) {
        mErrorRes = layoutRes;
        mErrorListener = listener;
    }

    /**
     * After a failed page: the error view shows; tapping it goes to OnErrorListener.onErrorClick.
     */
    public void pauseMore() {
        mLoadingMore = false;
        setStatus(STATUS_ERROR);
        if (mErrorListener != null) mErrorListener.onErrorShow();
    }

    /**
     * Shows the "more" view again and asks for the next page.
     */
    public void resumeMore() {
        mLoadingMore = false;
        setStatus(STATUS_MORE);
    }

    private void onDataAdded(int count) {
        mLoadingMore = false;
        if (hasEventFooter()) {
            setStatus(count > 0 ? STATUS_MORE : STATUS_NOMORE);
        }
    }

    private void setStatus(int status) {
        mStatus = status;
        if (hasEventFooter()) notifyItemChanged(getItemCount() - 1);
    }

    private boolean hasEventFooter() {
        return mMoreRes != 0 || mNoMoreRes != 0 || mNoMoreView != null || mErrorRes != 0;
    }

    /**
     * For a GridLayoutManager: headers, footers and the load-more footer span the whole row.
     */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int dataPosition = position - headers.size();
                return dataPosition >= 0 && dataPosition < mObjects.size() ? 1 : maxCount;
            }
        };
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size() + (hasEventFooter() ? 1 : 0);
    }

    /**
     * View type of a data row; 0 unless a subclass tells rows apart.
     */
    public int getViewType(int position) {
        return 0;
    }

    private ItemView getItemViewAt(int position) {
        if (position < headers.size()) return headers.get(position);
        position -= headers.size() + mObjects.size();
        if (position < 0) return null;
        return position < footers.size() ? footers.get(position) : mEventFooter;
    }

    @Override
    public int getItemViewType(int position) {
        ItemView itemView = getItemViewAt(position);
        return itemView != null ? itemView.hashCode() : getViewType(position - headers.size());
    }

    private ItemView findItemViewByType(int viewType) {
        if (mEventFooter.hashCode() == viewType) return mEventFooter;
        for (ItemView view : headers) if (view.hashCode() == viewType) return view;
        for (ItemView view : footers) if (view.hashCode() == viewType) return view;
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView itemView = findItemViewByType(viewType);
        if (itemView != null) {
            View view = itemView.onCreateView(parent);
            // A header view is added to only one holder; it must not still sit in another parent.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return new StateViewHolder(view);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - headers.size();
            if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                mItemClickListener.onItemClick(position, v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemView itemView = getItemViewAt(position);
        if (itemView != null) {
            itemView.onBindView(holder.itemView);
        } else {
            OnBindViewHolder(holder, position - headers.size());
        }
    }

    private static class StateViewHolder extends BaseViewHolder<Object> {
        StateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Object o, int p) {
        }
    }

    /**
     * The load-more footer: a frame holding the view of the current status.
     */
    private class EventFooter implements ItemView {
        @Override
        public View onCreateView(ViewGroup parent) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return frame;
        }

        @Override
        public void onBindView(View view) {
            FrameLayout frame = (FrameLayout) view;
            frame.removeAllViews();
            frame.setOnClickListener(null);
            View content = null;
            if (mStatus == STATUS_MORE && mMoreRes != 0) {
                content = LayoutInflater.from(frame.getContext()).inflate(mMoreRes, frame, false);
                if (!mLoadingMore && mLoadMoreListener != null) {
                    mLoadingMore = true;
                    // Asked after this bind, not inside the RecyclerView's layout pass.
                    frame.post(() -> mLoadMoreListener.onLoadMore());
                }
            } else if (mStatus == STATUS_NOMORE) {
                if (mNoMoreView != null) {
                    content = mNoMoreView;
                    if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
                } else if (mNoMoreRes != 0) {
                    content = LayoutInflater.from(frame.getContext()).inflate(mNoMoreRes, frame, false);
                }
            } else if (mStatus == STATUS_ERROR && mErrorRes != 0) {
                content = LayoutInflater.from(frame.getContext()).inflate(mErrorRes, frame, false);
                frame.setOnClickListener(v -> {
                    if (mErrorListener != null) mErrorListener.onErrorClick();
                });
            }
            if (content != null) frame.addView(content);
        }
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }
}
