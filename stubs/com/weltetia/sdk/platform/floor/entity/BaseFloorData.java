// Stand-in for the host app's floor framework (com.weltetia.sdk.platform.floor): the data a page shares with all
// its floors.
package com.weltetia.sdk.platform.floor.entity;

public class BaseFloorData {
    /** The page's own key (its event bus). */
    public String mManageKey;
    /** The name of the FloorManager that holds the page's floors. */
    public String mManagerName;

    public BaseFloorData(String manageKey, String managerName) {
        mManageKey = manageKey;
        mManagerName = managerName;
    }
}
