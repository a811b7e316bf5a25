// Stand-in for the maker's cashier page settings (not served): what the page sets through setConfigJson.
package com.weltetia.common.utils.pay;

public class CashDeskConfig {
    public int dialogSwitch;
    public String title;
    public String leftBtn;
    public String rightBtn;
    public String rightBtnUrl;
    public String source;
    public String finishBtn;
    public String finishUrl;
    public String closeType;

    public void setDialogSwitch(int dialogSwitch) {
        this.dialogSwitch = dialogSwitch;
    }
}
