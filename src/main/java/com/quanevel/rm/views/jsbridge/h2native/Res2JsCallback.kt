/*
 * Sends one task's success or error payload back to JavaScript by task id.
 */
package com.quanevel.rm.views.jsbridge.h2native

interface Res2JsCallback {
    fun onSuccess(taskId: Int, resData: String)
    fun onFail(taskId: Int, errData: String)
}
