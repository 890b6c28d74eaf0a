package com.belvodex.fengzhimeng_merchant.common.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XStringUtils {
    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Password hash sent instead of the typed password: MD5 as 32 lower-case hex digits.
     */
    public static String encryption(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True for a plain decimal number such as "12" or "0.00".
     */
    public static boolean isStringAreNum(String s) {
        return s != null && s.matches("\\d+(\\.\\d+)?");
    }
}
