// Stand-in for the host app's number formatting (not served).
package com.weltetia.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class DecimalFormatUtils {
    private DecimalFormatUtils() {
    }

    /** The number (or numeric text) in the DecimalFormat pattern, e.g. 1500.0 with "#" gives "1500". */
    public static String format(Object number, String pattern) {
        if (number == null) {
            return "";
        }
        Object value = number instanceof Number ? number : new BigDecimal(number.toString().trim());
        return new DecimalFormat(pattern).format(value);
    }
}
