/*
 * A horizontal row of items with a title label and a jump label, inflated from a layout resource,
 * whose list always ends with one extra footer cell. Subclasses supply the item views by
 * overriding onCreateRealViewHolder and onBindRealViewHolder, and supply the action by overriding
 * jumpToPage. jumpToPage is called from three places: a click on the jump label, a click on the
 * footer, and the refresh layout reporting its right edge. setData copies the caller's list and
 * installs a fresh adapter over that copy.
 */
package com.quanevel.rm.views.horizontalrefreshrecyler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;
import com.quanevel.rm.adapters.CommonViewHolder;

import java.util.ArrayList;

public class CommonHorNexPageRecyclerView extends FrameLayout {
    public CommonHorNexPageRecyclerView(Context context) {
        super(context);
        init();
    }

    public CommonHorNexPageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonHorNexPageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The view owns this copy, so later changes to the caller's list are not shown until setData
     * is called again.
     */
    private ArrayList<Object> mDatas = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private TextView mTitleTextView;
    private TextView mJumpTextView;


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_nex_page_recycler_view, this);
        mTitleTextView = ((TextView) findViewById(R.id.tv_title));
        mJumpTextView = ((TextView) findViewById(R.id.tv_jump));
        mRefreshLayout = ((RefreshLayout) findViewById(R.id.refreshLayout));
        mRecyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        // Of the four edge callbacks, only reaching the right edge triggers the jump.
        mRefreshLayout.setOnEdgeListener(new RefreshLayout.OnEdgeListener() {
            @Override
            public void onTop() {

            }

            @Override
            public void onRight() {
                jumpToPage();
            }

            @Override
            public void onBottom() {

            }

            @Override
            public void onLeft() {

            }
        });
        mJumpTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToPage();
            }
        });
    }

    public void setData(ArrayList<? extends Object> list) {
        // Each call replaces both the layout manager and the adapter, so the list is redrawn from
        // scratch rather than through change notifications.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mDatas.clear();
        mDatas.addAll(list);
        mRecyclerView.setAdapter(new InnerAdapter());
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setJumpTitle(String title) {
        mJumpTextView.setText(title);
    }

    protected void jumpToPage() {
    }

    /**
     * The default returns null, but RecyclerView needs a non-null holder. Subclasses must
     * therefore override this whenever the data is not empty.
     */
    protected RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    /**
     * Called only for holders that are CommonViewHolder instances; holders of any other type are
     * left unbound. The footer is always last, so position is a direct index into the copied data.
     */
    protected void onBindRealViewHolder(CommonViewHolder holder, final int position) {
    }

    private class InnerAdapter extends RecyclerView.Adapter {

        private int VIEW_TYPE_LAST = 1;
        private int VIEW_TYPE_NORMAL = 2;

        @Override
        public int getItemViewType(int position) {
            // Position equal to the data size is the footer. With 3 items, positions 0 to 2 are
            // normal and 3 is the footer; with an empty list, position 0 is the footer alone.
            if (position == mDatas.size()) {
                return VIEW_TYPE_LAST;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == VIEW_TYPE_LAST) {
                return new NexPageViewHolder(LayoutInflater.from(getContext()).inflate(getDefalutDrageLoadMoreLayout(), viewGroup, false));
            } else {
                return onCreateRealViewHolder(viewGroup, viewType);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof NexPageViewHolder) {
                // the load-more footer has nothing to bind
            } else if (viewHolder instanceof CommonViewHolder) {
                onBindRealViewHolder((CommonViewHolder) viewHolder, position);
            }
        }

        @Override
        public int getItemCount() {
            // One more than the data size, to make room for the footer.
            return mDatas.size() + 1;
        }


    }

    /**
     * Tapping the footer runs the same jump as the label and the right edge.
     */
    private class NexPageViewHolder extends RecyclerView.ViewHolder {
        public NexPageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToPage();
                }
            });
        }
    }

    public class InnerViewHoler extends CommonViewHolder {

        public InnerViewHoler(View itemView) {
            super(itemView);
        }

    }

    /**
     * Subclasses can override this to use a different footer layout; it is inflated into the
     * RecyclerView without being attached.
     */
    protected int getDefalutDrageLoadMoreLayout() {
        return R.layout.layout_drage_load_more;
    }

}
