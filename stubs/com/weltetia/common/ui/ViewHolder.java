// Stand-in for the host app's list-row helper (com.weltetia.common.ui.ViewHolder): finds a child of a row once and
// keeps it in the row's tag.
package com.weltetia.common.ui;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        SparseArray<View> views;
        if (row.getTag() instanceof SparseArray) {
            views = (SparseArray<View>) row.getTag();
        } else {
            views = new SparseArray<>();
            row.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = row.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
