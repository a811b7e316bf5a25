// Stand-in for the host app's choice dialog (com.weltetia.common.ui.JDCheckDialog): a JDDialog with a list whose
// chosen rows live in checkItems (position -> item).
package com.weltetia.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JDCheckDialog extends JDDialog {
    public ListView listView;
    protected HashMap<Integer, Object> checkItems = new HashMap<>();
    protected boolean isAllowListCheckMultiItem = false;

    public JDCheckDialog(Context context) {
        super(context);
    }

    /** Shows the list below the message. */
    void useList(ListAdapter adapter) {
        listView = findViewById(R.id.jd_dialog_list);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        setTotalHeightofListView(listView);
    }

    /** A list of texts to choose one from. */
    void useList(List<String> items) {
        useList(new ChoiceAdapter(items));
    }

    /** Replaces the chosen rows (position -> item). */
    public void setDefaultSelectItem(Map<Integer, ?> items) {
        checkItems.clear();
        if (items != null) {
            checkItems.putAll(items);
        }
        if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /** The chosen item (the first one by position), or null when nothing is chosen. */
    public Object getSingleResult() {
        TreeMap<Integer, Object> sorted = new TreeMap<>(checkItems);
        return sorted.isEmpty() ? null : sorted.firstEntry().getValue();
    }

    /** Caps the list at the highest dialog body. */
    protected void setTotalHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int max = getContext().getResources().getDimensionPixelSize(R.dimen.base_ui_jd_dialog_content_maxheight);
        int width = View.MeasureSpec.makeMeasureSpec(getContext().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount() && total <= max; i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += row.getMeasuredHeight() + listView.getDividerHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = Math.min(total, max);
        listView.setLayoutParams(params);
    }

    /** Rows of texts, one of them chosen at a time (several when isAllowListCheckMultiItem). */
    private class ChoiceAdapter extends BaseAdapter {
        private final List<String> items;

        ChoiceAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.jd_common_dialog_style_4_item, null);
            }
            CheckBox check = convertView.findViewById(R.id.jd_common_dialog_style_4_item_check);
            TextView text = convertView.findViewById(R.id.jd_common_dialog_style_4_item_text);
            String item = items.get(position);
            text.setText(item);
            check.setChecked(checkItems.get(position) != null);
            View.OnClickListener choose = v -> {
                if (!isAllowListCheckMultiItem) {
                    checkItems.clear();
                }
                if (checkItems.remove(position) == null) {
                    checkItems.put(position, item);
                }
                notifyDataSetChanged();
            };
            check.setOnClickListener(choose);
            convertView.setOnClickListener(choose);
            return convertView;
        }
    }
}
