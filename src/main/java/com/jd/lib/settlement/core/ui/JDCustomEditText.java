/*
 * An EditText that, on paste, first replaces the clipboard text with the phone number that
 * JdStringUtils.getPhoneNumber extracts from it, then lets the normal paste insert that value.
 */
package com.jd.lib.settlement.core.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.weltetia.jdsdk.utils.JdStringUtils;

public class JDCustomEditText extends EditText {
    public JDCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        if (id == android.R.id.paste) {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence pasteText = "";
            if (clip != null)
                pasteText = clip.getText();
            if (!TextUtils.isEmpty(pasteText)) {
                // keep only the phone number of the pasted text
                String phoneNumber = JdStringUtils.getPhoneNumber(pasteText.toString());
                // The clipboard is overwritten rather than the field, so the reduced text stays on
                // the clipboard after this paste; other menu actions pass through unchanged.
                clip.setText(phoneNumber);
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
