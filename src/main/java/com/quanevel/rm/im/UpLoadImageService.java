/*
 * Bound image-upload service: clients bind, take the service from UpBinder and call upLoadImage
 * with a weak activity reference and one Uri, a list or an array. The single and list forms
 * convert their input and call the array form, which hands the work to the FileManager singleton.
 * Its callbacks are narrowed to CallBackListener, which hears only per-image completions and
 * errors; start, progress and overall-completion events are dropped.
 */
package com.quanevel.rm.im;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.quanevel.rm.activitys.common.BaseActivity;
import com.quanevel.rm.service.FileManager;

import java.lang.ref.WeakReference;
import java.util.List;

/*
    desc:图片上传的服务
 */
public class UpLoadImageService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new UpBinder();
    }

    public class UpBinder extends Binder {
        public UpLoadImageService getService() {
            return UpLoadImageService.this;
        }
    }


    /**
     * Wraps the single Uri in a one-element array.
     */
    public void upLoadImage(WeakReference<BaseActivity> activityReference, Uri uri, String bucketName, CallBackListener listener) {
        Uri[] uris = new Uri[1];
        uris[0] = uri;
        upLoadImage(activityReference, uris, bucketName, listener);
    }

    /**
     * A null list is ignored without any callback; toArray(new Uri[0]) returns an array sized to
     * the list.
     */
    public void upLoadImage(WeakReference<BaseActivity> activityReference, List<Uri> uris, String bucketName, CallBackListener listener) {
        if (uris != null)
            upLoadImage(activityReference, uris.toArray(new Uri[0]), bucketName, listener);
    }

    /**
     * If the activity has been collected the method returns and the listener hears nothing;
     * otherwise the activity is held strongly for the FileManager call.
     */
    public void upLoadImage(WeakReference<BaseActivity> activityReference, Uri[] uris, String bucketName, CallBackListener listener) {
        BaseActivity activity;
        if (activityReference == null || activityReference.get() == null)
            return;
        activity = activityReference.get();
        FileManager.instance().uploadImage(activity, uris, bucketName, new FileManager.OnImageUploadListener() {
            @Override
            public void onUploadStart(int count) {
            }

            @Override
            public void onStart(int index, int count) {

            }

            @Override
            public void onProgress(int index, double percent, int count) {
            }

            // Fires once per finished image, passing its URL and index.
            @Override
            public void onComplete(int index, String url, int totalCount) {

                if (listener != null) {
                    listener.onComplete(url, index);
                }
            }

            @Override
            public void onUploadComplete() {
            }

            // A token failure has no code of its own, so it is reported as code 0.
            @Override
            public void onGetTokenError() {
                if (listener != null) {
                    listener.onError(0);
                }
            }

            // Only the code is forwarded; the failing image's index is dropped.
            @Override
            public void onError(int code, int index) {
                if (listener != null) {
                    listener.onError(code);
                }
            }
        });
    }

    /**
     * Listener may be null; every call to it is guarded.
     */
    public interface CallBackListener {
        void onError(int code);

        void onComplete(String imgUrl, int index);
    }

}
