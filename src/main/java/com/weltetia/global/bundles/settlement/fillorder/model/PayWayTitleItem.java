/*
 * A pay-way entry that carries a heading and a description. Both fields are public, are also
 * reached through plain getters and setters, and get no null handling.
 */
package com.weltetia.global.bundles.settlement.fillorder.model;

public class PayWayTitleItem extends PayWayItem {
    public String itemTitle;
    public String desc;
    public  PayWayTitleItem(String title,String desc){
        super();
        this.itemTitle = title;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }
}
