package com.jd.lib.settlement.core.base;

/**
 * Told when the user taps a notice bar.
 */
public interface NoticeBarClickListener {
    void onNoticeBarClick();
}
