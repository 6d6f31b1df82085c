/*
 * Builds Fresco image pipeline configurations: one sets bitmap memory cache limits plus a main and
 * a small-image disk cache, the other installs a custom small byte-array pool. Each public getter
 * builds its config on the first call and keeps it in a static field, so later calls return that
 * same instance. Both builders register a trim callback on the shared NoOp registry that clears
 * Fresco's memory caches for three low-memory trim types. Both configs enable downsampling and
 * decode bitmaps as RGB_565.
 */
package com.quanevel.rm.views.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.util.SparseIntArray;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PoolParams;
import com.quanevel.rm.utils.LogUtil;

import java.io.File;

/**
 * @brief 配置 复杂的缓存策略
 */

public class ConfigConstants {

    /**
     * @brief 磁盘缓存的目录
     */
    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    /**
     * @brief 小图磁盘缓存的目录
     */
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "imagepipeline_cache";

    /**
     * 50M 最大磁盘缓存大小
     */
    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;
    /**
     * 30M 低优先级磁盘缓存大小
     */
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB;
    /**
     * 10 M 极低磁盘缓存大小
     */
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB;

    /**
     * Heap limit of the running VM in bytes, read once when the class loads; the memory cache
     * below gets one eighth of it, so a 256 MB heap gives 32 MB.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * 内存缓存中图片可用大小
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 8;
    /**
     * 磁盘缓存中 小图可用大小
     */
    public static final int MAX_SMALL_DISK_CACHE_SIZE = 20 * ByteConstants.MB;
    /**
     * Low and very-low disk space limits for the small-image disk cache; that cache's normal limit
     * is MAX_DISK_CACHE_SIZE (50 MB), not MAX_SMALL_DISK_CACHE_SIZE.
     */
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10 * ByteConstants.MB;
    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5 * ByteConstants.MB;

    /**
     * Null until getImagePipelineConfig first runs, then reused for every later call.
     */
    private static ImagePipelineConfig sImagePipelineConfig; // 缓存策略的配置项

    /**
     * Null until getpoollineConfig first runs, then reused for every later call.
     */
    private static ImagePipelineConfig spoolPipeCongifig; //配置池策略

    private ConfigConstants() {
    }

    /**
     * Only the context of the first call is used to build the config; contexts passed on later
     * calls are ignored.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        if (sImagePipelineConfig == null) {
            sImagePipelineConfig = configureCaches(context);
        }
        return sImagePipelineConfig;
    }

    /**
     * Same lazy pattern as getImagePipelineConfig, but backed by configPool.
     */
    public static ImagePipelineConfig getpoollineConfig(Context context) {
        if (spoolPipeCongifig == null) {
            spoolPipeCongifig = configPool(context);
        }
        return spoolPipeCongifig;
    }

    public static ImagePipelineConfig configPool(Context context) {

        // 引入小内存池
        SparseIntArray map = new SparseIntArray();
        // One bucket size, keyed by buffer size in bytes with the buffer count as value:
        // 16384-byte buffers, 64 of them, which is 64 × 16384 = 1 MB.
        map.put(16384, 64);
        // Soft cap 1 MB, hard cap 2 MB; the single bucket above fills exactly the soft cap.
        PoolParams smallBytesPool = new PoolParams(1024 * 1024, 1024 * 2048, map);
        PoolFactory poolFactory = new PoolFactory(PoolConfig.newBuilder().
                setSmallByteArrayPoolParams(smallBytesPool).//small 小内存池
                build());

        // Shared singleton registry; the same instance is also passed to the builder below.
        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                Log.w("内存监控", String.format("Fresco onCreate suggestedTrimRatio : %f", suggestedTrimRatio));

                // Compares suggested trim ratios, not the enum values, so any trim type whose
                // ratio equals one of these three also clears the caches.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    LogUtil.e("fresco  clear memoryCache---------------------");
                    // Fresco.getImagePipeline() requires Fresco to be initialized by the time this
                    // callback runs.
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });
        return ImagePipelineConfig
                .newBuilder(context)
                .setDownsampleEnabled(true)
                .setPoolFactory(poolFactory)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 配置缓存
     *
     * @param context the context.
     * @return Pipeline config
     */
    private static ImagePipelineConfig configureCaches(final Context context) {
        // Total and eviction-queue byte limits are both one eighth of the heap; entry counts and
        // single-entry size are effectively unbounded through Integer.MAX_VALUE.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,// 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,    /* 内存缓存中图片的最大数量。*/
                MAX_MEMORY_CACHE_SIZE,// 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,   /*内存缓存中准备清除的总图片的最大数量。*/
                Integer.MAX_VALUE);  /*内存缓存中单个图片的最大大小。*/

        // Always returns the same params object, so the memory cache limits stay fixed for the
        // life of this config.
        final Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        // Kept under the app's internal cache directory, whatever state external storage is in.
        DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())//缓存图片基路径
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)//文件夹名
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)//默认缓存的最大大小。
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)//缓存的最大大小,使用设备时低磁盘空间。
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)//缓存的最大大小,当设备极低磁盘空间
                .build();

        // "验证并获取缓存目录" "获取磁盘存储目录"
        File cacheDir;
        // Places the main disk cache in the app's external Pictures directory when external
        // storage is mounted, otherwise in the internal cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //优先使用外存储
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            cacheDir = context.getCacheDir();  //存储到tmp下
        }

        // Main disk cache limits are 50 MB normally, 30 MB on low disk space and 10 MB on very low
        // disk space.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
               .setBaseDirectoryPath(cacheDir.getAbsoluteFile()) /*基路径*/
               .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR) //文件夹名
               .setMaxCacheSize(MAX_DISK_CACHE_SIZE) //默认缓存的最大大小。
               .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE) //缓存的最大大小,使用设备时低磁盘空间。
               .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE) //缓存的最大大小,当设备极低磁盘空间
               .build();
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                Log.i("内存监控", String.format("Fresco onCreate suggestedTrimRatio : %f", suggestedTrimRatio));
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });

        // Registry that keeps nothing: each trimmable is trimmed once with
        // OnCloseToDalvikHeapLimit at the moment it registers, and unregistering does nothing, so
        // nothing registered here is trimmed again later.
        MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmable.trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
            }
        };

        final ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setDownsampleEnabled(true)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig);

        // RGB_565 uses 2 bytes per pixel with no alpha, against 4 for ARGB_8888, so a 1000×1000
        // bitmap takes 2 MB instead of 4 MB.
        config.setBitmapsConfig(Bitmap.Config.RGB_565); //有可能会有轮廓
        return config.build();
    }
}
