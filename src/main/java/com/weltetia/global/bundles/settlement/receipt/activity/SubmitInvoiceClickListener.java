/*
 * Validates the invoice form on submit, saves it through updateInvoiceInfo, then either asks the
 * presenter for rule data or finishes with a result. Type 1 is checked only while its layout is
 * visible and type 3 only while it is hidden; both check title length, and type 1 also checks
 * contact and separate-delivery fields. Type 2 checks the recipient. Each failed check shows a
 * toast or leaves it to the validator and returns before saving. Any submit that gets past saving
 * sets a first-show preference flag.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.settlement.core.invoice.presenter.InvoicePresenter;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.utils.JdStringUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

class SubmitInvoiceClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    SubmitInvoiceClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The four fields are cleared on every submit, so the checks and event labels below see
        // empty strings unless this submit reads the fields again.
        activity.typeOneTitle = "";
        activity.typeThreeTitle = "";
        activity.typeOneExtra = "";
        activity.typeThreeExtra = "";
        // Type 1 checks run only while typeOneLayout is visible; the type 3 branch is the else of
        // this visibility test, so type 3 is validated only when that layout is hidden.
        if (activity.typeOneLayout.getVisibility() == View.VISIBLE) {
            if (activity.selectedInvoiceType == 1) {
                if (activity.typeOneTitleCheck.isChecked()) {
                    activity.typeOneExtra = activity.typeOneExtraEdit.getText().toString();
                    activity.typeOneTitle = activity.typeOneTitleEdit.getText().toString();
                    // isEmpty together with the trimmed length catches both empty and all-space
                    // titles; for example, three spaces fail here, before any length check.
                    if (TextUtils.isEmpty(activity.typeOneTitle) || activity.typeOneTitle.trim().length() == 0) {
                        ToastUtils.shortToast(R.string.gf);
                        return;
                    }
                    // The length limits of 2 to 100 characters apply to the trimmed title; for
                    // example, " A " trims to "A" and fails the minimum.
                    activity.typeOneTitle = activity.typeOneTitle.trim();
                    if (activity.typeOneTitle.length() < 2) {
                        ToastUtils.shortToast(R.string.gq);
                        return;
                    }
                    if (activity.typeOneTitle.length() > 100) {
                        ToastUtils.shortToast(R.string.gp);
                        return;
                    }
                }
                // Contact fields are checked only when put types were loaded and the second put
                // type button is checked.
                if (activity.invoicePutTypes != null && activity.invoicePutTypes.size() > 0 && activity.putTypeTwoButton.isChecked()) {
                    activity.contactName = activity.contactNameEdit.getText().toString();
                    if (TextUtils.isEmpty(activity.contactName) || activity.contactName.trim().length() == 0) {
                        ToastUtils.shortToast(R.string.h2);
                        return;
                    }
                    activity.contactPhone = activity.contactPhoneEdit.getText().toString();
                    // The trimmed phone must have at least 11 characters and pass
                    // checkPhoneNumber; a 10-digit number fails on length before checkPhoneNumber
                    // is called.
                    if (TextUtils.isEmpty(activity.contactPhone) || activity.contactPhone.trim().length() < 11 || !JdStringUtils.checkPhoneNumber(activity.contactPhone.trim())) {
                        ToastUtils.shortToast(R.string.h3);
                        return;
                    }
                    activity.contactDetail = activity.contactDetailEdit.getText().toString();
                    // The detail must be non-empty, and after trimming it must be no longer than
                    // 50 characters.
                    if (TextUtils.isEmpty(activity.contactDetail) || activity.contactDetail.trim().length() > 50) {
                        ToastUtils.shortToast(R.string.h1);
                        return;
                    }
                }
                // The label joins the invoice type, title type and content name with underscores
                // and puts _NULL for each empty part. The content part depends on eventContentType
                // but writes typeOneContentName. It ends with _1 or _0 by whether extra text was
                // read. For example, type 1, title type 2, content X and no extra give 1_2_X_0.
                activity.onClickEventWithPageId("Neworder_Invoice_Confirm",
                        "" + activity.eventInvoiceType + (TextUtils.isEmpty(activity.eventTitleType) ? "_NULL" : "_" + activity.eventTitleType) + (TextUtils.isEmpty(activity.eventContentType) ? "_NULL" : "_" + activity.typeOneContentName) + (!TextUtils.isEmpty(activity.typeOneExtra) ? "_1" : "_0"),
                        "", "NeworderInvoiceInformation");
                // Only with delivery option two checked: sendSeparate is forced on and
                // validateGiftFields decides, with true stopping the submit.
                if (activity.deliverTypeTwoCheck.isChecked()) {
                    activity.sendSeparate = true;
                    if (activity.validateGiftFields()) {
                        return;
                    }
                }
            }
        } else if (activity.selectedInvoiceType == 3) {
            if (activity.typeThreeTitleCheck.isChecked()) {
                activity.typeThreeExtra = activity.typeThreeExtraEdit.getText().toString();
                activity.typeThreeTitle = activity.typeThreeTitleEdit.getText().toString();
                if (TextUtils.isEmpty(activity.typeThreeTitle) || activity.typeThreeTitle.trim().length() == 0) {
                    ToastUtils.shortToast(R.string.gf);
                    return;
                }
                activity.typeThreeTitle = activity.typeThreeTitle.trim();
                if (activity.typeThreeTitle.length() < 2) {
                    ToastUtils.shortToast(R.string.gq);
                    return;
                }
                if (activity.typeThreeTitle.length() > 100) {
                    ToastUtils.shortToast(R.string.gp);
                    return;
                }
            }

            // The type 3 label always puts _NULL in the title-type slot, so only the invoice type,
            // content part and extra flag vary.
            activity.onClickEventWithPageId("Neworder_Invoice_Confirm"
                    , "" + activity.eventInvoiceType + "_NULL" + (TextUtils.isEmpty(activity.eventContentType) ? "_NULL" : "_" + activity.typeThreeContentName) + (!TextUtils.isEmpty(activity.typeThreeExtra) ? "_1" : "_0")
                    , "", "NeworderInvoiceInformation");
        }
        // Type 2 is checked after the type 1 and type 3 block, whatever the layout's visibility.
        // Its event is logged before validateRecipient, so the event is logged even when
        // validateRecipient returns true and stops the submit.
        if (activity.selectedInvoiceType == 2) {
            activity.onClickEventWithPageId("Neworder_Invoice_Confirm", "" + activity.eventInvoiceType + (!TextUtils.isEmpty(activity.eventTitleType) ? "_" + activity.eventTitleType : "_NULL"), "", "NeworderInvoiceInformation");
            if (activity.validateRecipient()) {
                return;
            }
        }
        // Saving runs first: the check below reads what it found, and the order keeps what was
        // saved before a refused field even when the submit is then dropped.
        ReceiptInfoEditNewActivity.updateInvoiceInfo(activity);

        // Stops when saving refused the e-invoice phone or email.
        if (activity.phoneInvalid || activity.emailInvalid) {
            return;
        }
        // The flag is written only while it is still false, and commit writes it synchronously
        // before the submit goes on.
        SharedPreferences sharedPre = CommonBase.getJdSharedPreferences();
        if (!sharedPre.getBoolean("invoice_personal_first_show", false)) {
            SharedPreferences.Editor editor = sharedPre.edit();
            editor.putBoolean("invoice_personal_first_show", true);
            editor.commit();
        }
        // Types 1 and 3 with their title check on request rule data from the presenter instead of
        // finishing here; every other case calls finishWithResult at once.
        if (activity.selectedInvoiceType == 1) {
            if (activity.typeOneTitleCheck.isChecked()) {
                ((InvoicePresenter) activity.getPresenter()).requestRuleData(activity.receiptRequest);
            } else {
                ReceiptInfoEditNewActivity.finishWithResult(activity);
            }
        } else if (activity.selectedInvoiceType == 3) {
            if (activity.typeThreeTitleCheck.isChecked()) {
                ((InvoicePresenter) activity.getPresenter()).requestRuleData(activity.receiptRequest);
            } else {
                ReceiptInfoEditNewActivity.finishWithResult(activity);
            }
        } else {
            ReceiptInfoEditNewActivity.finishWithResult(activity);
        }
    }
}
