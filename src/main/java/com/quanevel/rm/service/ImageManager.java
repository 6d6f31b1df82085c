/*
 * Loads images through the Fresco pipeline, either into SimpleDraweeView widgets through a drawee
 * controller or as decoded bitmaps handed to a listener, a Handler or a plain ImageView. The
 * disPlayImage overloads fill in default placeholder, failure and retry drawables and turn strings
 * or resource ids into a Uri, possibly appending URL_STUFF. Every overload except the two-argument
 * res one and the empty-URL returns funnels into the seven-argument Uri overload. That overload
 * writes the view tag R.id.tag_url after a successful load. It and two loadImageByUrl variants
 * read the tag to skip repeat requests for the same URI. A single instance is created through the
 * holder class on the first instance() call.
 */
package com.quanevel.rm.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quanevel.rm.R;
import com.quanevel.rm.utils.ImageUtil;
import com.quanevel.rm.utils.LogUtil;

public class ImageManager {
    /**
     * Query suffix appended to http URLs whose text contains "cdn.example". The seven-argument
     * String overload always appends it, and the isSmall overload appends it only when isSmall is
     * true.
     */
    public static final String URL_STUFF = "?imageView2/2/w/540/q/80/format";

    /**
     * The constructor is private, so this shared holder instance is the only one available.
     */
    public static final ImageManager instance() {
        return ImageManagerHolder.imageManager;
    }

    /**
     * The one drawable id serves as placeholder, failure and retry image, with no listener.
     */
    public void disPlayImage(Context context, final SimpleDraweeView simpleDraweeView, final Uri uri, @DrawableRes int id) {
        disPlayImage(context, simpleDraweeView, uri, id, id, id, null);
    }

    /**
     * Defaults are a white colour placeholder, the default failure and retry drawables, and no
     * listener.
     */
    public void disPlayImage(Context context, final SimpleDraweeView simpleDraweeView, final Uri uri) {
        disPlayImage(context, simpleDraweeView, uri, R.color.white, R.drawable.default_faile_image, R.drawable.default_retry_image, null);
    }

    public void disPlayImage(Context context, SimpleDraweeView simpleDraweeView, String url) {
        disPlayImage(context, simpleDraweeView, url, (OnImageLoaderListener) null);
    }

    /**
     * isSmall only decides whether URL_STUFF is appended; see the eight-argument String overload.
     */
    public void disPlayImage(Context context, SimpleDraweeView simpleDraweeView, String url, boolean isSmall) {
        disPlayImage(context, simpleDraweeView, url, R.color.white, R.drawable.default_faile_image, R.drawable.default_retry_image, null, isSmall);
    }

    public void disPlayImage(Context context, SimpleDraweeView simpleDraweeView, String url, int placeholder, boolean isSmall) {
        disPlayImage(context, simpleDraweeView, url, placeholder, R.drawable.default_faile_image, R.drawable.default_retry_image, null, isSmall);
    }

    public void disPlayImage(Context context, SimpleDraweeView simpleDraweeView, int id) {
        // Builds a res-scheme Uri whose path is the id's decimal digits, so the resource loads
        // through the full controller path with default drawables.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(id)).build();
        disPlayImage(context, simpleDraweeView, uri, R.color.white, R.drawable.default_faile_image, R.drawable.default_retry_image, null);
    }

    public void disPlayImage(Context context, SimpleDraweeView simpleDraweeView, String url, OnImageLoaderListener listener) {
        disPlayImage(context, simpleDraweeView, url, R.color.white, R.drawable.default_faile_image, R.drawable.default_retry_image, listener);
    }

    public void disPlayImage(Context context, SimpleDraweeView simpleDraweeView, String url, int placeholder) {
        disPlayImage(context, simpleDraweeView, url, placeholder, null);
    }

    public void disPlayImage(Context context, SimpleDraweeView simpleDraweeView, String url, int placeholder, OnImageLoaderListener listener) {
        // A single drawable stands in for placeholder, failure and retry.
        disPlayImage(context, simpleDraweeView, url, placeholder, placeholder, placeholder, listener);
    }

    public void disPlayImage(Context context, SimpleDraweeView simpleDraweeView, String url, int placeholder, int failure, int retry, OnImageLoaderListener listener) {
        // For a null or empty URL only the placeholder is shown. No request is made and the URL
        // tag is cleared.
        if (TextUtils.isEmpty(url)) {
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            hierarchy.setPlaceholderImage(placeholder);
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setController(null);
            simpleDraweeView.setTag(R.id.tag_url, null);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                if (url.contains("cdn.example")) {
                    url += URL_STUFF;
                }
            }
        }

        Uri uri;
        // Anything not starting with "http" or "file" is taken as a local path and wrapped in a
        // file-scheme Uri. For example "/sdcard/a.png" becomes a file Uri with that path. https
        // URLs also start with "http" and are parsed unchanged.
        if (!url.startsWith("http") && !url.startsWith("file")) {
            uri = new Uri.Builder().scheme("file").path(url).build();
        } else {
            uri = Uri.parse(url);
        }
        disPlayImage(context, simpleDraweeView, uri, placeholder, failure, retry, listener);
    }

    /**
     * Same as the seven-argument String overload, except that URL_STUFF is appended only when
     * isSmall is true.
     */
    public void disPlayImage(Context context, SimpleDraweeView simpleDraweeView, String url, int placeholder, int failure, int retry, OnImageLoaderListener listener, boolean isSmall) {
        if (TextUtils.isEmpty(url)) {
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            hierarchy.setPlaceholderImage(placeholder);
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setController(null);
            simpleDraweeView.setTag(R.id.tag_url, null);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                if (url.contains("cdn.example")) {
                    if (isSmall) {
                        url += URL_STUFF;
                    }
                }
            }
        }
        Uri uri;
        if (!url.startsWith("http") && !url.startsWith("file")) {
            uri = new Uri.Builder().scheme("file").path(url).build();
        } else {
            uri = Uri.parse(url);
        }
        disPlayImage(context, simpleDraweeView, uri, placeholder, failure, retry, listener);
    }

    /**
     * Skips the controller setup and sets a res-scheme Uri straight on the view. No placeholders,
     * tag check or listener apply here.
     */
    public void disPlayImage(SimpleDraweeView simpleDraweeView, int id) {
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(id)).build();
        simpleDraweeView.setImageURI(uri);
    }

    /**
     * Every Uri overload ends here. The view's R.id.tag_url tag is cleared when a new request
     * starts and written only after a final image is set, so a repeat call with the same URI
     * string returns early only after a success.
     * A failed or still-pending load is requested again. On an early return nothing changes,
     * including the placeholder.
     */
    public void disPlayImage(Context context, final SimpleDraweeView simpleDraweeView, final Uri uri, @DrawableRes int placeholder, @DrawableRes int failure, @DrawableRes int retry, final OnImageLoaderListener listener) {
        try {
            Uri oldUri = (Uri) simpleDraweeView.getTag(R.id.tag_url);
            if (oldUri != null && uri != null && TextUtils.equals(uri.toString(), oldUri.toString())) {
                LogUtil.v("不用重复加载");
                return;
            }
            simpleDraweeView.setTag(R.id.tag_url, null);
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            // A view without a hierarchy gets a default one built from the context's resources.
            // This is the only use of context in this method.
            if (hierarchy == null) {
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
                hierarchy = builder.build();
                simpleDraweeView.setHierarchy(hierarchy);
            }
            // Any URI whose text contains ".gif" gets no fade and keeps whatever placeholder the
            // hierarchy already had, so an animation appears without a crossfade. Other images
            // fade in over 300 ms.
            if (uri.toString().contains(".gif")) {
                hierarchy.setFadeDuration(0);
            } else {
                hierarchy.setFadeDuration(300);
            }
            if (!uri.toString().contains(".gif")) {
                hierarchy.setPlaceholderImage(placeholder);
            }
            hierarchy.setRetryImage(retry);
            // The focus point sits at the centre of the image, (0.5, 0.5), for focus-crop scaling.
            hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0.5f));
            hierarchy.setFailureImage(failure);
            simpleDraweeView.setHierarchy(hierarchy);
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it instead of building a fresh one on
            // every bind, for example in a recycled list row.
            builder.setOldController(simpleDraweeView.getController());
            builder.setTapToRetryEnabled(true);
            builder.setAutoPlayAnimations(true);
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            ImageDecodeOptionsBuilder<?> imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder<>();
            // RGB_565 uses 2 bytes per pixel instead of 4, which drops alpha. A 540x540 image
            // takes 583,200 bytes rather than 1,166,400.
            imageDecodeOptionsBuilder.setBitmapConfig(Bitmap.Config.RGB_565);
            ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptions(imageDecodeOptionsBuilder);
            requestBuilder.setImageDecodeOptions(imageDecodeOptions);
            requestBuilder.setProgressiveRenderingEnabled(true); //  判断图片是JPEG格式才有效 对于PNG图片 无效
            if (listener != null) {
                // This is attached only when there is a listener. The decoded bitmap is handed to
                // complete() from inside the pipeline before it is displayed. No cache key is
                // given, so process() runs on every load.
                requestBuilder.setPostprocessor(new BasePostprocessor() {
                    @Override
                    public void process(Bitmap bitmap) {
                        // Runs inside the pipeline before the image reaches the view. The view is
                        // passed through only for the listener's use.
                        listener.complete(simpleDraweeView, bitmap, uri.toString());
                    }

                    @Override
                    public String getName() {
                        return "redMeshPostprocessor";
                    }

                    @Override
                    public CacheKey getPostprocessorCacheKey() {
                        return null;
                    }
                });
            }
            // Only a non-null final image records the URI in the tag. onFailure just logs and
            // leaves the tag cleared, so the next call with the same URI loads again.
            BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    if (imageInfo == null) {
                        return;
                    }
                    LogUtil.v("下载成功 添加  tag 加载");
                    simpleDraweeView.setTag(R.id.tag_url, uri);
                    if (listener != null) {
                        // The listener hears onFinalImageSet only after the tag has been written.
                        listener.onFinalImageSet(id, imageInfo, anim);
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    LogUtil.v("下载失败   ");
                    FLog.e(getClass(), throwable, "Error loading %s", id);
                }
            };
            builder.setControllerListener(controllerListener);
            ImageRequest imageRequest = requestBuilder.build();
            builder.setImageRequest(imageRequest);
            AbstractDraweeController controller = builder.build();
            simpleDraweeView.setController(controller);
        } catch (Exception e) {
        }
    }

    /**
     * Created lazily by the four-argument loadImageByUrl with the argument 3, then reused by later
     * calls.
     */
    DefaultExecutorSupplier defaultExecutorSupplier;

    /**
     * Fetches a decoded bitmap with a fixed 240x240 resize hint. The bitmap goes to
     * listener.complete with a null view, on a background executor thread.
     */
    public void loadImageByUrl(final Context context, final String url, final OnImageLoaderListener listener, int size) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (defaultExecutorSupplier == null) {
            defaultExecutorSupplier = new DefaultExecutorSupplier(3);
        }
        final Uri uri = Uri.parse(url);
        // ResizeOptions is a decode hint, so the bitmap returned need not be exactly 240x240.
        ResizeOptions resizeOptions = new ResizeOptions(240, 240);
        ImageRequest imageRequest =
                ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(false)
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(resizeOptions)
                        .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        // No reference to the data source is kept. onFailureImpl does nothing, so on failure the
        // listener is never called.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
            	if (bitmap != null) {
               			if (listener != null) {
    						listener.complete(null, bitmap, url);
    					}
               		}
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, defaultExecutorSupplier.forBackgroundTasks());
    }

    /**
     * Decodes into a plain ImageView. A zero width or height means no resize hint. Other sizes are
     * truncated to int, so 120.9 becomes 120. The result is set on the view on the main
     * thread.
     */
    public void loadImageByUrl(final Context context, final ImageView view, final String url, final float width, final float height, final OnImageLoaderListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Uri uri = Uri.parse(url);
        // Only the Uri disPlayImage overload writes this tag. The skip therefore applies when that
        // overload already showed the same URI on this view.
        Uri oldUri = (Uri) view.getTag(R.id.tag_url);
        if (oldUri != null && uri != null && TextUtils.equals(uri.toString(), oldUri.toString())) {
            LogUtil.v("不用重复加载");
            return;
        }
        ResizeOptions resizeOptions;
        if (width != 0 && height != 0) {
            resizeOptions = new ResizeOptions((int) width, (int) height);
        } else {
            resizeOptions = null;
        }
        ImageRequest imageRequest =
                ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(false)
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(resizeOptions)
                        .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) return;
                // The pipeline owns the delivered bitmap and may release it after the callback. An
                // immutable copy is wrapped instead so the view keeps a valid image.
                Drawable drawable = new BitmapDrawable(bitmap.copy(bitmap.getConfig(), false));
                view.setImageDrawable(drawable);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Same fixed 240x240 fetch as the four-argument variant. CallerThreadExecutor does not switch
     * threads, so the listener runs on whichever pipeline thread delivers the result.
     */
    public void loadImageByUrl(final Context context, final String url, final OnImageLoaderListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Uri uri = Uri.parse(url);
        ResizeOptions resizeOptions = new ResizeOptions(240, 240);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(false).setProgressiveRenderingEnabled(true).setResizeOptions(resizeOptions).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    if (listener != null) {
                        listener.complete(null, bitmap, url);
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * complete receives decoded bitmaps, with a null view when called from loadImageByUrl.
     * onFinalImageSet is called only by the drawee controller path.
     */
    public interface OnImageLoaderListener {
        void complete(ImageView simpleDraweeView, final Bitmap bitmap, String imageId);

        void onFinalImageSet(String id, final ImageInfo imageInfo, Animatable anim);
    }

    /**
     * The decoded bitmap is resized with ImageUtil.resizeImage inside the callback and posted to
     * mhandler as message what 1 with the result as obj. The Handler moves delivery to its own
     * looper thread.
     */
    public void loadImageByUrl(final Context context, final ImageView view, final String url, final int width, final int height, final Handler mhandler) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Uri uri = Uri.parse(url);
        Uri oldUri = (Uri) view.getTag(R.id.tag_url);
        if (oldUri != null && uri != null && TextUtils.equals(uri.toString(), oldUri.toString())) {
            LogUtil.v("不用重复加载");
            return;
        }
        ResizeOptions resizeOptions;
        // A zero in either dimension means no resize hint for the decoder. The same width and
        // height still go to resizeImage.
        if (width != 0 && height != 0) {
            resizeOptions = new ResizeOptions(width, height);
        } else {
            resizeOptions = null;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(false).setProgressiveRenderingEnabled(true).setResizeOptions(resizeOptions).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                mhandler.sendMessage(mhandler.obtainMessage(1, ImageUtil.resizeImage
                        (bitmap, width, height)));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * The static field is initialized once, when this class is first touched by instance(), under
     * the JVM's class-initialization locking.
     */
    private static class ImageManagerHolder {
        private static final ImageManager imageManager = new ImageManager();
    }

    private ImageManager() {
    }
}
