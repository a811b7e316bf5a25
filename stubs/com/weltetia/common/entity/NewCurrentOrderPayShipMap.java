// Stand-in for the host app's payment-and-shipment entity (maker's library, not served): the chosen payment and delivery as the server sent them.
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCurrentOrderPayShipMap implements Serializable {
    public NewCurrentOrderPayment payment = new NewCurrentOrderPayment();
    public JdShipment jdShipment;
    public OtherShipment otherShipment;
    public SopJdShipment sopJdShipment;
    public SopJdAndOtherShipment sopJdAndOtherShipment;
    public SelfPickShipment selfPickShipment;
    public SopOtherShipment sopOtherShipment;
    public List<SopShipmentResultData> sopShipmentResultDatas = new ArrayList<>();
    public int idShipmentType = -1;
    public int codTimeId = -1;
    public int idPickSite = -1;
    public String selfPickDate;
    public String promiseTagType;
    public int freeFreight;
    public String bigItemShipDate;
    public String bigItemShipDateT;
    public String bigItemInstallDate;
    public String bigItemInstallDateT;
    public BigItemSaveInfo bigItemSaveInfo = new BigItemSaveInfo();

    public NewCurrentOrderPayment getPayment() {
        return payment;
    }

    public SopJdShipment getSopJdShipment() {
        return sopJdShipment;
    }

    public SopJdAndOtherShipment getSopJdAndOtherShipment() {
        return sopJdAndOtherShipment;
    }

    /** The vendors' delivery choices as an order request sends them, or null when there are none. */
    public JSONArray sopJdShipmentMapToJsonArray() {
        if (sopShipmentResultDatas == null || sopShipmentResultDatas.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (SopShipmentResultData vo : sopShipmentResultDatas) {
                JSONObject json = new JSONObject();
                json.put("shipmentId", vo.shipmentId);
                json.put("venderId", vo.venderId);
                json.put("promiseDate", vo.promiseDate);
                json.put("promiseTimeRange", vo.promiseTimeRange);
                json.put("promiseSendPay", vo.getPromiseSendPay());
                json.put("batchId", vo.batchId);
                json.put("pickDate", vo.pickDate);
                array.put(json);
            }
        } catch (JSONException e) {
            return null;
        }
        return array;
    }
}
