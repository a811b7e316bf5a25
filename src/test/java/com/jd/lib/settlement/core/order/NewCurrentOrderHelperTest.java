/*
 * Round-trips the order model through NewCurrentOrderHelper. parseNewCurrentOrder fills a
 * NewCurrentOrder from a canned currentOrder answer and decrypts the personal fields because the
 * switch map turns encryption on. toOrderStr then turns the same order back into request JSON,
 * choosing the body by the order's modify type. The test relies on CbcCommonUtils encrypting and
 * decrypting symmetrically when given the same key argument.
 */
package com.jd.lib.settlement.core.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.CbcCommonUtils;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.settlement.global.SwitchMap;
import com.weltetia.jdsdk.JdSdk;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The order answer fills the order the fill page shows, and the order gives the request bodies back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewCurrentOrderHelperTest {
  /**
   * NAME, WHERE and EMAIL are placeholders, swapped for ciphertext at run time so the JSON holds
   * what the server sends when encryption is on. One vender, V1, holds one main item, Kettle,
   * quantity 2, with a gift, Tote, quantity 2.
   */
  private static final String ANSWER = """
      {"code":"0","functionId":"currentOrder","switchMap":{"appCBCSwitch":true,"cashierSwitch":true},
       "priceItemList":[{"label":"Subtotal","value":"400.00","operator":"","sign":"฿"}],
       "lastOderInfo":{"imageDomain":"https://img.example/",
        "address":{"id":7,"name":"NAME","mobile":"0812345678","idProvince":10,"idCity":1001,"where":"WHERE"},
        "invoice":{"IdInvoiceType":3,"email":"EMAIL"},
        "payShipMap":{"payment":{"paymentId":4,"paymentCode":"4"}},
        "venderIdKey":["V1"],
        "venderInfoAndSku":{"V1":{"venderId":"V1","venderName":"Shop","productList":[{"type":1,"num":"2","num_int":2,
          "venderCommodityList":[{"id":"100","name":"Kettle","isMainSku":true,"num":"2","num_int":2,
            "gifts":[{"id":"900","name":"Tote","num":2,"type":2}]}]}]}},
        "payInfoMap":{"userInfo":{}}}}""";

  @Test public void answerFillsTheOrderAndTheOrderBuildsTheRequests() throws Exception {
    JdSdk.getInstance().setApplication(RuntimeEnvironment.getApplication());
    String answer = ANSWER.replace("NAME", CbcCommonUtils.encryptCbc("Somchai", ""))
        .replace("WHERE", CbcCommonUtils.encryptCbc("Bangkok", ""))
        .replace("EMAIL", CbcCommonUtils.encryptCbc("s@mail.example", ""));
    NewCurrentOrder order = new NewCurrentOrder();
    // the page loads the address list first, and its switch map tells that personal data are encrypted
    order.mSwitchMap = JDJSON.parseObject("{\"appCBCSwitch\":true}", SwitchMap.class);
    NewCurrentOrderHelper.parseNewCurrentOrder(order, JDJSONObject.parseObject(answer), 1);

    assertTrue(order.isCBCSwitchOpen());
    assertEquals("Somchai", order.getName()); // decrypted on the way in
    assertEquals(1, order.getVenderCommodityArrayList().size());
    // The commodity list flattens each main item followed by its gifts, so index 0 is the Kettle
    // and index 1 the Tote, told apart by viewType.
    OrderCommodity main = order.getOrderCommodityArrayList().get(0);
    OrderCommodity gift = order.getOrderCommodityArrayList().get(1);
    assertEquals("Kettle", main.getName());
    assertEquals(0, main.viewType);
    assertEquals("Tote", gift.getName());
    assertEquals(6, gift.viewType);
    assertEquals("s@mail.example", order.payInfoMap.userInfo.emailAddress); // falls back to the invoice email
    // Taken from lastOderInfo.payShipMap.payment.paymentId in the answer.
    assertEquals(4, order.getIdPaymentType());

    order.setModifyType(1); // save the receiver: personal data go encrypted
    // With modify type 1 the body is the receiver's address, keyed Name, Where, IdProvince and
    // Mobile. Name and Where are encrypted again because the order still has encryption on, while
    // Mobile goes out in plain text.
    JSONObject address = NewCurrentOrderHelper.toOrderStr(order);
    assertEquals("Somchai", CbcCommonUtils.decryptCbc(address.getString("Name"), ""));
    assertEquals("Bangkok", CbcCommonUtils.decryptCbc(address.getString("Where"), ""));
    assertEquals(10, address.getInt("IdProvince"));
    assertEquals("0812345678", address.getString("Mobile"));

    CouponInfo coupon = new CouponInfo();
    coupon.id = "C1";
    coupon.key = "K1";
    coupon.selected = true;
    order.getCouponInfo().add(coupon);
    order.setModifyType(11); // save the coupons
    // The coupon body lists the order's coupons under TheCoupons; the one added above is the first
    // entry, sent with its id, key and selected flag.
    JSONObject coupons = NewCurrentOrderHelper.toOrderStr(order).getJSONArray("TheCoupons").getJSONObject(0);
    assertEquals("C1", coupons.getString("Id"));
    assertEquals("K1", coupons.getString("Key"));
    assertTrue(coupons.getBoolean("Selected"));
  }
}
