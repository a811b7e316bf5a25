/*
 * Subtype of MatBase for setSubmitOrderMat; it adds no members.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.mat;

public class SubmitOrderMat extends MatBase{
}
