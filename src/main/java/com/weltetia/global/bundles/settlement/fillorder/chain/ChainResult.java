package com.weltetia.global.bundles.settlement.fillorder.chain;

/**
 * 链的最终结果
 */
public class ChainResult {
}
