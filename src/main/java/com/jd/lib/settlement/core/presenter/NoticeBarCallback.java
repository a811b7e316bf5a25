package com.jd.lib.settlement.core.presenter;

/**
 * Told when the user taps the notice of the fill-order page.
 */
public interface NoticeBarCallback {
    void onNoticeClick();
}
