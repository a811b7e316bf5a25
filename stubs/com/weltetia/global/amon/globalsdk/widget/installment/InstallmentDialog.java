// Stand-in for the host app's installment widget (com.weltetia.global.amon.globalsdk.widget.installment): a bottom
// sheet showing the installment offer.
package com.weltetia.global.amon.globalsdk.widget.installment;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.global.amon.globalsdk.widget.installment.entity.InstallmentEntity;
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog;

public class InstallmentDialog extends BottomWithButtonsDialog {
    private final TextView textView;

    public InstallmentDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.common_installment_title));
        setCancelIcon(true);
        textView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setContentView(textView);
    }

    public void initData(InstallmentEntity entity) {
        textView.setText(entity == null ? null : entity.text);
    }
}
