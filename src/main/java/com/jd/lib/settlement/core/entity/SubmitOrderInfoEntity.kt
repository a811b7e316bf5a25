/*
 * Order-submission result whose code alone decides equality, hash and text; update first lets the
 * base class parse the json, then replaces the code.
 */
package com.jd.lib.settlement.core.entity

import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.SubmitOrderInfo

class SubmitOrderInfoEntity(code: Int) : SubmitOrderInfo() {

    var code: Int = code
        private set

    override fun update(json: JDJSONObject?, functionId: Int) {
        super.update(json, functionId)
        // A null json gives -1, as does a missing key through optInt's default.
        code = json?.optInt("code", -1) ?: -1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmitOrderInfoEntity) return false

        return code == other.code
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "SubmitOrderInfoEntity(code=$code)"
    }


}
