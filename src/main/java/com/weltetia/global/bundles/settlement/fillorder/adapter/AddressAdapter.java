/*
 * Shows a list of user addresses, each row holding a check box and the address text, and keeps at
 * most one row selected. Once a row is chosen, the selection never drops back to none. The
 * selection lives in checkedItems, keyed by row position, together with selectedPosition. Only the
 * check-box click listener changes them, and a tap on the row reaches that listener through
 * performClick. getView reads the map to set each recycled check box, and the first time row 0 is
 * bound it clicks that row so the first address starts out selected. getCheckedItem returns the
 * address stored for selectedPosition, or null before any selection.
 */
package com.weltetia.global.bundles.settlement.fillorder.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.ui.ViewHolder;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {

    private ArrayList<UserAddress> addresses;
    private Context context;
    /**
     * Maps row position to the chosen UserAddress; the click listener keeps at most one entry in
     * it.
     */
    private SparseArray checkedItems = new SparseArray();
    /**
     * Cleared after row 0 has been auto-clicked once, so binding row 0 again later does not toggle
     * the user's choice.
     */
    private boolean autoSelectFirst = true;

    /**
     * Starts at 0 and is read by getCheckedItem; it only yields an address once checkedItems has
     * an entry.
     */
    private int selectedPosition;
    
    public AddressAdapter(Context context, ArrayList<UserAddress> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public Object getCheckedItem() {
        return checkedItems.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position <= addresses.size() - 1) {
            return addresses.get(position);
        } else {
            return "";
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserAddress address = (UserAddress) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jd_common_dialog_style_4_item, null);
        }
        final CheckBox checkBox = ViewHolder.get(convertView, R.id.jd_common_dialog_style_4_item_check);
        final TextView textView = ViewHolder.get(convertView, R.id.jd_common_dialog_style_4_item_text);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box has already toggled when onClick runs, so isChecked reports the
                // new state.
                if (checkBox.isChecked()) {
                    // Another row is checked, so it is dropped and the list refreshed so that row
                    // redraws unchecked. For example, with row 0 selected, tapping row 2 clears
                    // {0}, stores {2} and sets selectedPosition to 2.
                    if (checkedItems.size() > 0) {
                        checkedItems.clear();
                        AddressAdapter.this.notifyDataSetChanged();
                    }
                    checkedItems.put(position, address);
                    selectedPosition = position;
                } else {
                    // Unchecking the only selected row puts it back and refreshes, so the box
                    // redraws checked and the selection never becomes empty.
                    checkedItems.remove(position);
                    if (checkedItems.size() < 1) {
                        checkedItems.put(position, address);
                        AddressAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row goes through the check box, so both paths share the
                // same toggle logic.
                checkBox.performClick();
            }
        });
        
        // A recycled view keeps the previous row's check state, so it is reset from checkedItems
        // on every bind.
        if (checkedItems.size() > 0) {
            if (checkedItems.get(position) != null) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setChecked(false);
        }
        textView.setText(address.getWhere());
        
        // performClick toggles the box that was just set unchecked (nothing is selected yet) and
        // runs the listener, which stores row 0 as the selection.
        if (autoSelectFirst && position == 0) {
            checkBox.performClick();
            autoSelectFirst = false;
        }
        return convertView;
    }

}
