/*
 * Shows one or more images full screen inside a borderless dialog, either as a swipeable gallery
 * of path or URL strings or as a single bitmap, resource, URI or file. For the gallery,
 * setData(List) fills mDatas and builds a pager adapter, then show or show(int) picks the start
 * page. Each page loads through Fresco, the start page plays the enter animation once, and a tap
 * on a loaded image plays an exit animation before dismissing. The single-image setData overloads
 * hide the pager, fill mPvImageView and open the dialog themselves. A long press on a gallery page
 * offers to save its image, requesting storage permission through the hosting BaseActivity when
 * needed.
 */
package com.quanevel.rm.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.luck.picture.lib.permissions.RxPermissions;
import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.adapters.BaseViewPagerAdapter;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DensityUtil;
import com.quanevel.rm.utils.FileUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.quanevel.rm.utils.VersionUtil;
import com.quanevel.rm.views.fresco.photodraweeview.OnViewTapListener;
import com.quanevel.rm.views.fresco.photodraweeview.PhotoDraweeView;
import com.quanevel.rm.views.fresco.progress.LoadingProgressDrawable;
import com.quanevel.rm.views.popuwindow.SaveImagePopupWindow;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ImagesDialog extends Dialog {

    private ViewPager mViewPager;
    private PhotoDraweeView mPvImageView;
    /**
     * Shown only while a storage permission request is pending, then hidden again when a result
     * arrives.
     */
    private TextView privacy_tip;//保存权限说明文字
    /**
     * Image paths or URLs backing the pager; setData(List) appends and never clears, so repeated
     * calls grow the gallery.
     */
    private List<String> mDatas;
    private BaseViewPagerAdapter<String> adapter;
    /**
     * Page the dialog was opened on; the page loader compares each bound position against it to
     * choose the page that animates in.
     */
    private int mCurrentPosition;
    /**
     * Cleared after the enter animation first plays on the pager, so later page loads and rebinds
     * in this instance skip it.
     */
    private boolean isFirst = true;
    /**
     * Root of the inflated layout, also used as the anchor when centering the save popup.
     */
    private View mContentView;
    /**
     * Context from the constructor; the permission request below only runs when it is a
     * BaseActivity.
     */
    private Context mContext;

    /**
     * The whole view tree is built here, so setData and show can be called right after
     * construction.
     */
    public ImagesDialog(Context context) {
        super(context, R.style.Dialog_NoTitle);
        mContext = context;
        init();
    }

    /**
     * Makes the window fill the screen with no decor padding and inflates the layout that holds
     * both the pager and the single-image view.
     */
    private void init() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_image_dialog, null);
        setContentView(mContentView);

        mViewPager = (ViewPager) mContentView.findViewById(R.id.vp_image);
        mPvImageView = (PhotoDraweeView) mContentView.findViewById(R.id.pv_image);
        privacy_tip = (TextView) mContentView.findViewById(R.id.privacy_tip);
        mDatas = new ArrayList<>();
        // Only the single-image view gets its tap listener here; pager pages get theirs once their
        // image has loaded.
        setClickOutAnim(mPvImageView);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Builds a new adapter over the shared mDatas list on each call, so the pager shows every path
     * added so far.
     */
    private void initViewPager() {
        adapter = new BaseViewPagerAdapter<String>(mContext, mDatas, R.layout.view_photodraweeview) {

            @Override
            public void Operate(View view, final String s, int position) {
                // The cast relies on each page layout's root being a PhotoDraweeView.
                final PhotoDraweeView pv = (PhotoDraweeView) view;
                GenericDraweeHierarchy hierarchy = pv.getHierarchy();
                if (hierarchy == null) {
                    hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                            .build();
                    pv.setHierarchy(hierarchy);
                }
                // A new progress drawable on each bind shows load progress, and FIT_CENTER keeps
                // the whole image visible at any aspect ratio.
                hierarchy.setProgressBarImage(new LoadingProgressDrawable(getContext()));
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                Uri uri;
                // Strings starting with http (which includes https) or file are parsed as given;
                // anything else is treated as a bare local path and given a file scheme, so
                // "/sdcard/a.jpg" loads from disk.
                if (s.startsWith("http")||s.startsWith("file")) {
                    uri = Uri.parse(s);
                } else {
                    uri = new Uri.Builder().scheme("file").path(s).build();
                }

                // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so a 1080x1920
                // image decodes to about 4.1 MB instead of 8.3 MB.
                ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setImageDecodeOptions(options)
                        .build());

                // Passing the view's current controller lets Fresco reuse it when the page is
                // bound again.
                controller.setOldController(pv.getController());
                controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // Runs once the full image is decoded; update() passes the real size to
                        // the zoomable view so its scaling matches the image.
                        if (imageInfo != null && pv != null) {
                            pv.update(imageInfo.getWidth(), imageInfo.getHeight());
                            // Only the start page animates in, and only the first time: opened
                            // with show(2), page 2's load plays it, while neighbouring pages
                            // loaded alongside do not.
                            if (position == mCurrentPosition && isFirst) {
                                startInAnim(pv);
                                isFirst = false;
                            }

                            // Tap-to-close is attached only after a successful load, so tapping a
                            // page that is still loading does nothing.
                            setClickOutAnim(pv);
                        }
                    }
                });
                pv.setController(controller.build());
                // A long press opens a 110 dp wide popup centered on the dialog, whose button
                // saves the image for this page's string.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            final SaveImagePopupWindow saveImagePopupWindow = new SaveImagePopupWindow(mContext, DensityUtil.dip2px(mContext, 110), ViewGroup.LayoutParams.WRAP_CONTENT);
                            saveImagePopupWindow.getView(R.id.bt_saveimage).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    saveImagePopupWindow.dismiss();//隐藏popupwindow
                                    // When VersionUtil.shouldAskPermission() is false the image is
                                    // saved directly; otherwise an existing write permission also
                                    // leads straight to saving.
                                    if (VersionUtil.shouldAskPermission()) {
                                        if (AppHelper.hasImageWritePermission(mContext)) {
                                            FileUtil.saveImage(s);
                                        } else {
                                            // A runtime request needs an activity, so with any
                                            // other context the save ends in a failure toast.
                                            if (mContext instanceof BaseActivity) {
                                                privacy_tip.setText("存储权限使用说明：当您在我们的产品中使用修改用户头像、客服、用户反馈、搭配服务定制、保存图片功能时，需要获取有关您设备的存储权限。不授权该权限不影响App其它功能的使用。");
                                                privacy_tip.setVisibility(View.VISIBLE);
                                                final BaseActivity activity = (BaseActivity) mContext;
                                                // On Android 13 (TIRAMISU) and later only
                                                // READ_MEDIA_IMAGES is requested; earlier versions
                                                // request both external storage permissions, and
                                                // RxPermissions emits a single true only when every
                                                // requested permission is granted.
                                                RxPermissions rxPermission = new RxPermissions(activity);
                                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? rxPermission.request(
                                                        "android.permission.READ_MEDIA_IMAGES")
                                                        : rxPermission.request(
                                                                "android.permission.READ_EXTERNAL_STORAGE",
                                                                "android.permission.WRITE_EXTERNAL_STORAGE")
                                                ).subscribe(new Observer<Boolean>() {
                                                    @Override
                                                    public void onSubscribe(Disposable d) {

                                                    }

                                                    @Override
                                                    public void onNext(Boolean aBoolean) {
                                                        privacy_tip.setVisibility(View.GONE);
                                                        // A true result saves the image; a denial shows the
                                                        // missing-storage toast instead.
                                                        if (aBoolean) {
                                                            FileUtil.saveImage(s);
                                                        } else {
                                                            ToastUtils.show(mContext, "保存失败，缺少存储权限");
                                                        }

                                                    }

                                                    // A failed request shows a failure toast and nothing
                                                    // is saved.
                                                    @Override
                                                    public void onError(Throwable e) {
                                                        ToastUtils.show(mContext, "保存失败，缺少权限");
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                            } else {
                                                ToastUtils.show(mContext, "保存失败，缺少存储权限");
                                            }
                                        }
                                    } else {
                                        FileUtil.saveImage(s);
                                    }

                                }
                            });
                            saveImagePopupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true consumes the long press so no click follows it, including
                        // when building the popup threw.
                        return true;
                    }
                });
            }

            @Override
            public void onPageSelected(int i) {

            }
        };
        mViewPager.setAdapter(adapter);
    }

    /**
     * Appends, then rebuilds the adapter; call it before show(int), because ViewPager ignores the
     * position while it has no pages and otherwise clamps it to the last page.
     */
    public void setData(List<String> data) {
        mDatas.addAll(data);
        initViewPager();

    }

    /**
     * Adds the list and opens on the page whose string equals path: ["a","b","c"] with path "b"
     * opens page 1, and an unknown path opens page 0. An empty path leaves the dialog closed until
     * show is called.
     */
    public void setData(List<String> data, String path) {
        setData(data);
        if (!TextUtils.isEmpty(path)) {
            // The index is looked up in the passed list alone, not in the whole of mDatas.
            int position = data.indexOf(path);
            if (position < 0) {
                position = 0;
            }
            show(position);
        }

    }


    /**
     * The single-image overloads share one pattern: fill mPvImageView, animate it in, swap the
     * pager out and open through super.show(), which skips the page reset in show().
     */
    public void setData(Bitmap data) {
        mPvImageView.setImageBitmap(data);
        startInAnim(mPvImageView);
        mViewPager.setVisibility(View.GONE);
        mPvImageView.setVisibility(View.VISIBLE);
        super.show();
    }

    public void setData(int data) {
        mPvImageView.setImageResource(data);
        startInAnim(mPvImageView);
        mViewPager.setVisibility(View.GONE);
        mPvImageView.setVisibility(View.VISIBLE);
        super.show();
    }

    /**
     * An empty or null string is ignored and the dialog stays closed.
     */
    public void setData(String url) {
        if (!TextUtils.isEmpty(url))
            setData(Uri.parse(url));
    }

    /**
     * Loads through Fresco like a pager page, but with default decoding and no bare-path handling,
     * so the string overload needs a full URI.
     */
    public void setData(Uri uri) {
        GenericDraweeHierarchy hierarchy = mPvImageView.getHierarchy();
        if (hierarchy == null) {
            hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                    .build();
            mPvImageView.setHierarchy(hierarchy);
        }
        hierarchy.setProgressBarImage(new LoadingProgressDrawable(getContext()));
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setUri(uri);
        controller.setOldController(mPvImageView.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo != null && mPvImageView != null) {
                    mPvImageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    // The enter animation plays on every final image here, since this path has no
                    // isFirst check.
                    startInAnim(mPvImageView);
                }
            }
        });
        mPvImageView.setController(controller.build());
        // The dialog opens at once, before the image arrives, and the progress drawable covers the
        // wait.
        mViewPager.setVisibility(View.GONE);
        mPvImageView.setVisibility(View.VISIBLE);
        super.show();
    }

    /**
     * 从本地文件路径加载图片并显示
     */
    public void setDataByFilePath(String filePath) {
        // decodeFile decodes at full size in the default config, unlike the RGB_565 pager loads,
        // and returns null when the file cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        mPvImageView.setImageBitmap(bitmap);
        startInAnim(mPvImageView);
        mViewPager.setVisibility(View.GONE);
        mPvImageView.setVisibility(View.VISIBLE);
        super.show();
    }


    /**
     * The plain show() always opens the gallery on its first page and makes that page the one that
     * animates in.
     */
    @Override
    public void show() {
        mCurrentPosition = 0;
        mViewPager.setCurrentItem(0);
        super.show();
    }

    /**
     * Sets the start page before showing so the page loader can match it; the value is an index
     * into mDatas.
     */
    public void show(int currentPosition) {
        mCurrentPosition = currentPosition;
        mViewPager.setCurrentItem(currentPosition);
        super.show();
    }


    /**
     * A tap plays the exit animation and dismisses only when it ends, so the animation runs to
     * completion before the dialog closes.
     */
    private void setClickOutAnim(final PhotoDraweeView pv) {
        pv.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Taps while the dialog is not showing are ignored.
                if (isShowing()) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.full_image_dialog_screen_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    pv.startAnimation(animation);
                }
            }
        });
    }

    /**
     * Loads a new enter animation on each call and starts it at once on the given view.
     */
    private void startInAnim(PhotoDraweeView pv) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.full_image_dialog_screen_in);
        pv.startAnimation(animation);
    }

}
