/*
 * Labeled input row for invoice forms: a title with an optional styled marker, a clearable edit
 * field and a divider, inflated from one layout. Layout attributes supply the label, marker, hint,
 * length limit and input mode. Callers attach watchers, adapters and listeners to the edit field
 * and switch it between normal and error looks with markError and clearError, whose flag isError
 * reports.
 */
package com.weltetia.global.bundles.settlement.receipt.view;

import app.constants.Constants;
import app.invoice.suggest.EmailSuffixAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.settlement.core.listener.InputChangeListener;
import com.jd.lib.settlement.core.ui.JDClearEditText;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.receipt.activity.InvoiceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InvoiceBlockView extends android.widget.LinearLayout{

    private android.widget.LinearLayout container;
    private android.widget.TextView titleView;
    private com.jd.lib.settlement.core.ui.JDClearEditText inputField;
    private android.view.View divider;
    /**
     * A value of 1 switches the field to numeric input in setTextOrHint; any other value leaves
     * the input type unchanged.
     */
    private int inputMode;
    private int index;
    private int maxLength;
    /**
     * Label text from attributes, kept so resetLabel can restore it; it is never null after init.
     */
    private String text;
    private boolean error;


    public InvoiceBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public void addTextWatcher(InvoiceActivity.BlockTextWatcher tw){
        inputField.addTextChangedListener(tw);

    }


    public InvoiceBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public Editable getText(){
        return inputField != null ? inputField.getText() : null;
    }

    public int getIndex(){
        return index;
    }

    public EditText getEditText(){
        return inputField;
    }

    public boolean isError(){
        return error;
    }

    /**
     * The inflated layout is added to this view first, so the findViewById calls below find the
     * title, field and divider inside it.
     */
    public void init(Context context, AttributeSet attributeSet){
        LayoutInflater inflater = LayoutInflater.from(context);
        container = (LinearLayout) inflater.inflate(R.layout.an, null);
        addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = (TextView)findViewById(R.id.wf);
        inputField = (JDClearEditText)findViewById(R.id.dq);
        divider = (View)findViewById(R.id.zo);
        // Indices used: 5 label, 4 marker, 0 hint, 2 maximum length (200 if absent), 1 input mode
        // (0 if absent).
        TypedArray array = context.obtainStyledAttributes(attributeSet, Constants.codesSecondary);
        text = array.getString(5);
        String star = array.getString(4);
        String hint = array.getString(0);
        maxLength = array.getInt(2,200);
        inputMode = array.getInteger(1, 0);  // 0:文字模式 1:数字模式

        // appendFilters later replaces this whole array and adds the same limit back.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        if(TextUtils.isEmpty(text)){
            text = "";
        }

        array.recycle();
        setLabel(text, star);
        // With empty content this only applies the hint, plus the numeric input type when the mode
        // asks for it.
        setTextOrHint("", hint);

    }

    public void setAdapter(EmailSuffixAdapter<String> emailSuffixAdapter){
        inputField.setAdapter(emailSuffixAdapter);

    }

    /**
     * Non-empty content wins and leaves the hint as it was; if both are empty the field is
     * unchanged. The input type is applied again on every call.
     */
    public void setTextOrHint(CharSequence content, String hint){
        if(!TextUtils.isEmpty(content)){
            inputField.setText(content);
        } else if(!TextUtils.isEmpty(hint)){
            inputField.setHint(hint);
        }

        if(inputMode == 1) {
            inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

    }

    public void setIndex(int i){
        index = i;
    }

    public void highlightContainer(){
        container.setBackgroundColor(getResources().getColor(R.color.a7));
    }
    /*
     * 增加输入框内容过滤器
     */
    public void appendFilters(InputFilter[] filters){
        // setFilters replaces rather than adds, so the length limit is appended again after the
        // caller's filters; without it the maximum length from attributes would be lost.
        List<InputFilter> filterList = new ArrayList<>(Arrays.asList(filters));
        filterList.add(new InputFilter.LengthFilter(maxLength));

        if(inputField != null) {
            inputField.setFilters(filterList.toArray(new InputFilter[filterList.size()]));
        }
    }

    /**
     * Sets the field text and divider colors and the flag isError returns; clearError sets the
     * other colors and clears the flag.
     */
    public void markError(){
        inputField.setTextColor(getResources().getColor(R.color.p));
        divider.setBackgroundColor(getResources().getColor(R.color.d));
        error = true;
    }

    public void clearError(){
        inputField.setTextColor(getResources().getColor(R.color.d));

        try {
            divider.setBackgroundColor(getResources().getColor(R.color.x));
        } catch (Exception e) {
            e.printStackTrace();
        }

        error = false;
    }


    public void resetContainerColor(){
        container.setBackgroundColor(getResources().getColor(R.color.a8));
    }

    public void setInputCallback(InputChangeListener inputChangeListener){
        inputField.setListener(inputChangeListener);
    }


    public void setSelection(int i){
        if(inputField != null){
            inputField.setSelection(i);
        }
    }

    public interface Marker {

    }

    /**
     * 设置输入框标题
     * @param title
     * @param star
     */
    public void setLabel(CharSequence title, String star){
        if(TextUtils.isEmpty(star)){
            star = "";

        }

        SpannableString spannableString = new SpannableString(title + star);

        // Only the first marker character is shrunk to 28 pixels and raised; title "Email" with
        // marker "*" gives "Email*" with the spans over positions 5 to 6.
        int start = TextUtils.isEmpty(title) ? 0 : title.length();
        if (!TextUtils.isEmpty(star)) {
            spannableString.setSpan(new AbsoluteSizeSpan(28), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new SuperscriptSpan(), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(spannableString);
    }

    /**
     * Restores the attribute label with a "*" marker, whatever marker was shown before.
     */
    public void resetLabel(){
        setLabel(text, "*");
    }

}
