// Stand-in for the host app's store delivery entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VenderO2oShipment implements Serializable {
    public String iconTile;
    public boolean gsdSupport;
    public boolean gsdSelected;
    public String gsdName;
    public String gsdFreight;
    public String gsdTime;
    public String gsdDeliveryTimeTile;
    public String gsdPromiseDateDesc;
    public List<GsdShowO2oShipment> gsdShowO2oShipments = new ArrayList<>();
    public boolean pickUpSupport;
    public boolean pickUpSelected;
    public String pickUpName;
    public String pickUpIconTitle;
    public String pickUpStoreAddress;
    public String pickUpStoreTime;
    public String pickUpTips;
    public String JDCombineStoreName;
    public double pickUpLatitude;
    public double pickUpLongitude;
}
