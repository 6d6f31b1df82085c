// Stand-in for the Qiniu SDK's UploadManager (Qiniu's hosts can't be had here): put() POSTs the
// file's bytes to uploadUrl with key and token as query parameters, on a background thread, and
// answers on the main thread with the status and the JSON the server sent back.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadManager {
    /** Where uploads go: "<stub shop server base URL>upload", set by tests and start-up. */
    public static String uploadUrl;
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            try (InputStream in = new FileInputStream(filePath)) {
                HttpURLConnection c = (HttpURLConnection) new URL(uploadUrl + "?key=" + URLEncoder.encode(key, "UTF-8")
                        + "&token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
                c.setConnectTimeout(config.connectTimeout * 1000);
                c.setReadTimeout(config.responseTimeout * 1000);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/octet-stream");
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    copy(in, out);
                }
                int code = c.getResponseCode();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream bodyIn = code < 400 ? c.getInputStream() : c.getErrorStream();
                if (bodyIn != null) copy(bodyIn, body);
                String text = body.toString("UTF-8");
                info = new ResponseInfo(code, code == 200 ? null : text);
                try {
                    response = new JSONObject(text);
                } catch (JSONException e) {
                    // not JSON: no response object, as the SDK gives
                }
            } catch (FileNotFoundException e) {
                info = new ResponseInfo(-3, e.toString());
            } catch (IOException e) {
                info = new ResponseInfo(ResponseInfo.NetworkError, e.toString());
            }
            ResponseInfo result = info;
            JSONObject json = response;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Progress is reported only once, as 1.0 after a successful upload, where the SDK
                // reports it as the bytes go out.
                if (result.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(key, 1.0);
                }
                handler.complete(key, result, json);
            });
        }).start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
    }
}
