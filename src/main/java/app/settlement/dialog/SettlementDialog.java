/*
 * Dialog with a custom style and no title bar; only flag 2000 sets a content layout, and any other
 * flag leaves it empty.
 */
package app.settlement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.weltetia.global.bundles.settlement.feature.R;

public class SettlementDialog extends Dialog {

    public SettlementDialog(Context context, int flag) {
        super(context, R.style.j);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (flag == 2000) {
            this.setContentView(R.layout.a_);
        }
    }
}
