// Stand-in for the host app's country code entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class CountryCodeInfo implements Serializable {
    public String countryName;
    public String countryCode;
}
