/*
 * Mutable holder for a stored payment card's holder name, expiry, plain and encrypted card
 * numbers, issuer and card-organization details; every field is nullable and starts null.
 */
package com.weltetia.global.bundles.settlement.payment.entity

class CardVo {
    var firstName: String? = null
    var lastName: String? = null
    var expireMonth: String? = null
    var expireYear: String? = null
    var encryptCardNum: String? = null
    var cardProduct: String? = null
    var cardSubProduct: String? = null
    var bankCode: String? = null
    var innerUuid: String? = null
    var cardNum: String? = null
    var cardType: Int? = null
    var cardOrgName: String? = null
    var cardOrgLogoH5: String? = null
    var cardLevel: String? = null
}
