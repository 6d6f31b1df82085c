package com.quanevel.rm.views.jsbridge;

import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Helpers of the JS bridge. The page hands data back by navigating to
 * nybjs://return/&lt;function&gt;/&lt;data&gt;, where function is the name of the bridge function native
 * code called (javascript:window.WebViewJavascriptBridge.&lt;function&gt;(...);).
 */
public class BridgeUtil {
    static final String RETURN_DATA = "nybjs://return/";

    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(RETURN_DATA, "");
        int split = temp.indexOf('/');
        return split < 0 ? temp : temp.substring(0, split);
    }

    /**
     * Everything after the function name (it may itself contain '/'); null when there is none.
     */
    public static String getDataFromReturnUrl(String url) {
        String temp = url.replace(RETURN_DATA, "");
        int split = temp.indexOf('/');
        return split < 0 ? null : temp.substring(split + 1);
    }

    /**
     * "javascript:window.WebViewJavascriptBridge.fetchMessageQueue();" gives "fetchMessageQueue".
     */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replaceFirst("^javascript:(window\\.)?WebViewJavascriptBridge\\.", "").replaceAll("\\(.*\\);?$", "");
    }

    /**
     * Runs a "javascript:" url as script in the page; any other url is loaded.
     */
    public static void loadUrl(WebView webView, String url) {
        if (url.startsWith("javascript:")) {
            webView.evaluateJavascript(url.substring("javascript:".length()), null);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Injects the script in the asset at assetPath into the page; a missing asset injects nothing.
     */
    public static void bridgeWebViewLoadLoaclJs(WebView webView, String assetPath) {
        StringBuilder js = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(webView.getContext().getAssets().open(assetPath), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                js.append(line).append('\n');
            }
        } catch (Exception e) {
            return;
        }
        loadUrl(webView, "javascript:" + js);
    }
}
