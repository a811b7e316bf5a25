/*
 * Screen for binding a gift card by number. The user types a number, or scans one when the caller
 * allows it, and the number is regrouped into four dash-separated blocks before being passed to
 * the presenter's bindJdCard. Text passed to showInvoiceTitle or onDismiss is shown in messageView
 * through MessageUpdateRunnable. Any edit to the input clears that message through
 * CardInputTextChangeListener. A scan returns through onActivityResult, which strips dashes, fills
 * the input and reopens the keyboard. Delayed runnables go through the activity handler and are
 * removed in onDestroy.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.text.TextHelper;
import com.jd.lib.settlement.core.presenter.GiftCardPresenter;
import com.jd.lib.settlement.core.view.callback.InvoiceView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkScanHelper;
import com.weltetia.common.utils.JDCardInputTextWatcher;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

public class JDCardBindActivity extends MvpBaseActivity<GiftCardPresenter, BaseNavigator> implements InvoiceView,View.OnClickListener {

    private RelativeLayout rootLayout;
    private EditText cardNumberInput;
    private ImageView scanButton;
    private TextWatcher textWatcher;
    private Button bindButton;
    TextView messageView;

    /**
     * Both are read from the launching intent: scanMessage becomes the input hint, and
     * giftCardFlag equal to "1" shows the scan button.
     */
    private String scanMessage,giftCardFlag;

    /**
     * Posted with a 100 ms delay from onResume and after a scan result fills the input; onDestroy
     * cancels it.
     */
    private Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {
            showSoftInput2();
        }
    };

    /**
     * Posted 100 ms after clearMessage hides the message. Any exception is only logged, so a
     * failed redraw cannot crash the screen.
     */
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (rootLayout != null) {
                    rootLayout.postInvalidate();
                }
            } catch (Exception e) {
                if (Log.I) {
                    Log.i("JDCardBindActivity", TextHelper.startBuilder("Exception-->").append(e.getMessage()).toString());
                }
            }
        }
    };

    @Override
    public void handleActivityResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onDismiss() {

        // TextUtils.isEmpty("") is always true, so this always shows the R.string.hw text.
        String msg = TextUtils.isEmpty("") ? getString(R.string.hw) : "";
        post(new MessageUpdateRunnable(this, msg));

    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    protected BasePresenter createPresenter() {
        return new GiftCardPresenter();
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideSoftInput() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view currently
        // has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    public void showProgress() {

    }

    public void clearMessage() {
        // Acts only while a message is visible, so ordinary typing with no message on screen does
        // nothing.
        if ((rootLayout != null) & (messageView != null) && messageView.getVisibility() == View.VISIBLE) {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
            post(invalidateRunnable, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are ignored; the request code is not checked,
        // so any RESULT_OK carrying "content" is handled the same way.
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                String jump = data.getStringExtra("content");
                if (Log.D) {
                    Log.d("JDCardBindActivity", "content length-->" + (jump == null ? 0 : jump.length()));
                }

                clearMessage();

                if (!TextUtils.isEmpty(jump)) {

                    // Strips the dashes from a scanned value, for example "1234-5678-9012-3456"
                    // becomes "1234567890123456", before it goes into the field.
                    if (jump.contains("-")) {
                        jump = jump.replaceAll("-", "");
                    }

                    if (cardNumberInput != null) {
                        cardNumberInput.setText(jump);
                        // Reads the field back rather than reusing jump, so the cursor lands at
                        // the end of whatever the field now holds after its text watcher runs.
                        String cardNumberStr = cardNumberInput.getText().toString();
                        if (!TextUtils.isEmpty(cardNumberStr)) {
                            this.cardNumberInput.setSelection(cardNumberStr.length());
                        }
                        post(showInputRunnable, 100);
                    }
                } else {
                    // An empty scan result shows the same toast as an invalid typed number.
                    ToastUtils.showToast(getString(R.string.hx));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // This is the id that onCreate binds to bindButton.
        if (id == R.id.j) {
            onClickEvent("JDcard_BindJDCard");
            Editable editable = cardNumberInput.getText();
            if (editable == null) {
                return;
            }
            String cardNumber = editable.toString();
            if (!TextUtils.isEmpty(cardNumber)) {
                // Spaces are removed before the length check, so "1234 5678 9012 3456" counts as
                // 16 characters.
                cardNumber = cardNumber.replaceAll(" ", "");

                // Only the length is checked here; digits are not validated. Fifteen or seventeen
                // characters fall through to the toast below.
                if (cardNumber.length() == 16) {
                    String cardNumberStrFirst = cardNumber.substring(0, 4);
                    String cardNumberStrSecond = cardNumber.substring(4, 8);
                    String cardNumberStrThird = cardNumber.substring(8, 12);
                    String cardNumberStrFour = cardNumber.substring(12, 16);

                    if (Log.D) {
                        // Only the last block is logged; the first twelve characters stay masked.
                        Log.d("JDCardBindActivity", "cardNumber-->****-****-****-" + cardNumberStrFour);
                    }
                    // Continuing the example, the presenter receives "1234-5678-9012-3456".
                    getPresenter().bindJdCard(this,
                            cardNumberStrFirst + "-" + cardNumberStrSecond + "-" + cardNumberStrThird + "-" + cardNumberStrFour);

                } else {
                    ToastUtils.showToast(getString(R.string.hx));
                }

            } else {
                ToastUtils.showToast(getString(R.string.hx));
            }
        } else if (id == R.id.ke) {

            onClickEvent("UseJDCard_NewCardSweep");
            Bundle bundle = new Bundle();
            // 需要扫码的回调
            bundle.putInt("needCallback", 1);
            // Uses request code 0; the scanned text comes back through onActivityResult under the
            // "content" extra.
            DeepLinkScanHelper.startCaptureActivityForResult(JDCardBindActivity.this, bundle, 0, false);

        } else if (id == R.id.ky) {

            // This id belongs to rootLayout, so a tap outside the input closes the keyboard.
            hideSoftInput();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The presenter is attached before any view is wired, so its callbacks can reach this
        // screen from the start.
        getPresenter().attachUI(this);
        Intent intent = getIntent();
        if (intent != null) {
            scanMessage = intent.getStringExtra("scanMessage");
            giftCardFlag = intent.getStringExtra("isScanGiftGard");
        }
        rootLayout = (RelativeLayout) findViewById(R.id.ky);
        cardNumberInput = (EditText) findViewById(R.id.k);
        scanButton = (ImageView) findViewById(R.id.ke);
        messageView = (TextView) findViewById(R.id.kx);

        if(!TextUtils.isEmpty(scanMessage)){
            cardNumberInput.setHint(scanMessage);
        }

        // Any flag other than exactly "1", including a missing extra, hides the scan button.
        if ("1".equals(giftCardFlag)) {
            scanButton.setVisibility(View.VISIBLE);
        } else {
            scanButton.setVisibility(View.GONE);
        }

        TextView titleText = (TextView) findViewById(com.weltetia.common.R.id.titleText);
        titleText.setText(R.string.hz);
        ImageView titleBack = (ImageView) findViewById(com.weltetia.common.R.id.title_back);
        setTitleBack(titleBack);

        bindButton = (Button) findViewById(R.id.j);

        // The watcher reports each edit through CardInputTextChangeListener, which calls
        // clearMessage.
        textWatcher = new JDCardInputTextWatcher(cardNumberInput, new CardInputTextChangeListener(this));
        cardNumberInput.addTextChangedListener(textWatcher);

        bindButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        rootLayout.setOnTouchListener(new SoftInputHideTouchListener(JDCardBindActivity.this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed so they do not run against a destroyed screen.
        Handler uiHandler = getHandler();
        if (uiHandler != null) {
            uiHandler.removeCallbacks(showInputRunnable);
            uiHandler.removeCallbacks(invalidateRunnable);
        }
        if (textWatcher != null && cardNumberInput != null) {
            cardNumberInput.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the keyboard on every resume, delayed 100 ms through showInputRunnable.
        post(showInputRunnable, 100);
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput2() {
        if (cardNumberInput != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Flag 0 requests the keyboard with no extra options; nothing happens if the input
            // view is missing.
            inputMethodManager.showSoftInput(cardNumberInput, 0);
        }
    }

    @Override
    public void showInvoiceTitle(String s) {
        // A null or empty s falls back to the R.string.hw text, so the message view is never shown
        // blank.
        String msg = TextUtils.isEmpty(s) ? getString(R.string.hw) : s;
        post(new MessageUpdateRunnable(this, msg));
    }

    protected int createLayout() {
        return R.layout.b;
    }
}
