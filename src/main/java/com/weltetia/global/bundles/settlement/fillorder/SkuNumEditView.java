/*
 * A quantity stepper for one order commodity: minus and plus buttons, each inside a clickable
 * layout, on either side of a number field. bindCommodity loads the count, sets the upper bound,
 * and then refreshes both buttons and the field. showEditDialog opens a dialog with its own
 * stepper and text field, whose listeners are built with this view. Several fields are
 * package-private and are reached through the view that those listener objects hold.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.global.bundles.settlement.feature.R;

public class SkuNumEditView  extends RelativeLayout {

    OrderCommodity commodity;
    ImageButton decreaseButton;
    ImageButton increaseButton;
    private RelativeLayout decreaseLayout;
    private RelativeLayout increaseLayout;
    private EditText numEditText;
    ProductNumListener numChangeListener;

    /**
     * The count is bounded by 1 below and by maxNum above, which bindCommodity lowers to the
     * remaining stock.
     */
    private int minNum = 1;
    int maxNum = 200;
    int num = 1;

    Context context;

    public SkuNumEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public SkuNumEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    /**
     * Both constructors end here, so the child views exist as soon as the view is built. Each
     * button and its surrounding layout get separate listener objects, all holding this view.
     */
    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.i, this, true);

        decreaseLayout = (RelativeLayout)findViewById(R.id.r3);
        decreaseButton = (ImageButton)findViewById(R.id.ht);


        increaseLayout = (RelativeLayout)findViewById(R.id.r2);
        increaseButton = (ImageButton)findViewById(R.id.hs);
        numEditText = (EditText)findViewById(R.id.dy);

        decreaseLayout.setOnClickListener(new EditViewClickDelegate(this));
        decreaseButton.setOnClickListener(new MinusClickListener(this));

        increaseLayout.setOnClickListener(new InputClickDelegate(this));
        increaseButton.setOnClickListener(new PlusClickListener(this));
        numEditText.setOnTouchListener(new TouchUpListener(this));
    }


    /**
     * Disables the plus control once num reaches maxNum. The button passed in is toggled, but the
     * layout toggled is always this view's own increaseLayout, even when the dialog's button is
     * passed.
     */
    private void updateIncreaseButton(int num,ImageButton increaseButton){
        if(num >= maxNum){
            increaseLayout.setClickable(false);
            increaseButton.setEnabled(false);
        }else{

            increaseButton.setEnabled(true);
            increaseLayout.setClickable(true);
        }
    }

    /**
     * Same rule for minus at the lower bound: with minNum 1, a count of 1 disables it and a count
     * of 2 enables it.
     */
    private void updateDecreaseButton(int num,ImageButton decreaseButton){
        if(num <= minNum){
            decreaseLayout.setClickable(false);
            decreaseButton.setEnabled(false);
        }else {
            decreaseButton.setEnabled(true);
            decreaseLayout.setClickable(true);
        }
    }


    public void bindCommodity(OrderCommodity commodity){
        this.commodity = commodity;
        num  = commodity.num_int;
        // A stock value under 200 that is not -1 becomes the limit; anything else keeps 200. Stock
        // 35 gives maxNum 35, while stock -1 or 500 gives 200.
        if(commodity.stockRemainNum != -1 && commodity.stockRemainNum < 200){
            maxNum = commodity.stockRemainNum;
        }else{
            maxNum = 200;
        }

        // The buttons are refreshed from the new count and bound before the text is set, so they
        // match what the field shows.
        updateDecreaseButton(num,decreaseButton);
        updateIncreaseButton(num,increaseButton);
        numEditText.setText(num + "");
    }


    public interface ProductNumListener {
        void changeProductNum(int num);
    }

    public void setNumChangeListener(ProductNumListener listener){
        numChangeListener = listener;
    }

    /**
     * Builds a key by concatenating the commodity id with its original price; a null commodity
     * gives an empty string.
     */
    static String commodityKey(SkuNumEditView skuNumEditView,OrderCommodity commodity){
        return commodity == null? "" : commodity.getId() + commodity.originalPrice;
    }


    static void showEditDialog(final SkuNumEditView skuNumEditView){
        if(skuNumEditView.numEditText != null && skuNumEditView.numEditText.getText() != null){
            // The dialog opens only when the field holds text; an empty field ends the call
            // without a dialog.
            if(!TextUtils.isEmpty(skuNumEditView.numEditText.getText().toString())) {
                String title = skuNumEditView.context.getResources().getString(R.string.i4);
                String cancelStr = skuNumEditView.context.getResources().getString(1242038610);
                String confirmStr = skuNumEditView.context.getResources().getString(R.string.ig);

                LayoutInflater inflater = LayoutInflater.from(skuNumEditView.context);
                ViewGroup cursorLayout = (ViewGroup) inflater.inflate(R.layout.a3, null);

                final ImageButton decreaseBtn = (ImageButton) cursorLayout.findViewById(R.id.hr);
                final ImageButton increaseBtn = (ImageButton) cursorLayout.findViewById(R.id.hq);
                final EditText editText = (EditText) cursorLayout.findViewById(R.id.nu);
                editText.requestFocus();
                editText.setText(skuNumEditView.numEditText.getText().toString());
                // The dialog starts from the current count, fully selected, so typing replaces it.
                editText.selectAll();


                // The count is parsed once here to set the dialog buttons' initial state against
                // the same bounds as the inline stepper.
                int nowInputNum = Integer.valueOf(editText.getText().toString());
                skuNumEditView.updateDecreaseButton(nowInputNum, decreaseBtn);
                skuNumEditView.updateIncreaseButton(nowInputNum, increaseBtn);

                editText.addTextChangedListener(new NumberInputWatcher(skuNumEditView, editText));

                decreaseBtn.setOnClickListener(new DecrementClickListener(skuNumEditView, editText));
                increaseBtn.setOnClickListener(new IncrementClickListener(skuNumEditView, editText));

                JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle9(skuNumEditView.context, title, "", cursorLayout, cancelStr, confirmStr);
                // cancelStr labels the left button and confirmStr the right; both listeners get
                // the dialog's text field and the dialog itself.
                jdDialog.setOnLeftButtonClickListener(new CancelClickListener(skuNumEditView, editText, jdDialog));
                jdDialog.setOnRightButtonClickListener(new EditConfirmListener(skuNumEditView, editText, jdDialog));
                jdDialog.show();
            }
        }
    }

    protected InputMethodManager inputMethodManager;
    /**
     * Keeps the manager in a field and toggles the soft keyboard with SHOW_FORCED; nothing happens
     * while the number field is missing.
     */
    protected void showSoftInput() {
        if (numEditText != null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }


}
