/*
 * Pairs an installment option with a mutable selection flag, default false.
 */
package com.weltetia.global.bundles.settlement.payment.entity

import com.weltetia.common.entity.PaymentMethod

data class InstallmentData(val item: PaymentMethod.PaymentMethodItem3?, var isSelected: Boolean = false)
