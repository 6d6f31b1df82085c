/*
 * Shows images full screen on a black dialog, either as a swipeable gallery of path or URL strings
 * or as a single bitmap, resource, URI or file in mPvImageView. For the gallery, setData(List)
 * fills mDatas and builds a pager adapter, and show or show(int) picks the start page. Pages load
 * through Fresco, the start page plays the enter animation once, and a tap on a loaded image plays
 * an exit animation before dismissing. A long press offers to save the page's image, which goes
 * ahead only when permission is not needed or is already held; no permission is requested here.
 */
package com.quanevel.rm.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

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
import com.quanevel.rm.R;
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

import java.util.ArrayList;
import java.util.List;

public class ImagesPreviewDialog extends Dialog {

    private ViewPager mViewPager;
    private PhotoDraweeView mPvImageView;
    /**
     * Gallery strings; setData(List) appends, so setData(List, String) offsets its lookup by the
     * count already present.
     */
    private List<String> mDatas;
    private BaseViewPagerAdapter<String> adapter;
    /**
     * Start page that the page loader compares against to pick the page that animates in.
     */
    private int mCurrentPosition;
    /**
     * Cleared after the first pager enter animation, so it plays at most once per instance.
     */
    private boolean isFirst = true;
    /**
     * Root of the inflated layout and anchor for the centered save popup.
     */
    private View mContentView;
    private Context mContext;

    public ImagesPreviewDialog(Context context) {
        super(context, R.style.Dialog_NoTitle);
        mContext = context;
        init();
    }

    private void init() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The black decor background fills whatever area the FIT_CENTER image leaves uncovered.
        window.getDecorView().setBackgroundColor(Color.BLACK);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_image_dialog, null);
        setContentView(mContentView);

        mViewPager = (ViewPager) mContentView.findViewById(R.id.vp_image);
        mPvImageView = (PhotoDraweeView) mContentView.findViewById(R.id.pv_image);
        mDatas = new ArrayList<>();
        // Only the single-image view gets a tap listener now; pager pages get theirs once loaded.
        setClickOutAnim(mPvImageView);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Rebuilds the adapter over the shared mDatas list on each call, so it covers every path added
     * so far.
     */
    private void initViewPager() {
        adapter = new BaseViewPagerAdapter<String>(mContext, mDatas, R.layout.view_photodraweeview) {

            @Override
            public void Operate(View view, final String s, int position) {
                final PhotoDraweeView pv = (PhotoDraweeView) view;
                GenericDraweeHierarchy hierarchy = pv.getHierarchy();
                if (hierarchy == null) {
                    hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                            .build();
                    pv.setHierarchy(hierarchy);
                }
                hierarchy.setProgressBarImage(new LoadingProgressDrawable(getContext()));
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                Uri uri;
                // http, https and file strings are parsed as given; any other string is taken as a
                // local path and given a file scheme.
                if (s.startsWith("http")||s.startsWith("file")) {
                    uri = Uri.parse(s);
                } else {
                    uri = new Uri.Builder().scheme("file").path(s).build();
                }

                // RGB_565 halves decode memory compared with ARGB_8888, for example about 4.1 MB
                // instead of 8.3 MB for 1080x1920, at the cost of alpha.
                ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                controller.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setImageDecodeOptions(options)
                        .build());

                // Reusing the view's current controller lets Fresco recycle it when the page is
                // bound again.
                controller.setOldController(pv.getController());
                controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        // update() passes the decoded size to the zoomable view so its scaling
                        // fits the real image.
                        if (imageInfo != null && pv != null) {
                            pv.update(imageInfo.getWidth(), imageInfo.getHeight());
                            // Only the page matching mCurrentPosition animates in, and only on the
                            // first such load.
                            if (position == mCurrentPosition && isFirst) {
                                startInAnim(pv);
                                isFirst = false;
                            }

                            // Tap-to-close becomes active only after a successful load.
                            setClickOutAnim(pv);
                        }
                    }
                });
                pv.setController(controller.build());
                // The long press shows a 110 dp wide save popup centered on the dialog and always
                // consumes the event.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            final SaveImagePopupWindow saveImagePopupWindow = new SaveImagePopupWindow(mContext, DensityUtil.dip2px(mContext, 110), ViewGroup.LayoutParams.WRAP_CONTENT);
                            saveImagePopupWindow.getView(R.id.bt_saveimage).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    saveImagePopupWindow.dismiss();//隐藏popupwindow
                                    // With VersionUtil.shouldAskPermission() false the image is
                                    // saved directly; otherwise it is saved only if write
                                    // permission is already held.
                                    if (VersionUtil.shouldAskPermission()) {
                                        if (AppHelper.hasImageWritePermission(mContext)) {
                                            FileUtil.saveImage(s);
                                        } else {
                                           // Without permission the save stops at this toast, with
                                           // no request made.
                                           ToastUtils.show(mContext, "保存失败，缺少存储权限");
                                        }
                                    }else {
                                        FileUtil.saveImage(s);
                                    }

                                }
                            });
                            saveImagePopupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
     * Appends, then rebuilds the adapter; call it before show(int), since ViewPager ignores
     * positions while empty and clamps them to the last page otherwise.
     */
    public void setData(List<String> data) {
        mDatas.addAll(data);
        initViewPager();

    }

    /**
     * Opens on path's page within the combined list: with 2 images already added, ["a","b","c"]
     * and path "c" gives index 2 + 2 = 4.
     */
    public void setData(List<String> data, String path) {
        // Captured before appending, since it is the index the new list starts at.
        int start = mDatas.size();
        setData(data);
        if (!TextUtils.isEmpty(path)) {
            int position = data.indexOf(path);
            if (position < 0) {
                position = 0;
            } else {
                // Only a found index is shifted; a missing path opens page 0 of the whole gallery,
                // not the first page of the new batch.
                position += start;
            }
            show(position);
        }

    }


    /**
     * Single-image overloads fill mPvImageView, hide the pager and open through super.show(),
     * leaving mCurrentPosition untouched.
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
     * Empty or null strings are ignored and the dialog is not shown.
     */
    public void setData(String url) {
        if (!TextUtils.isEmpty(url))
            setData(Uri.parse(url));
    }

    /**
     * The dialog opens before the image arrives; the progress drawable shows while it loads.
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
                    // The enter animation replays on every final image set, with no isFirst check.
                    startInAnim(mPvImageView);
                }
            }
        });
        mPvImageView.setController(controller.build());
        mViewPager.setVisibility(View.GONE);
        mPvImageView.setVisibility(View.VISIBLE);
        super.show();
    }

    /**
     * 从本地文件路径加载图片并显示
     */
    public void setDataByFilePath(String filePath) {
        // Decodes the whole file at full size on the calling thread; a null result leaves the view
        // with no bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        mPvImageView.setImageBitmap(bitmap);
        startInAnim(mPvImageView);
        mViewPager.setVisibility(View.GONE);
        mPvImageView.setVisibility(View.VISIBLE);
        super.show();
    }


    /**
     * Always resets to the first page, which also becomes the page that animates in.
     */
    @Override
    public void show() {
        mCurrentPosition = 0;
        mViewPager.setCurrentItem(0);
        super.show();
    }

    /**
     * The index must refer to the combined mDatas list, as produced by setData(List, String).
     */
    public void show(int currentPosition) {
        mCurrentPosition = currentPosition;
        mViewPager.setCurrentItem(currentPosition);
        super.show();
    }


    /**
     * The dialog is dismissed only when the exit animation ends; taps while it is not showing are
     * ignored.
     */
    private void setClickOutAnim(final PhotoDraweeView pv) {
        pv.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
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
     * Loads a new enter animation on each call and starts it on the given view.
     */
    private void startInAnim(PhotoDraweeView pv) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.full_image_dialog_screen_in);
        pv.startAnimation(animation);
    }

}
