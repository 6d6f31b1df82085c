// Stand-in for the Qiniu SDK's upload result (Qiniu's hosts can't be had here): the HTTP status of
// the upload to the stub server, or -1 when it could not be reached, and the error text.
package com.qiniu.android.http;

public class ResponseInfo {
    public static final int NetworkError = -1;
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isNetworkBroken() {
        return statusCode == NetworkError;
    }

    public boolean isServerError() {
        return statusCode >= 500 && statusCode < 600;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + "}";
    }
}
