package com.jd.lib.settlement.core.notice;

/**
 * Told when the user taps a notice bar.
 */
public interface NoticeCallback {
    void onNoticeClick();
}
