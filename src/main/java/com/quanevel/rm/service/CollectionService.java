/*
 * Adds and removes saved single goods, collocations and hairstyles through the collection API, and
 * shows a successful change in the UI. Each request method gets the API from the shared Retrofit
 * service, ties the call to the activity's lifecycle and handles the reply on a Consumer. A reply
 * counts as success only when its data status equals "success". On success the method calls the
 * optional listener, sends a status-change broadcast with the id, a type code and the new saved
 * state, then plays the collection animation and flips the view's selected state when that
 * animation ends. Any other reply shows a short failure message, and stream errors go to a
 * ThrowConsumer built on the activity.
 */
package com.quanevel.rm.service;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.CollectionApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.Collection;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.receiver.CollectionStatusChangeReceiver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Process-wide singleton with no fields, so one instance can serve every screen at once; all
 * per-call state lives in the lambdas' captured parameters.
 */
public class CollectionService {

    /**
     * Private so the holder class below is the only place an instance is created.
     */
    private CollectionService() {

    }

    /**
     * Holder idiom: SERVICE is built when this nested class is first loaded, which happens on the
     * first instance() call, and JVM class initialisation makes that creation happen once even
     * under concurrent first calls.
     */
    private static class CollectionServiceHolder {
        public static final CollectionService SERVICE = new CollectionService();
    }

    /**
     * Returns the one shared instance; there is no way to build another.
     */
    public static final CollectionService instance() {
        return CollectionServiceHolder.SERVICE;
    }

    /**
     * Same as the four-argument form with no listener, so success only broadcasts and animates.
     */
    public void deleteSingleGoodCollection(final BaseActivity activity, final int itemId, final View collectionView) {
        deleteSingleGoodCollection(activity, itemId, collectionView, null);
    }

    /**
     * 取消收藏单品
     *
     * @param activity
     * @param itemId       item_id
     */
    public void deleteSingleGoodCollection(final BaseActivity activity, final int itemId, final View collectionView, final OnCollectionStatusListener listener) {
        // Thread switching here goes through RxSchedulers.io_main(), while the other request
        // methods call subscribeOn(Schedulers.io()) and observeOn(AndroidSchedulers.mainThread())
        // directly; the handler touches views, so the reply must reach it on the main thread.
        RetrofitService.getInstance().getApiService(CollectionApi.class)
                .deleteGoodsCollection(itemId)
                .compose(activity.bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<ApiResponse<Collection>>() {
                    @Override
                    public void accept(ApiResponse<Collection> collectionApiResponse) {
                        // A null response, null data, or any status other than exactly "success"
                        // all take the failure branch; TextUtils.equals returns false rather than
                        // throwing when status is null.
                        if (collectionApiResponse != null
                                && collectionApiResponse.data != null
                                && TextUtils.equals("success", collectionApiResponse.data.status)) {
                            // The listener runs before the broadcast and the animation, so at the
                            // time of its callback the view still shows the old selected state.
                            if (listener != null)
                                listener.onSuccess();
                            // Type code 1 is shared with addSingleGoodsCollection, which sends
                            // true; this removal path sends false, so receivers tell add from
                            // remove by the boolean and the item kind by the code.
                            CollectionStatusChangeReceiver.instance().sendBroadReceiver(itemId, 1, false, activity);
                            // A fresh Animation and listener are made per call, so overlapping
                            // requests on different views do not share animation state.
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.collection);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // The selected state changes only when the animation ends, so
                                    // the view shows the old state for the whole animation.
                                    collectionView.setSelected(false);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            // The animation must be started after its listener is set, or
                            // onAnimationEnd would not be called for this run.
                            collectionView.startAnimation(animation);
                        } else {
                            // On failure the view is left as it was and the listener is not
                            // called.
                            activity.shortMessage(R.string.label_delete_collection_faile);
                        }
                    }
                }, new ThrowConsumer(activity));
    }

    /**
     * Same as the four-argument form with no listener.
     */
    public void addSingleGoodsCollection(BaseActivity activity, int itemId, View collectionView) {
        addSingleGoodsCollection(activity, itemId, collectionView, null);
    }

    /**
     * 添加单品收藏
     *
     * @param activity
     * @param itemId
     * @param collectionView
     * @param listener
     */
    public void addSingleGoodsCollection(BaseActivity activity, int itemId, View collectionView, OnCollectionStatusListener listener) {
        // Adds one goods item; on success it sends type code 1 with true and ends with the view
        // selected, the mirror of deleteSingleGoodCollection.
        RetrofitService.getInstance().getApiService(CollectionApi.class)
                .addGoodsCollection(itemId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Collection>>() {
                    @Override
                    public void accept(ApiResponse<Collection> collectionApiResponse) {
                        if (collectionApiResponse != null
                                && collectionApiResponse.data != null
                                && TextUtils.equals("success", collectionApiResponse.data.status)) {
                            if (listener != null)
                                listener.onSuccess();
                            // Same type code 1 as the removal path, with true marking the item as
                            // now saved.
                            CollectionStatusChangeReceiver.instance().sendBroadReceiver(itemId, 1, true, activity);
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.collection);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Marks the view selected only after the animation, matching
                                    // the saved state just broadcast.
                                    collectionView.setSelected(true);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            collectionView.startAnimation(animation);
                        } else {
                            // Failure uses the "collection failed" message, while the removal
                            // paths use the "delete collection failed" one.
                            activity.shortMessage(R.string.label_collection_faile);
                        }
                    }
                }, new ThrowConsumer(activity));
    }

    /**
     * 收藏搭配
     *
     * @param activity
     * @param colloctionId
     * @param collectionView
     * @param listener
     */
    public void addCollocation(BaseActivity activity, int colloctionId, View collectionView, final OnCollectionStatusListener listener) {
        // Saves a collocation; success broadcasts type code 2 with true and ends with the view
        // selected.
        RetrofitService.getInstance().getApiService(CollectionApi.class)
                .addCollocationCollection(colloctionId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Collection>>() {
                    @Override
                    public void accept(ApiResponse<Collection> collectionApiResponse) {
                        if (collectionApiResponse != null
                                && collectionApiResponse.data != null
                                && TextUtils.equals("success", collectionApiResponse.data.status)) {
                            if (listener != null)
                                listener.onSuccess();
                            // Type code 2 is shared only with deleteCollocation, so receivers can
                            // keep collocation state apart from goods (1) and hair (4).
                            CollectionStatusChangeReceiver.instance().sendBroadReceiver(colloctionId, 2, true, activity);
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.collection);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Selected after the animation, matching the saved state sent
                                    // in the broadcast.
                                    collectionView.setSelected(true);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            collectionView.startAnimation(animation);
                        } else {
                            // On failure the view keeps its old state and the listener is not
                            // called.
                            activity.shortMessage(R.string.label_collection_faile);
                        }
                    }
                }, new ThrowConsumer(activity));
    }

    /**
     * 取消搭配收藏
     *
     * @param activity
     * @param colloctionId
     * @param collectionView
     * @param listener
     */
    public void deleteCollocation(BaseActivity activity, int colloctionId, View collectionView, final OnCollectionStatusListener listener) {
        // Removes a saved collocation; success broadcasts type code 2 with false and ends with the
        // view deselected.
        RetrofitService.getInstance().getApiService(CollectionApi.class)
                .deleteCollocationCollection(colloctionId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Collection>>() {
                    @Override
                    public void accept(ApiResponse<Collection> collectionApiResponse) {
                        if (collectionApiResponse != null
                                && collectionApiResponse.data != null
                                && TextUtils.equals("success", collectionApiResponse.data.status)) {
                            if (listener != null)
                                listener.onSuccess();
                            // Same id and type code 2 as addCollocation, with false marking it
                            // removed.
                            CollectionStatusChangeReceiver.instance().sendBroadReceiver(colloctionId, 2, false, activity);
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.collection);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Deselected only after the animation finishes.
                                    collectionView.setSelected(false);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            collectionView.startAnimation(animation);
                        } else {
                            // Failure shows the delete-failed message; nothing else changes.
                            activity.shortMessage(R.string.label_delete_collection_faile);
                        }
                    }
                }, new ThrowConsumer(activity));
    }

    /**
     * 收藏发型
     * @param activity
     * @param hair_id
     * @param collectionView
     * @param listener
     */
    public void addHair(BaseActivity activity, final int hair_id, View collectionView, final OnCollectionStatusListener listener) {
        // Saves a hairstyle; success broadcasts type code 4 with true and ends with the view
        // selected.
        RetrofitService.getInstance().getApiService(CollectionApi.class)
                .addHairCollection(hair_id)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Collection>>() {
                    @Override
                    public void accept(ApiResponse<Collection> collectionApiResponse) {
                        if (collectionApiResponse != null
                                && collectionApiResponse.data != null
                                && TextUtils.equals("success", collectionApiResponse.data.status)) {
                            if (listener != null)
                                listener.onSuccess();
                            // Type code 4 is shared only with deleteHair, with true marking the
                            // hairstyle as saved.
                            CollectionStatusChangeReceiver.instance().sendBroadReceiver(hair_id, 4, true, activity);
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.collection);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Selected once the animation ends.
                                    collectionView.setSelected(true);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            collectionView.startAnimation(animation);
                        } else {
                            // Failure leaves the view and listener untouched.
                            activity.shortMessage(R.string.label_collection_faile);
                        }
                    }
                }, new ThrowConsumer(activity));
    }

    /**
     * 取消发型收藏
     *
     * @param activity
     * @param hairId
     * @param collectionView
     * @param listener
     */
    public void deleteHair(BaseActivity activity, int hairId, View collectionView, final OnCollectionStatusListener listener) {
        // Removes a saved hairstyle; success broadcasts type code 4 with false and ends with the
        // view deselected.
        RetrofitService.getInstance().getApiService(CollectionApi.class)
                .deleteHairCollection(hairId)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Collection>>() {
                    @Override
                    public void accept(ApiResponse<Collection> collectionApiResponse) {
                        if (collectionApiResponse != null
                                && collectionApiResponse.data != null
                                && TextUtils.equals("success", collectionApiResponse.data.status)) {
                            if (listener != null)
                                listener.onSuccess();
                            // Same type code 4 as addHair, with false marking the hairstyle
                            // removed.
                            CollectionStatusChangeReceiver.instance().sendBroadReceiver(hairId, 4, false, activity);
                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.collection);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Deselected once the animation ends.
                                    collectionView.setSelected(false);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            collectionView.startAnimation(animation);
                        } else {
                            // Failure leaves the view and listener untouched.
                            activity.shortMessage(R.string.label_delete_collection_faile);
                        }
                    }
                }, new ThrowConsumer(activity));
    }

    /**
     * The only callback is success; failed replies and stream errors never reach it, so a caller
     * cannot learn of a failure through this interface.
     */
    public interface OnCollectionStatusListener {
        /**
         * Called on the thread that handles the reply, before the broadcast and before the
         * animation starts.
         */
        void onSuccess();
    }
}
