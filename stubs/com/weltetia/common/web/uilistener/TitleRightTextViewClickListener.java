// Stand-in for the maker's web-page title listener (not served): hears taps on the title's right text button.
package com.weltetia.common.web.uilistener;

import android.view.View;

public interface TitleRightTextViewClickListener {
    void onRightTextViewClickListener(View view);
}
