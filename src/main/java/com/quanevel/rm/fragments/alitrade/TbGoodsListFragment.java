/*
 * Shows a sortable grid of goods fetched through BoxGoodsApi.getTbItemList, titled and filtered by
 * what one of the getInstance factories put into the arguments. onCreateView copies those
 * arguments into fields before the base view is built. addParams later turns the fields, the
 * chosen sort and any extra params into the request map, which getObservable sends. Tapping an
 * item opens the goods detail screen with its id and price.
 */
package com.quanevel.rm.fragments.alitrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.TBGoodsAdapter;
import com.quanevel.rm.api.BoxGoodsApi;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.beanv2.TBGoods;
import com.quanevel.rm.fragments.common.CommonSortFragment_v4;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.views.recycleview.adapter.RecyclerArrayAdapter;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class TbGoodsListFragment extends CommonSortFragment_v4<TBGoods> {

    /**
     * Argument keys: KEY_PARAMS holds a HashMap copy of extra params, and the others hold the
     * category id, the activity id and the title.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_AID = "key_aid";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_PARAMS = "key_params";
    private String mName;
    private int mId;
    private int mAid;


    /**
     * Read from the arguments that getInstance(Map) sets, so it applies to that fragment alone.
     */
    private Map<String, String> mAddParams;//附加属性

    /**
     * Same as getInstance(id, name, 0); with aid 0, addParams sends the category id as type.
     */
    public static TbGoodsListFragment getInstance(int id, String name) {
        return getInstance(id, name, 0);
    }

    /**
     * Creates the fragment with addMap as its only argument, so its name and extra request params
     * come only from addMap.
     */
    public static TbGoodsListFragment getInstance(Map<String, String> addMap) {
        TbGoodsListFragment fragment = new TbGoodsListFragment();
        Bundle args = new Bundle();
        // Copied into a HashMap so it can be stored as a Serializable; later changes to addMap do
        // not reach the fragment.
        args.putSerializable(KEY_PARAMS, new HashMap<>(addMap));
        fragment.setArguments(args);
        return fragment;
    }

    public static TbGoodsListFragment getInstance(int id, String name, int aid) {
        TbGoodsListFragment fragment = new TbGoodsListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, id);
        args.putInt(KEY_AID, aid);
        args.putString(KEY_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getInt(KEY_ID, 0);
            mAid = bundle.getInt(KEY_AID, 0);
            mName = bundle.getString(KEY_NAME);
            // Unchecked cast; this is null for fragments built by the id-based factories.
            mAddParams = (Map<String, String>) bundle.getSerializable(KEY_PARAMS);
        }
        // When extra params exist, their "name" entry replaces the title, and the title becomes
        // null if that entry is absent.
        if (mAddParams != null) {
            mName = mAddParams.get("name");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected CharSequence getTitle() {
        // A null or empty name falls back to the fixed default title.
        return TextUtils.isEmpty(mName) ? "热门商品" : mName;
    }

    @Override
    protected int[] getSortResId() {
        return new int[]{
                R.string.label_sort_recommoned,
                R.string.label_sort_new,
                R.string.label_sort_scale,
                R.string.label_box_sort_price_high
        };
    }

    @Override
    protected String[] getSrotStrArr() {
        // One value per label in getSortResId, in the same order; the empty first value leads
        // addParams to send no sort key.
        return new String[]{"", "goodRate", "total_sales_des", "price_asc"};//排序的值
    }


    @Override
    protected RecyclerArrayAdapter getAdapter() {
        return new TBGoodsAdapter((BaseActivity) (getActivity()));
    }

    @Override
    protected void onItemClick(TBGoods bean, int position, View view) {
        super.onItemClick(bean, position, view);
        // The numeric id is turned into a String by concatenation before it is passed on.
        SkipActivityService.toTBGoodsDetailAct(getActivity(), bean.id + "", bean.price);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return super.getDefaultGridLayoutManager();
    }

    @Override
    protected void addParams(HashMap<String, Object> map, String sort) {
        super.addParams(map, sort);
        // Only "price_desc" is renamed, to "price_des"; other values such as "goodRate" pass
        // through unchanged.
        if (!TextUtils.isEmpty(sort)) {
            map.put("sort", sort.equals("price_desc") ? "price_des" : sort);
        }
        // As in BoxItemListFragment, mAid takes precedence over mId. Fragments made from extra
        // params have neither, and send neither.
        if (mAid != 0) {
            map.put("aid", mAid);//活动
        } else if (mId != 0) {
            map.put("type", mId);//分类
        }

        // Extra params are copied last, so a key such as "sort" or "type" in them overrides the
        // value set above; for example, {sort=hot} replaces sort=goodRate.
        if (mAddParams != null) {
            for (Map.Entry<String, String> entry : mAddParams.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    protected Observable<ApiResponse<List<TBGoods>>> getObservable(HashMap map) {
        // The map built by addParams becomes the request's parameters, and no schedulers are set
        // here.
        return RetrofitService.getInstance().getApiService(BoxGoodsApi.class).getTbItemList(map);
    }
}
