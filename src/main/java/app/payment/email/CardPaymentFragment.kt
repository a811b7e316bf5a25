/*
 * Runs the screen for entering a credit card for the CCP payment option and saving it as the
 * order's cached payment. onViewCreated first reads the payment method, user info, optional cached
 * card and pre-order from the activity intent. It then builds the title bar, the AddCardInfoView
 * form, the promo rows, the row of child-method logos and a PromoListLayout, and wires callbacks
 * between them. The form reports its validity to the confirm button and each card to the promo
 * list, and the promo list reports the selected promo back into this fragment. On confirm, the
 * form data, resolved card status and selected promo go into SavePaymentCacheParams for
 * cachePaymentMethod; success finishes the activity with a result, and failure only sends a
 * tracking event.
 */
package app.payment.email

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.jd.framework.json.JDJSONObject
import com.weltetia.cleanmvp.ui.BaseFragment
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.global.bundles.settlement.payment.partview.AddCardInfoView
import com.weltetia.global.bundles.settlement.payment.partview.PromoListLayout
import com.weltetia.global.bundles.settlement.payment.utils.request.cachePaymentMethod
import com.weltetia.global.bundles.settlement.payment.utils.request.resolveCardStatus
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle

class CardPaymentFragment : BaseFragment() {

    /**
     * 获取到的支付方式
     */
    private lateinit var paymentMethodItem1: PaymentMethod.PaymentMethodItem1
    private lateinit var paymentUserInfo: PaymentMethod.UserInfoItem
    /**
     * Null when the intent carries no cached card; it sets the form's starting bind status and is
     * passed to resolveCardStatus on confirm.
     */
    private var cacheCardItem: PaymentMethod.CacheCardItem? = null
    private lateinit var preOrderVo: PreOrderVo
    /**
     * Promos of the chosen method; when null or empty, renderPromos hides the whole promo section.
     */
    private var promoList: ArrayList<PaymentMethod.PromoItem>? = null

    /**
     * Set only through the PromoListLayout selection callback; when it is non-null on confirm, its
     * code and id go into the request with promoFlag true.
     */
    private var selectedPromo: PaymentMethod.PromoItem? = null

    /**
     * 超过前四条后被隐藏的促销视图
     */
    private val hiddenPromoViews: ArrayList<View> = ArrayList<View>()

    /**
     * Child methods whose logos are drawn into the R.id.ai row; it is read from
     * paymentMethodItem1, so it is set only if the intent reads above it succeed.
     */
    private lateinit var paymentMethodItem: ArrayList<PaymentMethod.PaymentMethodItem2>

    private lateinit var promoListLayout: PromoListLayout

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Card entry form, created in onViewCreated and used later by the confirm click to validate
     * the input and build the cached card.
     */
    private lateinit var cardInfoView: AddCardInfoView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every extra is cast directly, so a missing or mistyped value throws; the catch prints
        // it, the rest of this block is skipped, and setup continues below.
        try {
            paymentMethodItem1 = thisActivity.intent.getSerializableExtra("PaymentMethodItem") as PaymentMethod.PaymentMethodItem1
            paymentUserInfo = thisActivity.intent.getSerializableExtra("UserInfo") as PaymentMethod.UserInfoItem
            cacheCardItem = thisActivity.intent.getSerializableExtra("PaymentCacheCard") as PaymentMethod.CacheCardItem?
            preOrderVo = thisActivity.intent.getSerializableExtra("PaymentOrderSKU") as PreOrderVo


            paymentMethodItem = paymentMethodItem1.childItems
            promoList = paymentMethodItem1.promoList
        } catch (t: Throwable) {
            t.printStackTrace()
        }


        // Title
        val titleView = JdThemeTitle(thisActivity)
        titleView.setModuleId("TRADE")
        titleView.setCustomOpen(true)
        titleView.setStatusBarHint(true)

        titleView.setTitleText(getString(R.string.an))
        titleView.setLeft1DrawableId("back")

        titleView.setLeftIv1ClickListener(object : View.OnClickListener {
                override// 点击事件
                fun onClick(currentView: View) {
                    thisActivity.finish()
                }
            }
        )
        titleView.loadTheme()
        requireView().findViewById<FrameLayout>(R.id.e).addView(titleView)

        // Add Credit Card,cvv2, date
        cardInfoView = AddCardInfoView(thisActivity, null, 0)
        val lp: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        cardInfoView.layoutParams = lp
        val params: ConstraintLayout.LayoutParams
                = cardInfoView.layoutParams as ConstraintLayout.LayoutParams
        // lp and params are the same object, so these constraints apply when the view is added to
        // R.id.n0 below; they place the form under the logo row R.id.ai.
        params.topToBottom = R.id.ai
        // Converts 10dp to pixels with rounding: at density 2.75 this is 27.5 + 0.5 = 28 px.
        params.topMargin = (10 * thisActivity.resources.displayMetrics.density + 0.5f).toInt()

        // With no cached card the form starts fresh. A card that is not fully stored gives
        // NO_FULL_CARD even if it is expired, a full expired card gives CARD_EXPIRED, and a full
        // valid card keeps NEW_CARD but still passes its innerUuid, or an empty string when that
        // is null.
        if (cacheCardItem == null) {
            cardInfoView.setBindCardInfo("NEW_CARD", "", "")
        } else {
            var bindCardStatus = "NEW_CARD"
            if (!cacheCardItem!!.fullCardFlag) {
                bindCardStatus = "NO_FULL_CARD"
            } else if (cacheCardItem!!.expireCardFlag) {
                bindCardStatus = "CARD_EXPIRED"
            }
            cardInfoView.setBindCardInfo(bindCardStatus,
                cacheCardItem!!.innerUuid ?: "", "")
        }
        val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.n0)
        constraintLayout.addView(cardInfoView)


        // Promotions
        renderPromos()

        // Payment List
        for (item in paymentMethodItem) {
            val imageView = SimpleDraweeView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // Each logo is 22x16dp; at density 3 this gives 66.5 and 48.5 before truncation, so
            // 66x48 px.
            val w = (22 * thisActivity.resources.displayMetrics.density + 0.5f).toInt()
            val h = (16 * thisActivity.resources.displayMetrics.density + 0.5f).toInt()

            val llParams = ViewGroup.LayoutParams(w,h)
            requireView().findViewById<LinearLayout>(R.id.ai).addView(imageView, llParams)
            JDImageUtils.displayImage(item.logoH5, imageView)
        }


        // 获取promotionList
        val promoListContainer = requireView().findViewById<LinearLayout>(R.id.e4)
        // context!! throws if the fragment is no longer attached.
        promoListLayout = PromoListLayout(context!!, null, 0)
        promoListLayout.setScrollView(requireView().findViewById<ScrollView>(R.id.d))
        promoListLayout.setPreOrder(preOrderVo)
        // The chosen promo is only stored here and is read when the confirm button is clicked.
        promoListLayout.setOnPromoSelected { selectedPromo = it }
        promoListContainer.addView(promoListLayout)


        // isActivated changes only the button's state and does not block clicks, so the click
        // handler checks the form again itself.
        cardInfoView.setValidityCallback { valid ->
            requireView().findViewById<Button>(R.id.ra).isActivated = valid
        }

        // Each card the form reports is handed to promoListLayout through its card property.
        cardInfoView.setCardCallback { cardVo ->
            promoListLayout.card = cardVo
        }

        // Confirm Button
        requireView().findViewById<Button>(R.id.ra).isActivated = false
        requireView().findViewById<Button>(R.id.ra).setOnClickListener(
            object : View.OnClickListener {
                override// 点击事件
                fun onClick(currentView: View) {
                    val et: EditText? = cardInfoView.findViewById<TextInputLayout>(R.id.aj).editText
                    // The safe call skips clearing focus when the input layout has no editor.
                    et?.clearFocus()

                    // The first invalid field gets focus and no request is sent, so only a fully
                    // valid form reaches the request.
                    val firstInvalidField: EditText? = cardInfoView.getFirstInvalidField()
                    if (firstInvalidField != null) {
                        firstInvalidField.requestFocus()
                        return
                    }


                    val params: SavePaymentCacheParams
                            = SavePaymentCacheParams()
                    params.userInfo = paymentUserInfo
                    val cachePayment: SavePaymentCacheParams.CachePaymentItem
                            = SavePaymentCacheParams.CachePaymentItem()
                    // The request is always tagged with the CCP first item code, which matches the
                    // type returned on success.
                    cachePayment.firstItemCode = "CCP"
                    val ccpCacheCard: PaymentMethod.CCPCacheCardItem
                            = PaymentMethod.CCPCacheCardItem()
                    val fromForm: PaymentMethod.CacheCardItem
                            = cardInfoView.buildCacheCardItem()
                    // resolveCardStatus returns a pair: its first value becomes bindCardType and
                    // its second becomes innerUuid, replacing whatever the form built.
                    var cardStatus = resolveCardStatus(cacheCardItem)
                    fromForm.bindCardType = cardStatus.first
                    fromForm.innerUuid = cardStatus.second
                    ccpCacheCard.cacheCard = fromForm
                    if (selectedPromo != null) {
                        ccpCacheCard.promoFlag = true
                        ccpCacheCard.promoCode =
                            selectedPromo!!.promoCode
                        ccpCacheCard.promoId = selectedPromo!!.promoId
                    } else {
                        ccpCacheCard.promoFlag = false
                    }
                    cachePayment.ccpCacheCard = ccpCacheCard
                    params.cachePayment = cachePayment

                    // Both outcomes send an add-card tracking event with the same params, tagged
                    // success or fail.
                    cachePaymentMethod(params, object : ApiCallback<String> {
                        override fun onSuccess(response: String) {
                            FillOrderHelper.sendAddCardEvent(context, params, "success", "")
                            // The activity must be a PaymentAdapterActivity or the cast below
                            // throws; it finishes with code 1202 and a bundle whose type is CCP.
                            val args: Bundle
                                = Bundle()
                            args.putString("type", "CCP")
                            (thisActivity as PaymentAdapterActivity)
                                .finishWithResult(1202, args)
                        }
                        // On failure the screen stays open; the event carries the resultCode from
                        // the response, or null when the response itself is null.
                        override fun onFailure(fail: JDJSONObject?) {
                            fail.toString()
                            FillOrderHelper.sendAddCardEvent(context, params, "fail", fail?.getString("resultCode"))
                        }
                    })
                }
            }
        )

    }

    /**
     * Every key event, back included, gets false from this fragment whatever the key code.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not applied at inflation.
     */
    override fun onCreateViews(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        return  inflater.inflate(R.layout.c3,null, false)
    }

    /**
     * 渲染促销列表
     */
    private fun renderPromos() {
        // With no promos, both the promo header text and the R.id.n4 container are hidden and no
        // rows are inflated.
        if (promoList == null || promoList!!.size == 0) {
            requireView().findViewById<TextView>(R.id.us).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.n4).visibility = View.GONE
            return
        }

        val promotionList = promoList!!
        // 遍历
        promotionList.forEachIndexed { index, promotionItem ->
            val promotionItemLayout: View = layoutInflater.inflate(R.layout.c4,null)
            requireView().findViewById<LinearLayout>(R.id.n4).addView(promotionItemLayout)
            // Only the first four rows show; with six promos, indices 4 and 5 are hidden and
            // stored in hiddenPromoViews.
            if (index >= 4) {
                promotionItemLayout.visibility = View.GONE
                this.hiddenPromoViews.add(promotionItemLayout)
            }
            JDImageUtils.displayImage(promotionItem.logoH5, promotionItemLayout.findViewById<SimpleDraweeView>(R.id.nj))
            promotionItemLayout.findViewById<TextView>(R.id.nm).text = promotionItem.adWord
        }

        // 显示“显示更多”“显示更少”条目
        if (promotionList.size > 4) {
            val moreOrLessView = layoutInflater.inflate(R.layout.c5,null)
            requireView().findViewById<LinearLayout>(R.id.n4).addView(moreOrLessView)
            moreOrLessView.setOnClickListener(object : View.OnClickListener {
                override// 点击事件
                fun onClick(currentView: View) {
                    toggleMoreOrLess(moreOrLessView, currentView)
                }
            })
        }
    }

    /**
     * Flips the arrow's selected state, swaps the label between two strings, then makes every
     * stored row visible while the arrow is selected and hides them again when it is not.
     */
    private fun toggleMoreOrLess(moreOrLessView: View, currentView: View?) {
        moreOrLessView.findViewById<ImageView>(R.id.nk).isSelected = !moreOrLessView.findViewById<ImageView>(R.id.nk).isSelected
        moreOrLessView.findViewById<TextView>(R.id.nl).text = if (moreOrLessView.findViewById<ImageView>(R.id.nk).isSelected) getText(R.string.a_) else getText(R.string.ah)
        // 显示/隐藏
        for (ev in hiddenPromoViews) {
            ev.setVisibility(if (moreOrLessView.findViewById<ImageView>(R.id.nk).isSelected) View.VISIBLE else View.GONE)
        }
    }
}
