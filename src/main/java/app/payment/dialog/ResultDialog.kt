/*
 * Shows a dialog whose icon is chosen by type and which closes when its button is tapped.
 */
package app.payment.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.weltetia.global.bundles.settlement.feature.R

class ResultDialog(context: Context, type: Int) : Dialog(context, R.style.d) {
    init {
        setContentView(R.layout.c1)
        // Type 1 and type 2 each set their own icon; any other value leaves the image the layout
        // already defines.
        when (type) {
            1 -> {
                findViewById<ImageView>(R.id.oc).setImageResource(R.drawable.f4)
            }

            2 -> {
                findViewById<ImageView>(R.id.oc).setImageResource(R.drawable.f5)
            }
        }

        findViewById<Button>(R.id.ob).isActivated = true
        findViewById<Button>(R.id.ob).setOnClickListener(object : View.OnClickListener {
            override// 点击事件
            fun onClick(currentView: View) {
                // cancel() runs any cancel listener and then dismisses the dialog.
                cancel()
            }
        })
    }
}
