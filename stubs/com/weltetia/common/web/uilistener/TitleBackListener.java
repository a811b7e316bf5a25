// Stand-in for the maker's web-page title listener (not served): hears taps on the title's back button.
package com.weltetia.common.web.uilistener;

public interface TitleBackListener {
    /** Returns true when the tap was handled. */
    boolean back();
}
