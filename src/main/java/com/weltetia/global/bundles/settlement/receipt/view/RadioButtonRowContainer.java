/*
 * Single-choice list built from a map of option codes to labels, one row with a radio button and
 * label per entry. bind creates the rows, selects a default and shows them, optionally hiding rows
 * past the fifth. A tap goes from the row click listener to selectItem, which moves the check
 * mark; updateSelection then finds the code and label at the chosen position and passes the code
 * to the activity. The getters return the code and label of the current choice.
 */
package com.weltetia.global.bundles.settlement.receipt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.receipt.activity.ReceiptInfoEditNewActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.Map;

/**
 * 行单选按钮
 */
public class RadioButtonRowContainer extends LinearLayout {

    private static final String TAG = RadioButtonRowContainer.class.getSimpleName();

    private OnSelectListener selectListener;
    /**
     * Position among the map's entries in iteration order; the rows built in bind and the lookup
     * in updateSelection both follow that order.
     */
    private int selectedIndex;
    private int selectedCode;
    private String selectedText = "";
    private Map<String, Object> options;
    private Context context;
    private int itemCount;
    /**
     * True until the first bind finishes; during that bind selectItem only checks the default row
     * and does not call the listener.
     */
    private boolean firstLoad = true;
    private ReceiptInfoEditNewActivity activity;
    private int mode;


    public RadioButtonRowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        firstLoad = true;
    }

    private OnClickListener rowClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            // The row position that bind stored under this tag key.
            int index = (int) view.getTag(R.id.pt);


            selectItem(index);


            JDMtaUtils.onClickWithPageId(context, "Invoice_Checkinfo",getClass().getSimpleName(),"NeworderInvoiceInformation");


        }
    };


    private void selectItem(int index) {
        if (firstLoad) {
            LinearLayout group = (LinearLayout) getChildAt(selectedIndex);
            RadioButton r = (RadioButton) group.getChildAt(0);
            r.setChecked(true);
            updateSelection();
            return;
        }
        // Tapping the row already chosen cannot uncheck it; if it is still checked, only the
        // lookup runs and no listener is called.
        if (index == selectedIndex) {
            //选中变不选中，不让。
            LinearLayout group = (LinearLayout) getChildAt(selectedIndex);
            RadioButton r = (RadioButton) group.getChildAt(0);
            if (r.isChecked()) {
                updateSelection();
                return;
            }
            group = (LinearLayout) getChildAt(selectedIndex);
            r = (RadioButton) group.getChildAt(0);
            r.setChecked(true);

        }

        // Unchecks the old row and checks the new one, recording the index before updateSelection
        // so the lookup uses the new position.
        LinearLayout group = (LinearLayout) getChildAt(selectedIndex);
        RadioButton r = (RadioButton) group.findViewById(R.id.px);
        r.setChecked(false);
        group = (LinearLayout) getChildAt(index);
        r = (RadioButton) group.findViewById(R.id.px);
        r.setChecked(true);
        this.selectedIndex = index;
        updateSelection();
        if (selectListener != null) {
            selectListener.onSelected(1, true, r, index);
        }

    }

    /**
     * Counts through the keys up to selectedIndex; for options {"1":"A","2":"B"} and index 1 the
     * code is 2 and the text "B". Needs activity, which bind sets before the first selection.
     */
    private void updateSelection() {
        int selectedIndexTmp = 0;
        for (Object i : options.keySet()) {
            String unionId = i.toString();

            if (selectedIndex == selectedIndexTmp) {
                this.selectedCode = OrderUtil.parseIntOrDefault(unionId);
                this.selectedText = (String) options.get(unionId);
                break;
            }
            selectedIndexTmp++;
        }
        activity.updateTitleVisibility(mode, selectedCode);
    }

    public int getSelectedCode() {
        return this.selectedCode;
    }

    public String getSelectedText() {
        return this.selectedText;
    }

    /**
     * @param activity
     * @param mode
     * @param options
     * @param selectedIndex 表示options的第几个子项
     * @param collapse      表示是否折叠其他
     */
    public void bind(ReceiptInfoEditNewActivity activity, int mode, Map<String, Object> options, int selectedIndex, boolean collapse) {
        this.options = options;
        this.activity = activity;
        this.mode = mode;
        if (options == null || options.size() <= 0) {
            setVisibility(View.GONE);
            return;
        }
        itemCount = options.size();
        // An index out of range falls back to the first option, e.g. index 7 with 3 options
        // becomes 0.
        this.selectedIndex = selectedIndex;
        if (selectedIndex < 0 || selectedIndex >= itemCount) {
            this.selectedIndex = 0;
        }
        if (this.options == null || this.options.size() == 0) {
            return;
        }


        removeAllViews();
        // Rows start hidden and are shown in the loop below once their label, tag and click
        // listener are set.
        for (int i = 0; i < itemCount; i++) {
            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.cv, null);

            ll.setVisibility(GONE);

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.addView(ll, lp);
        }
        //绑定默认选中项
        selectItem(this.selectedIndex);

        // Cleared after the default selection, so taps and later binds take the normal path and
        // can reach the listener.
        firstLoad = false;
        setVisibility(View.VISIBLE);

        int i = 0;
        for (Map.Entry<String, Object> row : options.entrySet()) {
            LinearLayout flowLayout = (LinearLayout) getChildAt(i);
            if (Log.D && row != null) {
                Log.d(TAG, row.getKey() + "--->" + row.getValue());
            }
            if (flowLayout == null) {
                return;
            }
            RadioButton bgRadio = (RadioButton) flowLayout.getChildAt(0);
            TextView bgText = (TextView) flowLayout.getChildAt(1);
            if (row != null && row.getValue() != null) {
                bgText.setText((CharSequence) row.getValue());
            }
            flowLayout.setTag(R.id.pt, i);
            flowLayout.setOnClickListener(rowClickListener);
            flowLayout.setVisibility(View.VISIBLE);

            i++;
        }


        //折叠
        if (collapse && itemCount >= 5&&this.selectedIndex<5) {
            // Only with collapse set, at least five options and the choice among the first five,
            // so the chosen row stays visible; with 8 options and choice 6 nothing is hidden.
            hideExtraItems();

        }
    }

    public void hideExtraItems() {
        int childCounts = getChildCount();
        // Five or fewer rows leave nothing to hide.
        if (5 >= childCounts) return;
        for (int i = 5; i < childCounts; i++) {
            View view = getChildAt(i);
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener s) {
        this.selectListener = s;
    }

    public interface OnSelectListener {
        void onSelected(int tag, boolean isCheck, RadioButton r, int pos);
    }


}
