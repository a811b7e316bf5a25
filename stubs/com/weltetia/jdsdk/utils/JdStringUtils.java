// Stand-in for the maker's input checks (not served): phone numbers, names and e-mail addresses.
package com.weltetia.jdsdk.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class JdStringUtils {
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{6,15}$");
    private static final Pattern USERNAME = Pattern.compile("^[\\p{L}\\p{M} .'\\-]{1,50}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

    private JdStringUtils() {
    }

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone.replace(" ", "")).matches();
    }

    public static boolean checkPhoneNumber(String phone) {
        return checkPhone(phone);
    }

    /** A name of letters, spaces, dots, apostrophes and dashes. */
    public static boolean checkUsername(String name) {
        return name != null && USERNAME.matcher(name.trim()).matches();
    }

    /** An address with a local part, a domain and a suffix such as ".com". */
    public static boolean checkEmailWithSuffix(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** The digits of a pasted text, e.g. "081-234 5678" gives "0812345678". */
    public static String getPhoneNumber(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** True for a masked number such as "081****678", which stands for the stored one. */
    public static boolean isEncrypt(String text) {
        return !TextUtils.isEmpty(text) && text.contains("*");
    }
}
