/*
 * Base PagerAdapter that inflates one layout per page and hands each new page view, its item and
 * its index to the subclass's Operate hook. The data list is kept non-null, and replacing or
 * appending it calls notifyDataSetChanged. The page view the pager marks as primary is remembered
 * so callers can fetch the visible page. The class also registers as a page change listener with
 * empty scroll callbacks, so a concrete subclass must still provide onPageSelected.
 */
package com.quanevel.rm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerAdapter <T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<T> mDatas;

    private Context mContext;
    private LayoutInflater mInflater;
    private int mItemLayoutId;

    /**
     * Last page view passed to setPrimaryItem; null until the pager first sets one.
     */
    private View mItemView;

    private List<T> checkNotNull(List<T> datas){
        if (datas == null){
            return new ArrayList<>();
        }
        return datas;
    }


    public BaseViewPagerAdapter(Context mContext, int itemLayoutId) {

        this(mContext,null,itemLayoutId);
    }




    public BaseViewPagerAdapter(Context mContext,List<T> datas, int itemLayoutId) {
        this.mDatas = checkNotNull(datas);
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mItemLayoutId = itemLayoutId;
    }
    public T getItem(int position){
        return mDatas.get(position);
    }

    public List<T> getData(){
        return mDatas;
    }

    public void setDatas(List<T> mDatas) {
        this.mDatas = checkNotNull(mDatas);
        notifyDataSetChanged();
    }
    public void addDatas(List<T> mDatas) {
        this.mDatas.addAll(checkNotNull(mDatas));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas==null ? 0 : mDatas.size();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        mItemView = (View) object;
    }

    public View getCurrentItem(){
        return mItemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view== object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflating with a null parent means the layout params declared on the XML root are not
        // applied to the page view.
        View itemView = mInflater.inflate(mItemLayoutId,null);
        // Operate runs before the view is added to the pager, so it fills a detached view.
        Operate(itemView,mDatas.get(position),position);
        ((ViewPager) container).addView(itemView,0);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public abstract void Operate(View itemView, T data, int position);

}
