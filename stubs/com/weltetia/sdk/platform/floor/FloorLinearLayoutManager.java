// Stand-in for the host app's floor framework (com.weltetia.sdk.platform.floor): the layout manager of a floor page.
package com.weltetia.sdk.platform.floor;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class FloorLinearLayoutManager extends LinearLayoutManager {
    public FloorLinearLayoutManager(Context context) {
        super(context);
    }
}
