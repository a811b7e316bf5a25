/*
 * Shows a checkbox switch for the presale earnest option. initView builds a two-part label in
 * which the second string resource is drawn smaller and in its own colour, and mirrors every
 * change of checked state into the floor's JSON object. onEvent ticks the box when it receives
 * this floor's switch event, while showData and the Mat setters have empty bodies.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;

/**
 * 预售定金Switch楼层
 */
public class PresaleEarnestSwitchFloor extends BaseNewFillOrderFloor {
    private TextView earnestTv;
    /**
     * Public, so other code can read or set it; it stays null until initView runs, which onEvent
     * guards against.
     */
    public CheckBox earnestBox;
    private View bottomLine1;
    private View bottomLine2;

    /**
     * getActionName returns ACTION_NAME; EVENT_ACTION appends ".switch" to give
     * "PresaleEarnestSwitchFloor.switch", the only event code onEvent acts on.
     */
    public static final String ACTION_NAME = "PresaleEarnestSwitchFloor";
    public static final String EVENT_ACTION = ACTION_NAME + ".switch";

    public PresaleEarnestSwitchFloor(Context context, NewFillOrderFloorData floorEntity, String action, ViewGroup parent) {
        super(context, floorEntity, action, parent);
    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat beforeSubmitOrderMat) {
    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat submitOrderMat) {
    }

    @Override
    public void setOrderMat(MatBase orderMat) {
    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMat) {

    }

    protected void onDestroyView() {

    }

    @Override
    protected int createLayout() {
        return R.layout.cs;
    }

    protected void initView() {
        earnestBox = (CheckBox) findViewById(R.id.p1);
        earnestTv = (TextView) findViewById(R.id.p2);
        SpannableStringBuilder spStr = new SpannableStringBuilder(getResources().getString(R.string.fh));
        // start and end bracket only the appended second string, so the 0.86 size span and the
        // colour span cover that part alone; inclusive-inclusive spans would also grow over text
        // inserted at either edge.
        int start = spStr.length();
        spStr.append(getResources().getString(R.string.fi));
        int end = spStr.length();
        RelativeSizeSpan ds = new RelativeSizeSpan(0.86f);
        spStr.setSpan(ds, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan fs = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.aa));
        spStr.setSpan(fs, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        earnestTv.setText(spStr);


        // Every toggle, whether by the user or by onEvent, writes the new state under
        // "presale.Switch" and overwrites the previous value.
        earnestBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getJSONObject().put("presale.Switch", isChecked);
            }
        });
    }

    /**
     * 收到切换事件时勾选定金选项
     */
    public void onEvent(String eventCode, Object object) {
        // Any other event code is ignored, and setChecked fires the listener above only when the
        // state actually changes.
        if (EVENT_ACTION.equals(eventCode)) {
            if (earnestBox != null) {
                earnestBox.setChecked(true);
            }
        }
    }

    public String getActionName() {
        return ACTION_NAME;
    }

    /**
     * Nothing is read from the template; the switch state comes only from user toggles and
     * onEvent.
     */
    @Override
    public void showData(NewFillOrderFloorTemplate floorTemplate) {

    }
}
