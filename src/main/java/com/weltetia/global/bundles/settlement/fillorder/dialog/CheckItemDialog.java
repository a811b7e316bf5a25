/*
 * Shows a list of strings as rows with check boxes. setupListView finds the ListView with id
 * jd_dialog_list, stores it in the inherited listView field and attaches a private adapter built
 * from the data. The selection lives in the inherited checkItems collection, keyed by row
 * position. The adapter reads it when binding rows and writes to it when a box is clicked. The
 * inherited isAllowListCheckMultiItem flag decides whether checking a row clears earlier choices,
 * and style "style4" also keeps at least one row checked. Each click sends the row's text to the
 * TextCallback.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.global.bundles.settlement.fillorder.listener.TextCallback;

import java.util.ArrayList;

/**
 * 列表类型多选弹框
 *
 */

public class CheckItemDialog extends JDCheckDialog {

    /**
     * Binds each string to a check box and label. "style6" gets its own row layout; any other
     * style value, including null, uses the style-4 layout.
     */
    private class CheckItemAdapter extends BaseAdapter {
        /**
         * Holds the row's views and is stored as the row's tag, so recycled rows skip the
         * findViewById lookups.
         */
        private class ItemViewHolder {
            public CheckBox checkBox;
            public TextView textView;
        }

        private ArrayList<String> items;
        private Context context;
        private String style;
        private TextCallback callback;

        public CheckItemAdapter(Context context, ArrayList<String> items, String style, TextCallback callback) {
            super();
            this.items = items;
            this.context = context;
            this.style = style;
            this.callback = callback;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // A position outside the list yields an empty string instead of throwing; with 3
            // items, both -1 and 3 give "".
            if (position < 0 || position > items.size() - 1) {
                return "";
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String text = (String) getItem(position);
            // A new row is inflated when there is no view to recycle, or when the recycled view
            // carries no holder tag to reuse.
            if (convertView == null || convertView.getTag() == null) {
                final ItemViewHolder holder = new ItemViewHolder();
                if ("style6".equals(this.style)) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.jd_common_dialog_style_6_item, null);
                    holder.checkBox = convertView.findViewById(R.id.jd_common_dialog_style_6_item_check);
                    holder.textView = convertView.findViewById(R.id.jd_common_dialog_style_6_item_text);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.jd_common_dialog_style_4_item, null);
                    holder.checkBox = convertView.findViewById(R.id.jd_common_dialog_style_4_item_check);
                    holder.textView = convertView.findViewById(R.id.jd_common_dialog_style_4_item_text);
                }
                convertView.setTag(holder);
            }
            final ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            // A new listener is built on every bind so it captures this row's current position and
            // text; a recycled row would otherwise report the row it showed before.
            final View.OnClickListener checkBoxOl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单选时处理
                    if (holder.checkBox.isChecked()) {
                        // In single-select mode, checking a row first empties the selection and
                        // redraws the list so the old row unchecks; with row 2 checked, clicking
                        // row 5 leaves only position 5 selected.
                        if (!isAllowListCheckMultiItem && checkItems.size() > 0) {
                            checkItems.clear();
                            CheckItemAdapter.this.notifyDataSetChanged();
                        }
                        checkItems.put(position, text);
                    } else {
                        // Unchecking removes the entry. Under style4 the removal is undone and the
                        // list redrawn if nothing would remain selected, so the last checked row
                        // cannot be cleared.
                        checkItems.remove(position);
                        if ("style4".equals(style)) {
                            // 如果是单选为强制单选，保证有且只有一个被选中
                            if (checkItems.size() < 1) {
                                checkItems.put(position, text);
                                CheckItemAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }
                    // Fires on every click, whether checking or unchecking, and passes only the
                    // row's text, not its new state.
                    callback.onTextValue(text);
                }
            };
            holder.checkBox.setOnClickListener(checkBoxOl);
            // A tap anywhere on the row is forwarded as a click on the box, which toggles it and
            // runs the same listener.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkBox.performClick();
                }
            });
            // 根据已选项刷新勾选状态
            if (!isAllowListCheckMultiItem) {
                if (checkItems.size() > 0) {
                    if (checkItems.get(position) != null) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                if (checkItems.get(position) != null) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
            holder.textView.setText(text);
            return convertView;
        }

    }

    public CheckItemDialog(Context context) {
        super(context);
    }

    /**
     * Builds a new CheckItemAdapter for dataList in place of the adapter argument. Nothing happens
     * when the layout has no ListView with id jd_dialog_list.
     */
    public void setupListView(Context context, BaseAdapter adapter, ArrayList<String> dataList, String style,
                              TextCallback callback) {
        View view = findViewById(R.id.jd_dialog_list);
        if (view != null) {
            if (view instanceof ListView) {
                listView = (ListView) view;
                adapter = new CheckItemAdapter(context, dataList, style, callback);

                // For style4 with a non-empty list and no prior choice, row 0 is preselected
                // before the adapter is attached, so the first bind shows it checked; ["A","B"]
                // starts with position 0 mapped to "A".
                if ("style4".equals(style)) {
                    // 如果是单选为强制单选，保证有且只有一个被选中
                    if (dataList.size() > 0 && checkItems.size() < 1) {
                        checkItems.put(0, dataList.get(0));
                    }
                }
                listView.setAdapter(adapter);
                setTotalHeightofListView(listView);
            }
        }
    }

}
