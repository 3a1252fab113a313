package com.welrora.shanghaibags.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Phone numbers and ids in links.
 */
public class PatternUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID = Pattern.compile("[?&]id=([^&#]+)");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * The number with its middle four digits hidden: 13812345678 gives 138****5678. Other strings
     * are returned as they are.
     */
    public static String getSecretPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * The value of the id parameter of a link, e.g. "12" for newsShare.php?id=12&from=app; "" when
     * the link has none.
     */
    public static String getId(String url) {
        Matcher matcher = ID.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }
}
