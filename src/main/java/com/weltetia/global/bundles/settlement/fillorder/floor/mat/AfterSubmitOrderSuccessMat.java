/*
 * Subtype of MatBase for setAfterSubmitOrderSuccessMat; it adds no members.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.mat;

public class AfterSubmitOrderSuccessMat extends MatBase {
}
