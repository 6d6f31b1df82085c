/*
 * Bridges JavaScript in a WebView to native handlers. JS calls jsCallnative on a non-main thread.
 * The string is posted to a handler on the main looper, which parses it as JSON holding taskId,
 * functionName and data. The handler registered under that functionName is given the data and a
 * Res2JsCallback. That callback answers by loading HKFireTask or HKOnError calls into the same
 * WebView.
 */
package com.quanevel.rm.views.jsbridge.h2native

import android.os.Handler
import android.os.Message
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.quanevel.rm.views.jsbridge.BridgeUtil

import java.util.HashMap

import org.json.JSONObject

class NYBJavaScript(mWebview: WebView) {
    /**
     * Set by the literal message "injected", which is never parsed as JSON.
     */
    var isInjected = false
        private set
    val mWebview: WebView
    private val mJsMethodNameRegMap: MutableMap<String, JSMethodRegCallback> = HashMap()
    private var mHandler: Handler? = null
    private fun handleJsRequest(dataFromJs: String?) {
        if (null != dataFromJs) {
            if ("injected" == dataFromJs) {
                isInjected = true
                return
            }
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(dataFromJs)
            } catch (ex: Exception) {
            }
            if (null != jsonObject) {
                // A missing taskId becomes -1, and the callbacks below skip replying for any
                // negative id.
                val taskId = jsonObject.optInt("taskId", -1)
                val functionName = jsonObject.optString("functionName")
                // An absent or non-object data field is passed on as "{}".
                val data = jsonObject.optJSONObject("data")?.toString() ?: "{}"
                val callback: Res2JsCallback = object : Res2JsCallback {
                    // The id used here is the one the handler passes in, not the parsed one.
                    // resData is spliced in raw, so it must already be a valid JS expression such
                    // as JSON text.
                    override fun onSuccess(taskId: Int, resData: String) {
                        if (taskId >= 0) {
                            BridgeUtil.loadUrl(
                                mWebview,
                                "javascript:HKFireTask($taskId,$resData)"
                            )
                        }
                    }

                    override fun onFail(taskId: Int, errData: String) {
                        if (taskId >= 0) {
                            BridgeUtil.loadUrl(
                                mWebview,
                                "javascript:HKOnError($taskId,$errData)"
                            )
                        }
                    }
                }
                // An unregistered functionName is ignored silently.
                val jsMethodRegCallback = mJsMethodNameRegMap[functionName]
                jsMethodRegCallback?.onRegCallback(data, taskId, callback)
            }
        }
    }

    @JavascriptInterface
    fun jsCallnative(dataFromJs: String?) {
        if (mHandler != null) {
            val msg = Message.obtain()
            msg.what = 1
            msg.obj = dataFromJs
            mHandler!!.sendMessage(msg)
        }
    }

    fun registerJsMethod(methodName: String, regCallback: JSMethodRegCallback) {
        // Registering the same name again replaces the earlier handler.
        mJsMethodNameRegMap[methodName] = regCallback
    }

    init {
        this.mWebview = mWebview
        val mainLooper = mWebview.context.mainLooper
        // JS 调用不在主线程，转到主线程处理
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                // Messages carry only strings, since jsCallnative is the only sender.
                val data = msg.obj as String
                handleJsRequest(data)
            }
        }
    }
}
