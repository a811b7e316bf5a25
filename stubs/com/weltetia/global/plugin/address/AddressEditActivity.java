// Stand-in for the address editor of the address module (another module, not served): name, mobile, street, postcode and the
// region (picked with the settlement module's region picker); Save answers the caller with 1000 and the address as
// typed in its UserInfo, for the caller to check and save. It edits the "UserAddress" it is given, or a new one.
package com.weltetia.global.plugin.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.order.address.AddressPickerDialog;

public class AddressEditActivity extends BaseActivity {
    private UserAddress address;
    private Button region;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        address = getIntent().getParcelableExtra("UserAddress");
        if (address == null) {
            address = new UserAddress();
        }
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText name = field(form, "Name", address.name);
        EditText mobile = field(form, "Mobile", address.mobile);
        EditText street = field(form, "House number and street", address.addressDetail);
        EditText postcode = field(form, "Postcode", address.zip);
        region = button(form, "");
        showRegion();
        region.setOnClickListener(v -> {
            AddressPickerDialog picker = new AddressPickerDialog(this, new JDAddress(), (success, picked) -> {
                address.idProvince = picked.idProvince;
                address.ProvinceName = picked.provinceName;
                address.idCity = picked.idCity;
                address.CityName = picked.cityName;
                address.idArea = picked.idArea;
                address.areaName = picked.areaName;
                showRegion();
            });
            picker.setMode(3);
            picker.show();
        });
        button(form, "Save").setOnClickListener(v -> {
            address.name = name.getText().toString().trim();
            address.mobile = mobile.getText().toString().trim();
            address.addressDetail = street.getText().toString().trim();
            address.zip = postcode.getText().toString().trim();
            List<String> parts = new ArrayList<>();
            for (String part : new String[] {address.addressDetail, address.areaName, address.CityName, address.ProvinceName}) {
                if (!TextUtils.isEmpty(part)) {
                    parts.add(part);
                }
            }
            address.where = TextUtils.join(", ", parts);
            UserInfo info = new UserInfo();
            info.userAddress = address;
            setResult(1000, new Intent().putExtra(UserInfo.class.getSimpleName(), (Parcelable) info).putExtra("addressId", address.id));
            finish();
        });
        setContentView(form);
    }

    private void showRegion() {
        region.setText(address.idProvince > 0 ? address.ProvinceName + ", " + address.CityName + ", " + address.areaName : "Province, city, district");
    }

    private EditText field(LinearLayout form, String hint, String text) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setText(text);
        form.addView(field);
        return field;
    }

    private Button button(LinearLayout form, String text) {
        Button button = new Button(this);
        button.setText(text);
        form.addView(button);
        return button;
    }
}
