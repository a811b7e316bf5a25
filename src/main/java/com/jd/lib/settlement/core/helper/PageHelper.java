package com.jd.lib.settlement.core.helper;

/**
 * The helper a settlement page creates for the states of its content (see
 * SettlementMvpBaseActivity.createPageHelper).
 */
public interface PageHelper {
}
