/*
 * Builds the list adapter for a simple string picker, one text row per string.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.global.bundles.settlement.feature.R;

import java.util.ArrayList;

public class SimpleAdapters {

    /**
     * Returns null for a null or empty list, so callers must check before setting the adapter.
     * Otherwise it returns a MySimpleAdapter bound to one layout and one text view. Its getView
     * override lets the superclass build the row, then writes the string at that position into the
     * text view, skipping null entries.
     */
    public static MySimpleAdapter createAdapter(final BaseActivity activity, ArrayList<String> pickers) {
        if (pickers != null && pickers.size() != 0) {
            return new MySimpleAdapter(activity, pickers, R.layout.ar,
                    new String[]{"content"}, new int[]{R.id.yu}) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    convertView = super.getView(position, convertView, parent);
                    String picker = (String) getItem(position);
                    if (picker != null) {
                        TextView checkView = (TextView) convertView.findViewById(R.id.yu);
                        checkView.setText(picker);
                    }
                    return convertView;
                }
            };
        } else {
            return null;
        }
    }
}
