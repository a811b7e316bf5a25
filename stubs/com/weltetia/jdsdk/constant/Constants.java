// Stand-in for the maker's shared constants (not served): the prices the fill page and its floors share.
package com.weltetia.jdsdk.constant;

public final class Constants {
    public static String dYTotalPrice = "0";
    public static String dYDeliveryServiceDetailPrice = "0";

    private Constants() {
    }
}
