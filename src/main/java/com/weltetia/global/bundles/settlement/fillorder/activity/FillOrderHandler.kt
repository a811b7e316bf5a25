package com.weltetia.global.bundles.settlement.fillorder.activity

/**
 * The page creates and casts its flow controller under this name.
 */
typealias FillOrderHandler = FillOrderFlowController
