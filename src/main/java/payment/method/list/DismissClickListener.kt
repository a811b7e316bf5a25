/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package payment.method.list

import android.view.View
import com.weltetia.common.ui.JDDialog

class DismissClickListener(
    @JvmField val mDialog: JDDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        mDialog.dismiss()
    }

}
