// Stand-in for the maker's web-page title listener (not served): hears taps on the title's close button.
package com.weltetia.common.web.uilistener;

public interface CloseButtonListener {
    void close();
}
