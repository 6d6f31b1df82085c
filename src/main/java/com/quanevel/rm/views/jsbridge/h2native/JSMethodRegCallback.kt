/*
 * Handler run for one named JS call, with its payload, task id and replier.
 */
package com.quanevel.rm.views.jsbridge.h2native

interface JSMethodRegCallback {
    fun onRegCallback(dataFromJs: String?, taskId: Int, callback: Res2JsCallback?)
}
