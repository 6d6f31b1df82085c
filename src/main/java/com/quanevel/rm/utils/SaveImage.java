/*
 * Downloads the image at the URL given to the constructor on a background thread and writes it
 * under the app's private cache Download folder with a timestamped .jpg name. It then registers
 * the file with the system image store and hands a result message back, which onPostExecute shows
 * as a toast on the UI thread. doInBackground ignores its params. The media-scanner broadcast
 * helpers and the Base64 encoder are separate from that flow.
 */
package com.quanevel.rm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Base64;

import com.quanevel.rm.app.RMApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SaveImage extends AsyncTask<String, Void, String> {
    private static final String ACTION_MEDIA_SCANNER_SCAN_DIR ="android.intent.action.MEDIA_SCANNER_SCAN_DIR";
    private String imgurl;

    public SaveImage(String imgurl) {
        this.imgurl = imgurl;
    }

    protected String doInBackground(String... params) {
        String msg = null;
        try {
            File dirDownload = new File(RMApplication.getInstance().getPrivateCacheDir() + "/Download");
            if(!dirDownload.exists()){
                dirDownload.mkdirs();
            }

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);         // 转换成为年月日时分秒格式
            String strTimeNow = format.format(new Date());  // 获取当前系统时间
            File file = new File(dirDownload, strTimeNow + ".jpg");


            InputStream in = null;
            URL url = new URL(imgurl); // 取得图片的URL实例
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect phase is bounded here; reads use the connection's default timeout.
            conn.setConnectTimeout(20000); // 指定超时时间为 20 秒
            int code = conn.getResponseCode(); //检查状态
            if(code==200){
                in=conn.getInputStream();
            }
            byte[] buffer = new byte[1024 * 4];
            FileOutputStream fos = new FileOutputStream(file);
            int ch = 0;
            while ((ch = in.read(buffer)) != -1) {
                fos.write(buffer,0,ch);
            }
            fos.close();

            // Registers the downloaded file with the system image provider, using its file name as
            // both title and description.
            MediaStore.Images.Media.insertImage(RMApplication.getInstance().getApplicationContext().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), file.getName());

            msg = "图片已保存至相册";
        } catch (Exception e) {
            msg = "保存失败！" + e.getLocalizedMessage();
        }
        return msg;
    }
    /**
     * 通知系统媒体扫描器扫描指定文件，使其出现在图库中
     */
    public void scanFileAsync(Context ctx, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }

    public void scanDirAsync(Context ctx, String dirPath) {
        Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
        scanIntent.setData(Uri.fromFile(new File(dirPath)));
        ctx.sendBroadcast(scanIntent);
    }
    @Override
    protected void onPostExecute(String msg) {
        ToastUtils.show(RMApplication.getInstance().getApplicationContext(),msg);
    }
    public static String encodeBase64File(String path) throws Exception {
        File  file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from the file length, so the whole file is held in memory before
        // encoding.
        byte[] buffer = new byte[(int)file.length()];
        inputFile.read(buffer);
        inputFile.close();
        // DEFAULT adds line breaks to the output, so callers that need a single line must strip
        // them.
        return Base64.encodeToString(buffer,Base64.DEFAULT);
    }
}
