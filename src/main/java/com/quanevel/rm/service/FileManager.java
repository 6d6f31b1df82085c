/*
 * Uploads local images to Qiniu storage. The method first asks the app's SystemApi for upload
 * tokens for the joined file keys, then uploads the files one after another, each upload starting
 * only after the previous one has reported back. The shared instance keeps the upload manager and
 * an in-memory map from local file path to uploaded URL for the life of the process, so a path
 * already uploaded is answered from the map without a new upload. Progress, per-file results and
 * the end of a run go to OnImageUploadListener, and failures also show a toast on the given
 * activity.
 */
package com.quanevel.rm.service;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.quanevel.rm.R;
import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.api.SystemApi;
import com.quanevel.rm.api.action.ThrowConsumer;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.QiNiu;
import com.quanevel.rm.net.RxSchedulers;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Process-wide singleton; its state is the uploader and the path-to-URL cache, shared by every
 * caller.
 */
public class FileManager {

    /**
     * File suffixes for built keys; the key-building uploadImage overload uses only the jpg one.
     */
    public static final String STUFFIX_PNG = "png";
    public static final String STUFFIX_JPG = "jpg";
    public static final String STUFFIX_GIF = "gif";

    /**
     * Values meant for pathKey, which becomes the first path segment of each built key.
     */
    public static final String MODE_BUCKET_DEFAULT = "common";
    public static final String MODE_BUCKET_HEAD_IMAGE = "head_picture";
    public static final String MODE_BUCKET_LOOK_GOOD_IMAGE = "haokanme";
    public static final String MODE_BUCKET_LOOK_GOOD_COMMRNT = "comment";

    private static final String TAG = "FileManager";
    /**
     * Shared by all uploads.
     */
    private final UploadManager mUploadManager;
    /**
     * Cache from local file path to the full uploaded URL (host plus key). Nothing removes
     * entries, so a later upload from the same path returns the first URL even if the file has
     * changed since.
     */
    private final HashMap<String, String> mImagePoolMap;


    private FileManager() {
        // Chunk size is 256 * 1024 = 262144 bytes.
        Configuration config = new Configuration.Builder()
                .useHttps(true)                               // 是否使用https上传域名
                .chunkSize(256 * 1024)                        // 分片上传时，每片的大小
                .connectTimeout(60)                           // 链接超时，单位秒
                .responseTimeout(60)                          // 服务器响应超时，单位秒
                .build();
        // 重用uploadManager
        mUploadManager = new UploadManager(config);
        mImagePoolMap = new HashMap<>();
    }

    /**
     * Holder idiom: the instance and its UploadManager are created on the first instance() call,
     * once, under JVM class-initialisation locking.
     */
    private static class FileManagerHolder {
        private static final FileManager fileManager = new FileManager();
    }

    public static final FileManager instance() {
        return FileManagerHolder.fileManager;
    }

    public void uploadImage(final BaseActivity activity,
                            final Uri uri,
                            final String pathKey,
                            final OnImageUploadListener listener) {
        // Wraps the single Uri in a one-element array.
        uploadImage(activity, new Uri[]{uri}, pathKey, listener);
    }

    public void uploadImage(final BaseActivity activity,
                            final List<Uri> uris,
                            final String pathKey,
                            final OnImageUploadListener listener) {
        // Copies the list into an array; the list must not be null.
        uploadImage(activity, uris.toArray(new Uri[0]), pathKey, listener);
    }

    public void uploadImage(final BaseActivity activity,
                            final Uri[] uris,
                            final String pathKey,
                            final OnImageUploadListener listener) {
        // Null or empty input returns at once with no request and no listener call.
        if (null == uris || uris.length <= 0)
            return;
        // One key per uri, built from pathKey with a jpg suffix. Keys built in the same
        // millisecond differ only in their random part.
        final String[] keys = new String[uris.length];
        for (int i = 0; i < uris.length; i++) {
            keys[i] = constructFilePath(pathKey, STUFFIX_JPG);
        }
        // Passing format false, a null suffix and quality 0 leaves suffix and quality out of the
        // token request.
        uploadImage(activity, uris, keys, false, null, 0, listener);
    }

    public void uploadImage(final BaseActivity activity,
                            final Uri[] uris,
                            final String[] keys,
                            final boolean format,
                            final String suffix,
                            final int quality,
                            final OnImageUploadListener listener) {
        // Example: keys {"a/1.jpg","a/2.jpg"} with format false give key "a/1.jpg,a/2.jpg" and
        // format false, with no suffix or quality entry.
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", TextUtils.join(",", keys));
        params.put("format", format);
        if (!TextUtils.isEmpty(suffix))
            params.put("suffix", suffix);
        // A quality of 0 means "not sent", so 0 itself cannot be requested.
        if (quality != 0)
            params.put("quality", Integer.valueOf(quality));
        LogUtil.e(params.toString());
        RetrofitService.getInstance().getApiService(SystemApi.class)
                .getQiNiuToken(params)
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .filter(new Predicate<ApiResponse<List<QiNiu>>>() {
                    @Override
                    public boolean test(ApiResponse<List<QiNiu>> listApiResponse) {
                        // A null or empty token list reports onGetTokenError, shows a toast and
                        // filters the reply out, so the subscriber below never runs and no file is
                        // uploaded.
                        if (listApiResponse == null || listApiResponse.data == null || listApiResponse.data.isEmpty()) {
                            if (listener != null)
                                listener.onGetTokenError();
                            ToastUtils.show(activity, R.string.label_upload_image_faile);
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<ApiResponse<List<QiNiu>>, List<QiNiu>>() {
                    @Override
                    public List<QiNiu> apply(ApiResponse<List<QiNiu>> listApiResponse) {
                        return listApiResponse.data;
                    }
                })
                .subscribe(new Consumer<List<QiNiu>>() {
                    @Override
                    public void accept(List<QiNiu> qiNius) {
                        // The count given to the listener is the number of tokens returned, which
                        // is also the count used for the rest of the run.
                        if (listener != null)
                            listener.onUploadStart(qiNius.size());
                        // Starts the sequential chain at file 0; uploadFile moves on to later
                        // files itself.
                        uploadFile(activity, qiNius, 0, qiNius.size(), keys, uris, listener);
                    }
                }, new ThrowConsumer(activity, new ThrowConsumer.OnThrowActionErrorListener() {
                    // A failed token request gets the same reaction as an empty reply:
                    // onGetTokenError and a toast.
                    @Override
                    public void onThrowActionError(Throwable e) {
                        if (listener != null)
                            listener.onGetTokenError();
                        ToastUtils.show(activity, R.string.label_upload_image_faile);
                    }
                }));
    }

    /**
     * Uploads the file at index and then calls itself for index + 1. It reads uris, keys and
     * qiNiuList at the same index, and count decides when the chain stops. With count 3 it visits
     * 0, 1 and 2, and after 2 it calls onUploadComplete.
     */
    private void uploadFile(BaseActivity activity,
                            final List<QiNiu> qiNiuList,
                            final int index,
                            final int count,
                            final String[] keys,
                            final Uri[] uris,
                            final OnImageUploadListener listener) {
        // The local path is both the cache key and the file the uploader reads, so the Uri has to
        // give a usable file path.
        final String path = uris[index].getPath();
        final String cachedUrl = mImagePoolMap.get(path);
        // On a cache hit, start, full progress (1f) and complete are reported right away and the
        // chain moves on in the same call stack, so a run where every file is cached finishes
        // before uploadImage's subscriber returns.
        if (!TextUtils.isEmpty(cachedUrl)) {
            LogUtil.e("读取缓存图片 在 第" + index + "个");
            if (null != listener) {
                listener.onStart(index, qiNiuList.size());
                listener.onProgress(index, 1f, count);
                listener.onComplete(index, cachedUrl, count);
            }
            if (index < count - 1) {
                uploadFile(activity, qiNiuList, index + 1, count, keys, uris, listener);
            } else {
                if (null != listener) {
                    listener.onUploadComplete();
                }
            }
            return;
        }
        if (null != listener)
            listener.onStart(index, qiNiuList.size());
        // The token is taken from the same position as the file and key.
        final QiNiu qiNiu = qiNiuList.get(index);
        final String token = qiNiu.token;
        // 开始上传
        mUploadManager.put(path, keys[index], token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                        // On success the URL is host plus the key the uploader reports, and it is
                        // stored under the local path for later runs.
                        if (info.isOK()) {
                            mImagePoolMap.put(path, qiNiu.host + key);
                            if (null != listener)
                                listener.onComplete(index, qiNiu.host + key, count);
                        } else {
                            // A broken network or a server error reports onError and returns
                            // without moving on, so the later files are not uploaded and
                            // onUploadComplete is not called.
                            if (info.isNetworkBroken()) {
                                if (null != listener)
                                    listener.onError(index, count);
                                ToastUtils.show(activity, R.string.label_net_faile);
                                return;
                            } else if (info.isServerError()) {
                                if (null != listener)
                                    listener.onError(index, count);
                                ToastUtils.show(activity, R.string.label_net_connect_repreat);
                                return;
                            } else {
                                // Any other failure reports onError, shows the raw key, info and
                                // response, and then moves on to the next file.
                                if (null != listener)
                                    listener.onError(index, count);
                                ToastUtils.show(activity, key + " , " + info + ", " + " " + response);
                            }
                        }
                        // Moving on only from this callback keeps the uploads strictly one at a
                        // time.
                        if (index < count - 1) {
                            uploadFile(activity, qiNiuList, index + 1, count, keys, uris, listener);
                        } else {
                            if (null != listener) {
                                listener.onUploadComplete();
                            }
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler() {
                            // percent is passed through unchanged; the cache path reports 1f for a
                            // finished file, the same scale.
                            public void progress(String key, double percent) {
                                Log.i("qiniu", key + ": " + percent);
                                if (null != listener)
                                    listener.onProgress(index, percent, count);
                            }
                        }, null));
    }

    /**
     * Builds URLs the same way the completion handler does, host followed by key, one for each
     * token; keys must have at least list.size() entries.
     */
    private List<String> constructUrls(List<QiNiu> list, String[] keys) {
        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            QiNiu qiNiu = list.get(i);
            String url = qiNiu.host + keys[i];
            urls.add(url);
        }
        return urls;
    }

    /**
     * 组装图片命名格式
     * 组装顺序：bucket_name/年/月/日/会员id-随机数-当前时间戳.后缀
     *
     * @param bucketName bucket 名
     * @param stuffix 后缀
     * @return 组装好的文件路径
     */
    private String constructFilePath(String bucketName, String stuffix) {
        // Example: bucket "head_picture" gives
        // "head_picture/<year>/<month>/<day>/<member_id>-<0..99999>-<epoch millis>.<suffix>". The
        // random part comes from nextInt(100000) and is not zero-padded.
        return new StringBuffer()
                .append(bucketName).append("/")
                .append(DateUtil.getCurYear()).append("/").append(DateUtil.getCurMonth()).append("/").append(DateUtil.getCurDay()).append("/")
                .append(RMApplication.getInstance().getUser_2().member_id)
                .append("-").append(new Random().nextInt(100000))
                .append("-").append(new Date().getTime())
                .append(".").append(stuffix)
                .toString();
    }

    /**
     * Order in a run: onUploadStart once, then for each file onStart, zero or more onProgress,
     * then onComplete or onError, and finally onUploadComplete unless a network or server error
     * stopped the chain. onGetTokenError replaces all of these when no tokens are obtained.
     */
    public interface OnImageUploadListener {

        void onUploadStart(int imageCount);

        /**
         * count is the size of the token list, the same value passed as count to the other
         * callbacks.
         */
        void onStart(int index, int count);

        void onGetTokenError();

        void onProgress(int index, double progress, int count);

        void onComplete(int index, String url, int count);

        void onError(int index, int count);

        void onUploadComplete();
    }
}
