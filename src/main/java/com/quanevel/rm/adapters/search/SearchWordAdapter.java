/*
 * Lists suggested search words with a count, highlights the typed keyword inside each word and
 * reports taps to an ItemClickListener. Callers replace the rows through setmDatas or clearData
 * and change the keyword through setKeyWord. Each of these redraws the whole list, and
 * onBindViewHolder reads the current keyword every time a row is bound.
 */
package com.quanevel.rm.adapters.search;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;
import com.quanevel.rm.beans.SearchWord;
import com.quanevel.rm.utils.StringUtil;
import com.quanevel.rm.views.ruomei.NMTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchWordAdapter extends RecyclerView.Adapter<SearchWordAdapter.MyViewHolder> {


    public interface ItemClickListener {
        void onItemClickLisner(String searchWord, int position);
    }

    /**
     * The adapter owns this copy of the words, and it is never null, so getItemCount and binding
     * read it directly.
     */
    private List<SearchWord> mDatas = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private String keyWord;

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied in, so
     * later changes to the caller's list do not show here.
     */
    public void setmDatas(List<SearchWord> d) {
        if (d != null) {
            mDatas.clear();
            mDatas.addAll(d);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Redraws only when rows exist, since an empty list has nothing to re-highlight.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        if (mDatas != null && mDatas.size() > 0) {
            notifyDataSetChanged();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_asso, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchWord searchWord = mDatas.get(position);
        // A null or empty keyword shows the plain word. Otherwise StringUtil builds a span with
        // the colour #FF923A, and any exception from that falls back to the plain word.
        if (TextUtils.isEmpty(keyWord)) {
            holder.tvName.setText(searchWord.name);
        } else {
            try {
                SpannableString spannableString = StringUtil.matcherSearchText(Color.parseColor("#FF923A"), searchWord.name, keyWord);
                holder.tvName.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
                holder.tvName.setText(searchWord.name);
            }
        }

        holder.tvCount.setText(searchWord.conut + "");

        // The listener is read at click time, so setting it after binding still works. It gets the
        // word and the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClickLisner(searchWord.name, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        NMTextView tvName;
        NMTextView tvCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (NMTextView) itemView.findViewById(R.id.tv_search_result);
            tvCount = (NMTextView) itemView.findViewById(R.id.tv_result_count);
        }
    }
}
