/*
 * A pay-way entry that holds a subtitle and a list of icon strings; its getters never return null.
 */
package com.weltetia.global.bundles.settlement.fillorder.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class PayWayChildItem  extends PayWayItem {
    private String childTitle;
    /**
     * The constructor overwrites this initial list, so the list may be null until getIconList
     * replaces it with an empty one.
     */
    private ArrayList<String> childPayWayList = new ArrayList<>();
    public  PayWayChildItem(String childTitle , ArrayList<String> iconList){
        super();
        this.childTitle = childTitle;
        this.childPayWayList = iconList;
    }

    public String getChildTitle() {
        // A null or empty title is returned as "".
        return TextUtils.isEmpty(childTitle)?"":childTitle;
    }
    public ArrayList<String> getIconList(){
        if(childPayWayList==null){
            childPayWayList = new ArrayList<>();
        }
        return childPayWayList;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public void setIconList(ArrayList<String> iconList) {
        this.childPayWayList = iconList;
    }
}
