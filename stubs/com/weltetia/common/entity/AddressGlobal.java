// Stand-in for the host app's global (default) address entity (maker's library, not served).
package com.weltetia.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressGlobal implements Serializable {
    public int id;
    public String countryCode;
    public int idProvince;
    public int idCity;
    public int idArea;
    public int idTown;
    public String provinceName;
    public String cityName;
    public String areaName;
    public String townName;
    public String where;
    public String name;
    public String mobile;
    public String addressDetail;
    public boolean isUserAddress;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getIdProvince() {
        return idProvince;
    }

    public void setIdProvince(int idProvince) {
        this.idProvince = idProvince;
    }

    public int getIdCity() {
        return idCity;
    }

    public void setIdCity(int idCity) {
        this.idCity = idCity;
    }

    public int getIdArea() {
        return idArea;
    }

    public void setIdArea(int idArea) {
        this.idArea = idArea;
    }

    public int getIdTown() {
        return idTown;
    }

    public void setIdTown(int idTown) {
        this.idTown = idTown;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public boolean getIsUserAddress() {
        return isUserAddress;
    }

    public void setIsUserAddress(boolean isUserAddress) {
        this.isUserAddress = isUserAddress;
    }

    /** Takes over the receiver and region of an address of the shopper's address book. */
    public void parseUserAddress(UserAddress address) {
        id = address.id;
        name = address.name;
        mobile = address.mobile;
        where = address.where;
        addressDetail = address.addressDetail;
        idProvince = address.idProvince;
        idCity = address.idCity;
        idArea = address.idArea;
        idTown = address.idTown;
        provinceName = address.ProvinceName;
        cityName = address.CityName;
        areaName = address.areaName;
        townName = address.TownName;
        if (!TextUtils.isEmpty(address.countryCode)) {
            countryCode = address.countryCode;
        }
    }

    /** The address fields of an order request. */
    public JSONObject toOrderStr() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Id", id);
        json.put("IdProvince", idProvince);
        json.put("IdCity", idCity);
        json.put("IdArea", idArea);
        json.put("IdTown", idTown);
        json.put("provinceName", provinceName);
        json.put("cityName", cityName);
        json.put("areaName", areaName);
        json.put("townName", townName);
        json.put("countryCode", countryCode);
        return json;
    }
}
