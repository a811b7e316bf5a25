package com.weltetia.global.bundles.settlement.fillorder.model;

/**
 * A row of the payment list: a header ({@link PayWayTitleItem}) or a child ({@link PayWayChildItem}).
 */
public abstract class PayWayItem {
}
