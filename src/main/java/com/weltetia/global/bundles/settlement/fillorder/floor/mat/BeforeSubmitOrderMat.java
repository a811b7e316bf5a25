/*
 * Subtype of MatBase for setBeforeSubmitOrderMat; it adds no members.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.mat;

public class BeforeSubmitOrderMat extends MatBase {
}
