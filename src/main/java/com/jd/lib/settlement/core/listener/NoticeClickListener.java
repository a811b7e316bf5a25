package com.jd.lib.settlement.core.listener;

/**
 * Told when the user taps a notice bar.
 */
public interface NoticeClickListener {
    void onNoticeClick();
}
