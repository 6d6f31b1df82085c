/*
 * Home page fragment that shows HomeMultipleItem sections and goods in a list built by its base
 * class, backed by MainPresenter and MainModeIml. Pull-down refresh asks the presenter for header
 * data, and load-more asks for further goods pages of 18. The presenter reports back through the
 * MainView2 methods. onResume and onStop are forwarded to the adapter so banners and limit-time
 * views run only while the page is visible. Immersion-bar lifecycle calls are delegated to a
 * SimpleImmersionProxy.
 */
package com.quanevel.rm.v2.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.architecture.base.BaseMvpListFragment;
import com.quanevel.rm.beans.beanv2.HomeHeadItemBean;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.v2.HomeMultipleItem;

public class MainFragTest extends BaseMvpListFragment<MainPresenter, HomeMultipleItem, HomeMultipleItemAdapter> implements MainContract.MainView2<HomeMultipleItem>, SimpleImmersionOwner {

  private SimpleImmersionProxy mSimpleImmersionProxy=new SimpleImmersionProxy(this);

  @Override
  public void initView(View rootView) {
    super.initView(rootView);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The first load is the same request as a pull-down refresh.
    onPullDownRefresh();
  }

  @Override
  protected void setToolBar(Toolbar toolbar) {
    super.setToolBar(toolbar);
    if (toolbar != null) {
      toolbar.setNavigationIcon(null);
    }
  }

  @Override
  protected void onMenuClick(MenuItem item) {
    //跳转v2 简单购物车
    if (item.getItemId() == R.id.bar_cart) {
      // Only users whose member_type is "member" open the cart web page; anyone else is sent to
      // login.
      if("member".equals(application.getUser_2().member_type)){
        SkipActivityService.toWebActivity(getContext(),"https://wx.mall.example/mall/item/cart");
      }else{
        SkipActivityService.toLogin(getContext());
      }
    }

  }

  @Override
  protected CharSequence getToolbarTitle() {
    return getResources().getString(R.string.page_home);
  }


  @Override
  protected void onPullDownRefresh() {
    mPresenter.fetchHomeData();
  }

  @Override
  protected void onLoadMore() {
    mPresenter.fetchItemDatas();
  }


  @Override
  protected HomeMultipleItemAdapter createQuickAdapter() {
    // Starts with no data; rows arrive later through the presenter.
    return new HomeMultipleItemAdapter(null);
  }

  @Override
  protected void onItemClick(HomeMultipleItem item, int position) {
    LogUtil.e("onItemClick--- 》  "+position);
  }

  @Override
  protected MainPresenter createPresenter() {
    return new MainPresenter(this,new MainModeIml());
  }

  @Override
  protected BaseQuickAdapter.SpanSizeLookup getSpanSizeLookup() {
    // 普通商品占一列，其余类型占满一行
    return (gridLayoutManager, position) -> {
      HomeMultipleItem item = mAdapter.getData().get(position);
      return item.type == 0 ? 1 : 2;
    };
  }

  @Override
  protected int getPageSize() {
    return 18;
  }

  @Override
  public void setLeftBottomData(HomeMultipleItem datas) {
    // Only the first entry of data is forwarded, under key 0, so the size check below always
    // passes once reached; the cast requires the host to be a MainActivity.
    if(datas!=null&&datas.data!=null&&!datas.data.isEmpty()){
      SparseArray<HomeHeadItemBean> ads = new SparseArray<>();
      ads.put(0,datas.data.get(0));
      if(ads.size()>0){
        ((MainActivity)getActivity()).setmRightBottomAdDatas(ads);
      }
    }

  }

  @Override
  protected int getToolbarMenuResId() {
    return R.menu.cart_menu;
  }

  @Override
  public void onResume() {
    super.onResume();
    // mAdapter may not be created yet, hence the check.
    if(mAdapter!=null){
      mAdapter.onResume();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if(mAdapter!=null){
      mAdapter.onStop();
    }
  }

  @Override
  public void showLoading() {
    super.showLoading();
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
  }

  @Override
  public void initImmersionBar() {
    ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
  }

  @Override
  public boolean immersionBarEnabled() {
    return true;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Forwarded so the proxy can track visibility for the immersion bar set up in
    // initImmersionBar.
    mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mSimpleImmersionProxy.onDestroy();

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    mSimpleImmersionProxy.onConfigurationChanged(newConfig);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_main_v2;
  }



}
