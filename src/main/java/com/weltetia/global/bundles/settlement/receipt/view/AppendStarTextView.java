/*
 * Text view that shows its text followed by a suffix taken from layout attributes, with the suffix
 * drawn smaller and raised. The constructors read the initial text and suffix, and every setText
 * call rebuilds the shown text as text plus suffix.
 */
package com.weltetia.global.bundles.settlement.receipt.view;

import app.constants.Constants;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;

/**
 * 在文本后跟上最后的星号
 */
public class AppendStarTextView extends androidx.appcompat.widget.AppCompatTextView {

    private String star = "*";

    public AppendStarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AppendStarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads index 0 as the initial text and index 2 as the suffix, and turns a missing suffix into
     * empty. The one-argument super.setText still goes through the overridden setText below, so
     * the suffix is appended there.
     */
    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Constants.codesPrimary);
        String text = typedArray.getString(0);
        star = typedArray.getString(2);
        if(TextUtils.isEmpty(star)){
            star = "";

        }
        if(TextUtils.isEmpty(text)){
            text = "";
        }
        typedArray.recycle();

        super.setText(text);

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        SpannableString spannableString = new SpannableString((text == null ? "" : text) + star);

        // Only the suffix's first character is spanned, at 28 pixels and as superscript; text
        // "Name" with suffix "*" gives "Name*" with the spans over positions 4 to 5.
        int start = TextUtils.isEmpty(text) ? 0 : text.length();
        if (!TextUtils.isEmpty(star)) {
            spannableString.setSpan(new AbsoluteSizeSpan(28), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new SuperscriptSpan(), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannableString, type);
    }


}
