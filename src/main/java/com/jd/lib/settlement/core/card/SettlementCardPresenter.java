package com.jd.lib.settlement.core.card;

/**
 * Marks the part of a settlement page that shows its notice bar and exception state (the card
 * presenter a SettlementMvpBaseActivity creates).
 */
public interface SettlementCardPresenter {
}
