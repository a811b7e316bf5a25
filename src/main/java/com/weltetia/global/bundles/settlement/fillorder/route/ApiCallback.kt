/*
 * Request outcome callback: parsed data on success, raw error JSON (possibly null) on failure.
 */
package com.weltetia.global.bundles.settlement.fillorder.route

import com.jd.framework.json.JDJSONObject

/**
 * 接口请求结果回调
 */
interface ApiCallback<in T> {
    fun onSuccess(data: T)
    fun onFailure(errorResponse: JDJSONObject?)
}
