/*
 * Builds and sends one request to the common host for the given function id, parsing the body with
 * the fast JSON parser. Callers add JSON and query parameters through chained calls on the shared
 * HttpSetting, then call send, which installs a listener and queues the setting on an asynchronous
 * HttpGroup. Both the end and error paths go through dispatch, which posts to the main thread for
 * JsonResultCallback and otherwise calls back directly on the thread that runs the listener.
 */
package com.weltetia.global.bundles.settlement.fillorder.route

import android.os.Handler
import android.os.Looper
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.network.HttpGroupUtils
import com.weltetia.jdsdk.config.Configuration
import com.weltetia.jdsdk.network.toolbox.HttpError
import com.weltetia.jdsdk.network.toolbox.HttpGroup
import com.weltetia.jdsdk.network.toolbox.HttpResponse
import com.weltetia.jdsdk.network.toolbox.HttpSetting
import java.util.Objects

class CashierRequest(private val functionId: String) {

    /**
     * Marker subtype: dispatch delivers results for it on the main thread, while a plain
     * StringResultCallback is called directly.
     */
    interface JsonResultCallback : StringResultCallback

    interface StringResultCallback {
        fun onResult(success: Boolean, response: JDJSONObject?)
    }

    private val handler: Handler
    val httpSetting: HttpSetting

    init {
        httpSetting = HttpSetting().apply {
            setHost(Configuration.getCommonNewHost())
            setFunctionId(this@CashierRequest.functionId)
            setUseFastJsonParser(true)
        }
        handler = Handler(Looper.getMainLooper())
    }

    fun addJsonParam(key: String, value: Any): CashierRequest {
        httpSetting.putJsonParam(key, value)
        return this
    }

    fun addQueryParam(key: String, value: String): CashierRequest {
        httpSetting.putQueryParam(key, value)
        return this
    }

    fun send(callback: StringResultCallback) {
        httpSetting.setListener(object : HttpGroup.CustomOnAllListener {
            override fun onEnd(httpResponse: HttpResponse?) {
                val response = httpResponse?.fastJsonObject
                // A completed response counts as success only if it parsed to a JSON object; an
                // unparsed body reports failure with a null response.
                dispatch(this@CashierRequest, callback, response != null, response)
            }
            override fun onError(httpError: HttpError?) {
                // Errors still pass along any JSON body attached to the error response, so failure
                // handlers may receive a non-null object.
                dispatch(this@CashierRequest, callback, false, httpError?.httpResponse?.fastJsonObject)
            }
            override fun onProgress(progress: Int, total: Int) {
            }
            override fun onStart() {
            }
        })
        val httpGroup =
            HttpGroupUtils.getHttpGroupaAsynPool(1000)
        httpGroup.add(httpSetting)
    }

    companion object {
        // JsonResultCallback 的结果切换到主线程回调
        private fun dispatch(
            request: CashierRequest,
            callback: StringResultCallback,
            success: Boolean,
            response: JDJSONObject?
        ) {
            Objects.requireNonNull(request)
            if (callback is JsonResultCallback) {
                request.handler.post(CallbackRunnable(callback, success, response))
            } else {
                callback.onResult(success, response)
            }
        }
    }
}
