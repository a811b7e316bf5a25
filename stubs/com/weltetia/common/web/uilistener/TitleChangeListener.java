// Stand-in for the maker's web-page title listener (not served): hears each title the page reports.
package com.weltetia.common.web.uilistener;

public interface TitleChangeListener {
    void onTitleChange(String title);
}
