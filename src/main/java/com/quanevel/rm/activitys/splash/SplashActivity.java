/*
 * Shows the first-run guide pages in a pager, then hands off to InitialActivity. The guide images
 * are collected as drawables named guide_0, guide_1 and so on, and the last page carries an enter
 * button that marks the guide as seen. When no pages are collected, the screen moves on right
 * away. If no protocol agreement is stored under "isAgreei", a ProtocolDialog is shown over the
 * pages; agreeing stores the agreement, sets up push and runs the collection again.
 */
package com.quanevel.rm.activitys.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.quanevel.commonview.ColorAnimationView;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.common.FullScreen;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.PushHelper;
import com.quanevel.rm.utils.ToastUtils;
import com.quanevel.rm.views.dialog.ProtocolDialog;

import java.util.ArrayList;

@FullScreen
public class SplashActivity extends BaseActivity {
    private static final int DEFAULT_INDEX = 0;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.colorAnimationView)
    ColorAnimationView mColorAnimationView;
    /**
     * Drawable ids of the guide pages, in order. The adapter reads this list for both the page
     * count and the images.
     */
    private ArrayList<Integer> mList;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;

    }

    @Override
    protected void create(Bundle savedInstanceState) {
        LogUtil.e("splash---------------");
        // Sets the inherited isNeedReboot flag to false for this screen.
        isNeedReboot = false;
        // Fills mList before the adapter is set; if no guide image exists, or the guide was seen, it
        // moves straight on to InitialActivity.
        initData();
        initViewPager();
        // The guide pages are built even without agreement, and the dialog is shown on top of
        // them.
        boolean isAgrr = RMSharedPreference.getInstance().getBooleanValue("isAgreei",false);
        if(!isAgrr){
            showProtocolDialog();
        }
    }
    /**
     * Refusal count: the first refusal shows a toast, and any later one finishes the activity.
     */
    int count = 0;
    private void showProtocolDialog() {
        int color = ThemeSingleton.get().widgetColor;
        // Falls back to the app's accent color when the dialog theme has no widget color set,
        // which reads as 0.
        int widgetColor = color == 0 ? ContextCompat.getColor(this, R.color.colorAccent) : color;
        ProtocolDialog.create(false,widgetColor,getString(R.string.label_user_protocol),new ProtocolDialog.callback() {
            @Override
            public void onPositiveClicked() {
                // Rebuilds mList, which also moves on to InitialActivity when no guide pages
                // apply.
                initData();
                RMSharedPreference.getInstance().setValue("isAgreei",true);
                PushHelper.init(getApplicationContext());
            }

            @Override
            public void onNegativeClicked() {
                if(count >= 1){
                    SplashActivity.this.finish();
                }else{
                    ToastUtils.show(SplashActivity.this,R.string.warning_tip);
                    count ++;
                }
            }

            @Override
            public void onTextClicked() {
                SkipActivityService.toProtroActivity(SplashActivity.this);
            }

            @Override
            public void onPrivacyClicked() {

                SkipActivityService.toPrivacyActivity(SplashActivity.this);
            }
        }).show(getSupportFragmentManager(),"protocol");

    }

    private void initViewPager() {
        // Builds one view per entry of mList. instantiateItem returns the view itself as the page
        // key, and isViewFromObject checks that key by identity.
        PagerAdapter adapter = new PagerAdapter() {
            private View itemView;
            @Override
            public int getCount() {
                return mList == null ? 0 : mList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                itemView = (View) object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View inflate;
                // Every page except the last is a plain center-cropped image; the last uses the
                // layout with the enter button. Example: with three images, positions 0 and 1 are
                // images and position 2 has the button.
                if(position != getCount()-1){
                    ImageView guideImg = new ImageView(SplashActivity.this);
                    inflate  = guideImg;
                    guideImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ViewGroup.LayoutParams layoutParams = guideImg.getLayoutParams();
                    if(layoutParams != null){
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        guideImg.setLayoutParams(layoutParams);
                    }
                    guideImg.setImageResource(mList.get(position));

                }else {
                    inflate = LayoutInflater.from(SplashActivity.this).inflate(R.layout.layout_splash_last, container, false);
                    ImageView lastImg = inflate.findViewById(R.id.splash_iv_last);
                    lastImg.setImageResource(mList.get(position));
                    TextView confirm = inflate.findViewById(R.id.enter_confirm);
                    confirm.setOnClickListener((view)->{
                        // Marking the guide as seen makes initData collect nothing next time, so
                        // later launches skip the pages.
                        RMSharedPreference.getInstance().setIsexcuteSplash(true);
                        SkipActivityService.toInitialActivity(SplashActivity.this);

                    });

                }
                // The page view has to be added to the container here, and destroyItem removes it
                // again when the pager discards the page.
                container.addView(inflate, 0);
                return inflate;

            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        mViewPager.setAdapter(adapter);
        mColorAnimationView.setViewPager(mViewPager);

    }

    /**
     * Example: guide_0..guide_2 present and guide_3 missing gives three pages, the third with the
     * enter button. A gap stops the scan, so images after it are never loaded. Once the guide was
     * seen (for this version code), no pages are collected.
     */
    private void initData() {
        mList = new ArrayList<>();
        // collect guide_0, guide_1, ... until a drawable is missing; none once the guide was seen
        boolean seen = RMSharedPreference.getInstance().getIsexcuteSplash();
        for(int i = 0; !seen; i++){
           // getIdentifier returns 0 when no drawable of that name exists, and that ends the scan.
           int gui = getResources().getIdentifier("guide_" + i, "drawable", getPackageName());
            if (gui != 0)
                mList.add(gui);
            else
                break;
        }
        // With nothing to show, either because the guide was seen or because no guide image
        // exists, the screen goes straight on.
        if(mList.isEmpty()){
            SkipActivityService.toInitialActivity(this);

        }

    }
}
