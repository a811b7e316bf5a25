/*
 * Hosts one payment fragment chosen by an integer id passed in the launch intent. start builds the
 * intent, copies the caller's args alongside the id and launches for a result; onCreate maps ids 1
 * to 5 to fragment classes and installs the chosen one in the layout container. finishWithResult
 * returns a Bundle to the launching activity under the key value and closes the screen.
 */
package com.weltetia.global.bundles.settlement.payment.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.payment.email.CardPaymentFragment
import app.payment.email.EmailPaymentFragment
import app.payment.email.InstallmentCardFragment
import app.payment.email.OlpPaymentFragment
import app.payment.email.OlpPaymentHost
import com.weltetia.cleanmvp.ui.BaseFragment
import com.weltetia.common.BaseActivity
import com.weltetia.global.bundles.settlement.feature.R

/*
*支付bundle，中间适配类
* */
class PaymentAdapterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.c0)
        // On recreation the fragment manager restores the existing fragment.
        if (savedInstanceState != null) return
        // A missing extra yields -1, which, like any id outside 1..5, reaches the else branch and
        // throws.
        val fragmentId = intent.getIntExtra("FragmentID", -1)
        val fragment: BaseFragment = when (fragmentId) {
            1 -> {
                CardPaymentFragment()
            }

            2 -> {
                OlpPaymentHost()
            }

            3 -> {
                InstallmentCardFragment()
            }

            4 -> {
                EmailPaymentFragment()
            }

            5 -> {
                OlpPaymentFragment()
            }

            else -> {
                throw IllegalAccessError("PaymentAdapterActivity Not find  $fragmentId !!!")
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.be, fragment)
            .commitNow()
    }


    companion object {

        /**
         * 启动 PaymentAdapterActivity 统一的入口。
         * @param context 上下文
         * @param fragmentId fragment静态id
         */
        @JvmStatic
        fun start(context: Context, fragmentId: Int, args: Bundle) {
            val intent = Intent(context, PaymentAdapterActivity::class.java)
            intent.putExtra("FragmentID", fragmentId)
            // Added after the id, so an args entry named FragmentID would replace it.
            intent.putExtras(args)
            // With a non-Activity context nothing is launched and the call returns silently.
            if (context is Activity) {
                context.startActivityForResult(intent, 1201)
            }
        }
    }


    fun finishWithResult(result: Int, paymentResult: Bundle) {
        val intent = Intent()
        intent.putExtra("value", paymentResult)
        setResult(result, intent)
        finish()
    }
}
