// Stand-in for the host app's floor framework (com.weltetia.sdk.platform.floor): one floor on a page, of the kind
// floorId registered with the FloorManager, with the data it shows.
package com.weltetia.sdk.platform.floor.entity;

public class BaseTemplateEntity {
    public final String floorId;
    public final String tid;
    public Object mData;
    /** Id of a line floor shown right above this one, or null. */
    public String divideLine;
    /** Set once a floor has shown this template; cleared by the page when the data changes. */
    public boolean isShow;
    private boolean inFloors;

    public BaseTemplateEntity(String floorId, String tid) {
        this.floorId = floorId;
        this.tid = tid;
    }

    /** Whether the template is on the page. */
    public void addToFloor(boolean add) {
        inFloors = add;
    }

    public boolean isAddToFloor() {
        return inFloors;
    }
}
