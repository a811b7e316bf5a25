// Stand-in for the host app's region picker state (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class JDAddress implements Serializable {
    public int currProvinceId;
    public int currCityId;
    public int currAreaId;
    public int currTownsId;
    public boolean isShowAreaPromptIcon;
    public boolean isShowTownsPromptIcon;
    public AddressInfo provices;
    public AddressInfo city;
    public AddressInfo area;
    public AddressInfo town;
    public AddressInfo.AddressAreas currProviceAddressAreas;
    public AddressInfo.AddressAreas currCityAddressAreas;
    public AddressInfo.AddressAreas currAreaAddressAreas;
    public AddressInfo.AddressAreas currTownsAddressAreas;

    public AddressInfo getProvices() {
        return provices;
    }

    public void setProvices(AddressInfo provices) {
        this.provices = provices;
    }

    public AddressInfo getCity() {
        return city;
    }

    public void setCity(AddressInfo city) {
        this.city = city;
    }

    public AddressInfo getArea() {
        return area;
    }

    public void setArea(AddressInfo area) {
        this.area = area;
    }

    public AddressInfo getTown() {
        return town;
    }

    public void setTown(AddressInfo town) {
        this.town = town;
    }

    public AddressInfo.AddressAreas getCurrProviceAddressAreas() {
        return currProviceAddressAreas;
    }

    public void setCurrProviceAddressAreas(AddressInfo.AddressAreas currProviceAddressAreas) {
        this.currProviceAddressAreas = currProviceAddressAreas;
    }

    public AddressInfo.AddressAreas getCurrCityAddressAreas() {
        return currCityAddressAreas;
    }

    public void setCurrCityAddressAreas(AddressInfo.AddressAreas currCityAddressAreas) {
        this.currCityAddressAreas = currCityAddressAreas;
    }

    public AddressInfo.AddressAreas getCurrAreaAddressAreas() {
        return currAreaAddressAreas;
    }

    public void setCurrAreaAddressAreas(AddressInfo.AddressAreas currAreaAddressAreas) {
        this.currAreaAddressAreas = currAreaAddressAreas;
    }

    public AddressInfo.AddressAreas getCurrTownsAddressAreas() {
        return currTownsAddressAreas;
    }

    public void setCurrTownsAddressAreas(AddressInfo.AddressAreas currTownsAddressAreas) {
        this.currTownsAddressAreas = currTownsAddressAreas;
    }

    /** Starts the picker at the regions of the given address. */
    public void setAddressGlobal(AddressGlobal address) {
        currProvinceId = address.getIdProvince();
        currCityId = address.getIdCity();
        currAreaId = address.getIdArea();
        currTownsId = address.getIdTown();
    }
}
