// Stand-in for the host app's order receiver address entity (maker's library, not served).
package com.weltetia.common.entity;

import com.weltetia.common.entity.settlement.AddressTagInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class NewCurrentOrderAddress implements Serializable {
    public int id;
    public String name;
    public String mobile;
    public String phone;
    public String email;
    public String where;
    public String addressDetail;
    public String provinceName;
    public String cityName;
    public String areaName;
    public String townName;
    public String countryName;
    public String postCode;
    public String zip;
    public String pin;
    public String areaCode;
    public String nameCode;
    public String countryCode;
    public int idProvince;
    public int idCity;
    public int idArea;
    public int idTown;
    public double latitude;
    public double longitude;
    public boolean addressDefault;
    public boolean readOnly;
    public boolean isForeignOverSea;
    public String giftSenderConsigneeName;
    public String readOnlyMsg;
    public String giftSenderConsigneeMobile;
    public ArrayList<AddressTagInfo> ChoseAddressTagList;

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

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The receiver's full mobile number, as stored (CBC-encrypted when the switch is on); the pages mask it for display. */
    public String getNormalMobile() {
        return mobile;
    }
}
