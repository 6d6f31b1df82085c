/*
 * Lists the user's saved articles from CollectionApi and drops an article from the list when it is
 * uncollected. CollectionFragment drives delete mode through onModeChange, which toggles the
 * adapter's delete state. The status listener is registered once data setup finishes in
 * initDataAfter. It is removed in onDestroy using the same instance kept in a field.
 */
package com.quanevel.rm.fragments.collection;

import android.view.View;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.article.ArticleAdapter;
import com.quanevel.rm.api.CollectionApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Article;
import com.quanevel.rm.fragments.common.CommonFragment_v4;
import com.quanevel.rm.listeners.OnModeChangeListener;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.receiver.CollectionStatusChangeReceiver;
import com.quanevel.rm.views.event.NMEventHandle;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

public class ArticleCollectionFragment extends CommonFragment_v4<Article> implements OnModeChangeListener {
    private ArticleAdapter mAdapter;

    @Override
    protected boolean isFloatingActionButtonVisibility() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutResIdByNoToolBarFrameLayout();
    }

    @Override
    protected void onItemClick(Article article, int position, View view) {
        // The save-source marker is appended to the link, so an article link "a/1" reaches the
        // handler as "a/1?ord_source=save".
        NMEventHandle.instance().hanleStr(getActivity(), article.link + "?ord_source=save");
    }

    @Override
    protected void initDataAfter() {
        super.initDataAfter();
        registerReceiverListener();
    }

    @Override
    protected Observable<ApiResponse<List<Article>>> getObservable(HashMap<String, Object> map) {
        return RetrofitService.getInstance().getApiService(CollectionApi.class)
                .getArticleCollectionLis(map);
    }

    @Override
    protected RecyclerArrayAdapter<Article> getAdapter() {
        // Kept in mAdapter for delete-mode changes and for removals made by the status listener.
        return mAdapter = new ArticleAdapter((BaseActivity) getActivity());
    }

    @Override
    public void onModeChange(int mode) {
        // Values other than NORMAL_MODE and DELETE_MODE leave the adapter unchanged.
        switch (mode) {
            case CollectionFragment.NORMAL_MODE:
                mAdapter.setDeleteMode(false);
                break;
            case CollectionFragment.DELETE_MODE:
                mAdapter.setDeleteMode(true);
                break;
        }
    }

    private void registerReceiverListener(){
        mOnCollectionStatusChangeListener = new CollectionStatusChangeReceiver.OnCollectionStatusChangeListener() {
            @Override
            public void onCollectionStatusChange(int id, int type, boolean collectStatus) {
                // Only uncollect events of type 3 are handled; a collect event changes nothing in
                // this list.
                if (!collectStatus) {
                    // type 3: article collection
                    if (type == 3) {
                        // The adapter may not exist yet if an event arrives before getAdapter has
                        // run, so the event is ignored.
                        if (mAdapter == null) {
                            return;
                        }
                        // Articles are matched on dress_school_id. The loop stops at the first
                        // match because remove shifts later items, and count would then be one
                        // more than the list holds.
                        for (int i = 0,count = mAdapter.getCount(); i < count; i++) {
                            Article item = mAdapter.getItem(i);
                            if (item.dress_school_id == id) {
                                mAdapter.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        };
        CollectionStatusChangeReceiver.instance().addOnCollctionStatusChangeListener(
                mOnCollectionStatusChangeListener);
    }

    /**
     * Held as a field so onDestroy passes the same object to
     * removeOnCollctionStatusChangeListener.
     */
    private CollectionStatusChangeReceiver.OnCollectionStatusChangeListener mOnCollectionStatusChangeListener;
    @Override
    public void onDestroy() {
        super.onDestroy();
        CollectionStatusChangeReceiver.instance()
                .removeOnCollctionStatusChangeListener(mOnCollectionStatusChangeListener);
    }
}
