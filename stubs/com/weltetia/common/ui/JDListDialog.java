// Stand-in for the host app's list dialog (com.weltetia.common.ui.JDListDialog): a title, a list of rows
// (ListDialogEntity: a bold title above its text, or the caller's adapter) and one button.
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.R;

import java.util.List;

public class JDListDialog extends JDDialog {

    public JDListDialog(Context context) {
        super(context);
    }

    void useList(ListAdapter adapter) {
        ListView listView = findViewById(R.id.jd_dialog_list);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        int max = getContext().getResources().getDimensionPixelSize(R.dimen.base_ui_jd_dialog_content_maxheight);
        listView.getLayoutParams().height = adapter.getCount() > 4 ? max : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    void useEntities(List<ListDialogEntity> entities) {
        useList(new BaseAdapter() {
            @Override
            public int getCount() {
                return entities.size();
            }

            @Override
            public Object getItem(int position) {
                return entities.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                row.setTextColor(getContext().getResources().getColor(R.color.c_262629));
                row.setPadding(0, 12, 0, 12);
                ListDialogEntity entity = entities.get(position);
                SpannableStringBuilder text = new SpannableStringBuilder();
                if (!TextUtils.isEmpty(entity.title)) {
                    text.append(entity.title, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append('\n');
                }
                if (entity.content != null) {
                    text.append(entity.content);
                }
                row.setText(text);
                return row;
            }
        });
    }
}
