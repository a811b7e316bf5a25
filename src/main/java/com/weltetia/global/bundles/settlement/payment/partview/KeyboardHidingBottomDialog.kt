/*
 * A BottomWithButtonsDialog that hides the soft keyboard whenever it is dismissed or stopped. It
 * also sends clicks on the content's grandparent container to OutsideClickListener.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.weltetia.global.amon.global_ui.R
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog

class KeyboardHidingBottomDialog(
    context: Context,
    ratio: Float = 0.6f,
    style: Int = R.style.global_ui_Dialog_From_Bottom
) : BottomWithButtonsDialog(context, ratio, style) {

    override fun setContentView(view: View) {
        super.setContentView(view)
        try {
            // The grandparent is looked up after super.setContentView has attached the view. Any
            // failure is ignored, so the content is still set without the outside-click handling.
            val container = view.parent?.parent as? ViewGroup
            container?.setOnClickListener(OutsideClickListener(this))
        } catch (ignored: Exception) {
        }
    }

    override fun dismiss() {
        val ctx = context
        // The keyboard is hidden only when some view holds focus, using that view's window token.
        currentFocus?.let { focused ->
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focused.windowToken, 0)
        }
        super.dismiss()
    }

    /**
     * The same hiding runs in onStop, which also covers the dialog stopping without a dismiss
     * call.
     */
    override fun onStop() {
        val ctx = context
        currentFocus?.let { focused ->
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focused.windowToken, 0)
        }
        super.onStop()
    }
}
