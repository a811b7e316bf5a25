/*
 * Requests a route between two points through CashierRequest and turns the reply into a
 * GisDirectModel. fetchRoute builds a GET request, and RouteCallback receives the raw JSON, runs
 * parseRoute and reports either the parsed first route or the original response as a failure.
 * RouteCallback is a plain StringResultCallback, so the caller's callback runs on the thread that
 * runs the request listener rather than being posted to the main thread.
 */
package com.weltetia.global.bundles.settlement.fillorder.route

import com.google.gson.Gson
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.settlement.fillorder.model.GisDirectModel

/**
 * 路由 API 调用
 *
 * 使用示例：
 * ```
 * GisDirectApi.fetchRoute(origin, destination, object : ApiCallback<GisDirectModel> {
 *     override fun onSuccess(data: GisDirectModel) { /* 成功处理 */ }
 *     override fun onFailure(errorResponse: JDJSONObject?) { /* 失败处理 */ }
 * })
 * ```
 */
object GisDirectApi {

    private val gson = Gson()

    /**
     * Returns null unless subCode is 0 and data.routes exists and is non-empty. Only the first route is kept.
     */
    private fun parseRoute(json: JDJSONObject?): GisDirectModel? {
        if (json == null) return null

        val subCode = json.optInt("subCode")
        if (subCode != 0) return null

        val data = json.optJSONObject("data") ?: return null

        val routes = data.optJSONArray("routes") ?: return null
        if (routes.isEmpty()) return null
        // The route element is turned back into JSON text so Gson, not the JDJSON library, maps it
        // onto the model.
        val firstRoute = routes.get(0).toString()

        return gson.fromJson(firstRoute, GisDirectModel::class.java)
    }

    fun fetchRoute(origin: String, destination: String, callback: ApiCallback<GisDirectModel>?) {
        val request = CashierRequest("route")
        request.httpSetting.setPost(false)
        request.addQueryParam("appid", "YOUR_APP_ID")
            .addJsonParam("origin", origin)
            .addJsonParam("destination", destination)
            .send(RouteCallback(callback))
    }

    private class RouteCallback(
        private val callback: ApiCallback<GisDirectModel>?
    ) : CashierRequest.StringResultCallback {
        override fun onResult(success: Boolean, response: JDJSONObject?) {
            if (callback == null) return
            if (success) {
                val result = parseRoute(response)
                if (result != null) {
                    callback.onSuccess(result)
                    return
                }
            }
            // Reached on transport failure or when parsing yields null, so a successful reply with
            // a nonzero subCode or no routes still arrives here with its body.
            callback.onFailure(response)
        }
    }
}
