/*
 * Adds the paste handling of JDCustomEditText to the clear-icon field: a paste first rewrites the
 * clipboard to the phone number that JdStringUtils extracts, and the inherited paste then inserts
 * it.
 */
package com.jd.lib.settlement.core.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.weltetia.jdsdk.utils.JdStringUtils;

public class JDPhoneNumberEditText extends JDClearEditText {
    public JDPhoneNumberEditText(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        if (id == android.R.id.paste) {
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence pasteText = "";
            if (clip != null)
                pasteText = clip.getText();
            // An empty or absent clipboard is left as it is, so the paste proceeds as usual.
            if (!TextUtils.isEmpty(pasteText)) {
                // keep only the phone number of the pasted text
                String phoneNumber = JdStringUtils.getPhoneNumber(pasteText.toString());
                clip.setText(phoneNumber);
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
