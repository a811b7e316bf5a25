// Stand-in for the address book of the address module (another module, not served): lists the shopper's addresses
// from the server (getAddressList); tapping one answers the caller with 1000, that address as its UserInfo, its
// addressId and the retract_dialog_update_address it was given. Back answers RESULT_CANCELED.
package com.weltetia.global.plugin.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends Activity {
    private final List<UserAddress> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> answer(addresses.get(position)));
        setContentView(list);
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("getAddressList");
        setting.setUseFastJsonParser(true);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response.getFastJsonObject();
                JDJSONArray found = json == null ? null : json.optJSONArray("addressList");
                // When the answer has no addressList, the list stays empty and nothing tells the
                // shopper, and onError below has an empty body, so a failed request leaves the
                // same empty list.
                if (found == null) {
                    return;
                }
                JDJSONObject switchMap = json.optJSONObject("switchMap");
                addresses.addAll(OrderUtil.processAddresses(switchMap != null && switchMap.optBoolean("appCBCSwitch"),
                        JDJSON.parseArray(found.toString(), UserAddress.class)));
                for (UserAddress a : addresses) {
                    adapter.add(a.name + "  " + a.mobile + "\n" + a.where);
                }
            }

            @Override
            public void onError(HttpError error) {
            }
        });
        new HttpGroup(this).add(setting);
    }

    private void answer(UserAddress address) {
        UserInfo info = new UserInfo();
        info.userAddress = address;
        setResult(1000, new Intent().putExtra(UserInfo.class.getSimpleName(), (Parcelable) info)
                .putExtra("addressId", address.id)
                .putExtra("retract_dialog_update_address", getIntent().getIntExtra("retract_dialog_update_address", 0)));
        finish();
    }
}
