// Stand-in for the maker's request group with a satisfaction (NPS) survey prompt (not served; the survey is the
// host app's): the page's requests go through its own HttpGroup, and there is no survey to pause or resume.
package com.weltetia.jdsdk.network.toolbox;

import android.app.Activity;

public class HttpGroupWithNPS {
    public HttpGroupWithNPS(Activity activity, HttpGroup httpGroup, String pageName, String pageParam, boolean showSurvey) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
