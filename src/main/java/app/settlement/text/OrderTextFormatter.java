/*
 * Static text helpers for the settlement order screen. They build a key that summarises
 * freight-risk insurance state, map list positions to filtered values, choose and mask the phone
 * number to display, parse or split strings, and measure text width. For phones, getDisplayPhone
 * picks a number; an encrypted one goes through maskEncryptedPhone, which decrypts via OrderUtil
 * and hands the result to maskPhone. maskPhone picks a star pattern by length and uses appendStars
 * to write the stars.
 */
package app.settlement.text;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.order.ReservedHolder;
import com.weltetia.common.entity.FreightRiskInfos;
import com.weltetia.common.entity.FreightRiskList;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OfficeTypeInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.JdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderTextFormatter extends ReservedHolder {

    /**
     * Builds "used_allSame_count_fee" from the order's freight-risk info; for example, used
     * insurance with two selected risks whose fees both equal the resource text cg and a fee
     * message "¥5" gives "1_1_2_¥5", while no info or unused insurance gives "0_0_0_¥0".
     */
    public static String getFreightRiskKey(NewCurrentOrder mCurrentOrder) {
        boolean freightRiskUsed = false;
        boolean allRiskSame = false;
        String freightFee = "¥0";
        int riskCount = 0;
        FreightRiskInfos freightRiskInfos = mCurrentOrder.getFreightRiskInfo();
        if (freightRiskInfos != null) {
            freightRiskInfos = mCurrentOrder.getFreightRiskInfo();
            List<FreightRiskList> freightRisks = freightRiskInfos.getFreightRiskList();
            if (freightRiskInfos.isUsed() && freightRisks != null && freightRisks.size() > 0) {
                freightRiskUsed = true;
                // allRiskSame starts true and is only cleared by a selected risk, so used
                // insurance with nothing selected yields "1_1_0_<fee>".
                allRiskSame = true;
                freightFee = freightRiskInfos.getInsuranceFeeMsg();
                int length = freightRisks.size();
                CharSequence sameFreight = JdSdk.getInstance().getApplication().getResources().getText(R.string.cg);
                for (int i = 0; i < length; i++) {
                    FreightRiskList freightRisk = freightRisks.get(i);
                    String insuranceFee = freightRisk.getInsuranceFee();
                    // Unselected risks neither count nor affect allRiskSame.
                    if (!freightRisk.isSelected()) {
                        continue;
                    }
                    riskCount++;
                    if (!sameFreight.equals(insuranceFee)) {
                        allRiskSame = false;
                    }
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        String key = sb.append(freightRiskUsed ? 1 : 0)
                .append("_")
                .append(allRiskSame ? 1 : 0)
                .append("_")
                .append(riskCount)
                .append("_")
                .append(freightFee)
                .toString();
        return key;
    }

    /**
     * Keys are positions in source, values the office type names whose id equals filterType; types
     * with ids [3,5,3] and filterType 3 give {0: name0, 2: name2}. Null or empty input gives an
     * empty map.
     */
    public static HashMap<Integer, Object> mapOfficeTypeNames(ArrayList<OfficeTypeInfo> source, int filterType) {
        if (source == null || source.size() == 0) {
            return new HashMap<Integer, Object>();
        }
        HashMap<Integer, Object> result = new HashMap<Integer, Object>();
        for (int i = 0; i < source.size(); i++) {
            OfficeTypeInfo typeInfo = source.get(i);
            if (typeInfo.id == filterType) {
                result.put(i, typeInfo.officeTypeName);
            }
        }
        return result;
    }

    public static String getDisplayPhone(NewCurrentOrder order, boolean shortMode) {
        String isOpenMask = order.getPhoneMaskSwitch();
        String normalMobile = order.getNormalMobile();
        // Despite its name, same is true only when normalMobile is non-empty and differs from
        // getPhone.
        boolean same = ((!TextUtils.isEmpty(normalMobile)) && (!TextUtils.equals(normalMobile, order.getPhone())));
        // The normal mobile is decrypted and masked in this branch; otherwise the notify mobile is
        // masked as stored, with no decryption step.
        if (same || TextUtils.isEmpty(order.getNotifyMobile())) {
            if (TextUtils.isEmpty(order.getNormalMobile())) {
                return "";
            }
            return maskEncryptedPhone(order.isCBCSwitchOpen(), order.getNormalMobile(), shortMode, isOpenMask);
        }
        if (TextUtils.isEmpty(order.getNotifyMobile())) {
            return "";
        }
        StringBuffer maskPhone = maskPhone(order.getNotifyMobile(), shortMode, isOpenMask);
        return maskPhone.toString();
    }


    /**
     * Keys are positions in source; an empty mark falls back to "66", so ["a66", "b", null] with a
     * null mark gives {0: "a66"}. Empty entries are skipped.
     */
    public static HashMap<Integer, Object> filterContaining(ArrayList<String> source, String mark) {
        HashMap<Integer, Object> result = new HashMap<Integer, Object>();
        for (int i = 0; i < source.size(); i++) {
            String sourceStr = source.get(i);
            if (TextUtils.isEmpty(mark)) {
                mark = "66";
            }
            if (!TextUtils.isEmpty(sourceStr) && sourceStr.contains(mark)) {
                result.put(i, sourceStr);
            }
        }
        return result;
    }

    /**
     * Empty input gives "". If decryption or masking throws, result is still the empty buffer
     * created above, so the raw encrypted string is returned unmasked.
     */
    public static String maskEncryptedPhone(boolean isCBCOpen, String encryptedPhone, boolean shortMode, String isOpenMask) {
        StringBuffer result = new StringBuffer();
        if (!TextUtils.isEmpty(encryptedPhone)) {
            try {
                String decryptedPhone = OrderUtil.decryptIfNeeded(isCBCOpen, encryptedPhone);
                result = OrderTextFormatter.maskPhone(decryptedPhone, shortMode, isOpenMask);
            } catch (Exception e) {
                if (Log.D) e.printStackTrace();
                result.append(encryptedPhone);
            }
        }
        return result.toString();
    }

    public static int parseNumberPart(String source) {
        try {
            String[] sources = source.split("\u0e3f");
            return !TextUtils.isEmpty(sources[1]) ? Integer.valueOf(sources[1]) : 0;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return 0;
    }

    /**
     * An isOpenMask of "0" turns masking off and returns the number as given; any other value,
     * including empty, masks.
     */
    public static StringBuffer maskPhone(String sourcePhone, boolean shortMode, String isOpenMask) {
        StringBuffer result = new StringBuffer();
        int size;
        String maskPhone = sourcePhone;
        if (!TextUtils.isEmpty(isOpenMask) && TextUtils.equals("0", isOpenMask)) {
            return result.append(maskPhone);
        }
        size = maskPhone.length();
        // already masked numbers are returned unchanged
        if (TextUtils.isEmpty(maskPhone) || maskPhone.contains("*")) {
            return result.append(maskPhone);
        } else {
            // Short mode keeps three digits at each end from nine characters up ("13812345678"
            // becomes "138*****678") and two at each end for seven or eight ("1234567" becomes
            // "12***67"); shorter numbers stay unmasked.
            if (shortMode) {
                if (size >= 9) {
                    result.append(maskPhone.substring(0, 3));
                    appendStars(result, size - 6);
                    result.append(maskPhone.substring(size - 3, size));
                } else if (size >= 7 && size < 9) {
                    result.append(maskPhone.substring(0, 2));
                    appendStars(result, size - 4);
                    result.append(maskPhone.substring(size - 2, size));
                } else {
                    result.append(maskPhone);
                }
            } else {
                // Long mode first drops a leading zero from numbers of nine or more characters, so
                // "012345678" becomes eight characters and takes the "****" branch.
                if (size >= 9 && maskPhone.startsWith("0")) {
                    maskPhone = maskPhone.substring(1, size);
                }
                // Ten or more characters show only the last four: "13812345678" becomes
                // "*******5678".
                if (maskPhone.length() >= 10) {
                    appendStars(result, maskPhone.length() - 4);
                    result.append(maskPhone.substring(maskPhone.length() - 4, maskPhone.length()));
                } else if (maskPhone.length() == 8) {
                    result.append("****");
                    result.append(maskPhone.substring(4, maskPhone.length()));
                } else {
                    result.append("*****");
                    result.append(maskPhone.substring(5, maskPhone.length()));
                }
            }
        }
        return result;
    }

    /**
     * Splits on single spaces and returns the second element, so "Zhang San" gives "San" and text
     * without a space gives null; with two spaces in a row the second element is an empty string,
     * which is returned.
     */
    public static String getSecondWord(String titleName) {
        if (!TextUtils.isEmpty(titleName)) {
            String[] startInfo = titleName.split(" ");
            if (startInfo != null && startInfo.length > 1 && !" ".equals(startInfo[1])) {
                return startInfo[1];
            }
        }
        return null;
    }

    /**
     * Width uses the TextView's own Paint, so it follows that view's current text size and
     * typeface; a null view gives 0.
     */
    public static float measureTextWidth(TextView textView, String text) {
        if (textView != null) {
            Paint paint = textView.getPaint();
            if (paint != null) {
                return paint.measureText(text);
            }
        }
        return 0;
    }

    /**
     * Appends in place and returns the same buffer; a zero or negative repeat appends nothing.
     */
    private static StringBuffer appendStars(StringBuffer mutable, int repeat) {
        for (int i = 0; i < repeat; i++) {
            mutable.append("*");
        }
        return mutable;
    }
}
