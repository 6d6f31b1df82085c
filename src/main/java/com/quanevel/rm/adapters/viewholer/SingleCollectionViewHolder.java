/*
 * Binds a collected SingleGood into the shared box goods row layout: name, cover, the lowest of
 * its three parsed prices and a sales line. When the adapter's isDelete flag is set, a delete icon
 * is shown. Confirming the MaterialDialog disables the icon and calls the collection API with add
 * set to false. That call runs on the io scheduler, is observed on the main thread and is bound to
 * the activity lifecycle. A true response state sends a collection status broadcast with the goods
 * id and broadCastType, while a false state or an error re-enables the icon so the user can retry.
 */
package com.quanevel.rm.adapters.viewholer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.collection.SingleGoodCollectionAdapter;
import com.quanevel.rm.api.CollectionApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.SingleGood;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.receiver.CollectionStatusChangeReceiver;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SingleCollectionViewHolder extends BaseViewHolder<SingleGood> {
    private SimpleDraweeView sdvImage;
    private TextView tvGoodName;
    private TextView tvPrice;
    private TextView tvPayPeople;
    private ImageManager mImageManager;
    private BaseActivity activity;
    private View mDeleteView;
    private SingleGoodCollectionAdapter mAdapter;
    /**
     * Broadcast type sent after a successful delete; it stays 1 unless the constructor receives a
     * positive value.
     */
    private int broadCastType = 1;


    public SingleCollectionViewHolder(ViewGroup parent, SingleGoodCollectionAdapter adapter, BaseActivity activity,int broadCastType) {
        super(parent, R.layout.layout_box_goods_item);
        this.mAdapter = adapter;
        this.activity = activity;
        // Zero or negative values, including the -1 passed by the three-argument constructor, keep
        // the default of 1.
        if(broadCastType>0){
            this.broadCastType=broadCastType;
        }
        mImageManager = ImageManager.instance();
        sdvImage = this.$(R.id.iv_goods_image);
        mDeleteView = this.$(R.id.iv_delete);
        tvGoodName = this.$(R.id.tv_goods_info);
        tvPrice = this.$(R.id.tv_coupon_price);
        tvPayPeople = this.$(R.id.tv_pay_people);
    }
    public SingleCollectionViewHolder(ViewGroup parent, SingleGoodCollectionAdapter adapter, BaseActivity activity) {
        // Delegates with -1, so broadCastType stays 1.
        this(parent,adapter,activity,-1);
    }

    @Override
    public void setData(SingleGood item, int position) {
        tvGoodName.setText(item.name);
        mImageManager.disPlayImage(getContext(), sdvImage, item.cover);

        double showPrice = 0;
        try {
            // All three prices arrive as strings. Any null or unparsable value jumps to the catch,
            // which shows the raw price string instead.
            double price = Double.parseDouble(item.price);
            double couponPrice = Double.parseDouble(item.coupon_price);
            double vipPrice = Double.parseDouble(item.vip_price);
            // Shows the lowest of the list, vip and coupon prices with two decimals in the default
            // locale, e.g. 99, 89.5 and 79 gives 79.00.
            showPrice =  Math.min(price, Math.min(vipPrice, couponPrice));
            String priceStr = String.format("%.2f", showPrice);
            tvPrice.setText(priceStr);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            tvPrice.setText(item.price);
        }
        tvPayPeople.setText(getContext().getResources().getString(R.string.box_pay_people, item.sales));

        // Visibility and enabled state are set on each bind, so a recycled row does not keep a
        // hidden or disabled icon.
        if (!mAdapter.isDelete) {
            mDeleteView.setVisibility(View.GONE);
        } else {
            mDeleteView.setVisibility(View.VISIBLE);
            mDeleteView.setEnabled(true);
            mDeleteView.setOnClickListener(v->{

                new MaterialDialog.Builder(getContext())
                        .title(R.string.label_warning)
                        .content(R.string.label_confirm_delete)
                        .positiveText(R.string.label_confirm)
                        .positiveColorRes(R.color.material_red_400)
                        .negativeText(R.string.label_cancle)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                switch (which) {
                                    case POSITIVE:
                                        // Stays disabled while the request runs; the false-state
                                        // handler and the error handler enable it again.
                                        mDeleteView.setEnabled(false);
                                        deleteSingleCollection(item.id);
                                        break;
                                    // Negative returns without an explicit dismiss; only neutral
                                    // or other actions reach the dismiss below.
                                    case NEGATIVE:
                                        break;
                                    default:
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        break;
                                }
                            }
                        })
                        .show();
            });
        }
    }

    /**
     * The request body is a map holding the goods id and add set to false.
     */
    private void deleteSingleCollection(final int goodsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", goodsId);
        map.put("add", false);
        RetrofitService.getInstance()
                .getApiService(CollectionApi.class)
                .deleCollectionSingleGood(map)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponseV2<String>>() {
                    @Override
                    public void accept(ApiResponseV2<String> response) {
                        // A true state sends a status broadcast with goodsId, broadCastType and
                        // false. A false state shows a failure message and re-enables the icon.
                        if (response.state) {
                            CollectionStatusChangeReceiver.instance().sendBroadReceiver(goodsId, broadCastType, false,activity);
                        } else {
                            shortMessage(R.string.label_delete_collection_faile);
                            mDeleteView.setEnabled(true);
                        }
                    }
                }, new ThrowConsumer(getContext(), new ThrowConsumer.OnThrowActionErrorListener() {
                    @Override
                    public void onThrowActionError(Throwable throwable) {
                        mDeleteView.setEnabled(true);
                    }
                }));
    }
}
