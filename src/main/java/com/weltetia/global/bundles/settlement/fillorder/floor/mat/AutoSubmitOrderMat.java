/*
 * Subtype of MatBase for setAutoSubmitOrderMat; it adds no members.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.mat;

public class AutoSubmitOrderMat extends MatBase {
}
