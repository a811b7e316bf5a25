/*
 * Shows delivery service details as a list, with a tip line and a confirm button. The constructor
 * inflates the layout, wires the confirm button to DismissClickListener and wires the tip to
 * DeliveryDetailClickListener, which reads the package-private url and activity fields. setData
 * stores the tip and URL and appends an icon to the tip. It then either refreshes the existing
 * DeliveryServiceAdapter or installs a new one and limits the list height.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.settlement.DeliveryServiceDetail;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import com.weltetia.global.bundles.settlement.fillorder.adapter.DeliveryServiceAdapter;

import java.util.ArrayList;

import app.text.TextHelper;

public class DeliveryServiceDialog extends JDDialog {
    /**
     * url and activity are package-private so DeliveryDetailClickListener can read them; url stays
     * null until setData runs.
     */
    String url;
    BaseActivity activity;

    private ListView listView;
    private TextView tipView;
    private Button confirmButton;
    private String tipText;

    public DeliveryServiceDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.a0);
        this.activity = activity;
        listView = findViewById(R.id.cr);
        tipView = findViewById(R.id.ct);
        confirmButton = findViewById(R.id.cu);
        confirmButton.setOnClickListener(new DismissClickListener(this));
        tipView.setOnClickListener(new DeliveryDetailClickListener(this));
    }

    public void setData(ArrayList<DeliveryServiceDetail> list, String tip, String detailUrl) {
        tipText = tip;
        url = detailUrl;
        Drawable drawable = activity.getResources().getDrawable(R.drawable.gg);
        if (!TextUtils.isEmpty(tipText) && null != tipView) {
            // The tip is padded with three spaces and the image span covers only the last
            // character, [length-1, length). "Tip" padded to "Tip   " puts the icon at index 5,
            // leaving two spaces before it.
            tipText = TextHelper.appendStrings(new StringBuilder(), tipText, "   ");
            SpannableString spannableString = new SpannableString(tipText);
            // ImageSpan draws the drawable within its bounds, so they are set to the drawable's
            // natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), tipText.length() - 1, tipText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipView.setText(spannableString);
        }
        ListAdapter adapter = listView.getAdapter();
        // Later calls only swap the data and refresh the list. The height is limited only on the
        // first call, when no DeliveryServiceAdapter is attached yet.
        if (adapter instanceof DeliveryServiceAdapter) {
            DeliveryServiceAdapter deliveryServiceAdapter = (DeliveryServiceAdapter) adapter;
            deliveryServiceAdapter.setData(list);
            deliveryServiceAdapter.notifyDataSetChanged();
        } else {
            DeliveryServiceAdapter deliveryServiceAdapter = new DeliveryServiceAdapter(list, activity);
            listView.setAdapter(deliveryServiceAdapter);
            setTotalHeightofListView(listView);
        }
    }

    /**
     * 列表高度不超过弹框内容的最大高度
     */
    protected void setTotalHeightofListView(ListView listView) {
        try {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            // Sets the list to the maximum content height once the row count reaches max divided
            // by 120dp; shorter lists keep their layout height. A 360px maximum with 120px rows
            // gives a threshold of 3, so three or more rows set the height to 360. A maximum
            // smaller than one row gives a threshold of 0, so any non-empty list is set to the
            // maximum.
            int realCount = listAdapter.getCount();
            if (realCount <= 0) {
                return;
            }
            int itemHeigth = DPIUtil.dip2px(120);
            int maxHeigth = (int) activity.getResources().getDimension(com.weltetia.common.R.dimen.base_ui_jd_dialog_content_maxheight);
            if (realCount >= maxHeigth / itemHeigth) {
                android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = maxHeigth;
                listView.setLayoutParams(params);
                listView.requestLayout();
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }
}
