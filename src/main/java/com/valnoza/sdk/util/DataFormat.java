/*
 * Length-only checks on user input. Apart from the leading "1" of a phone number, no characters
 * are inspected, and every method returns false for null.
 */
package com.valnoza.sdk.util;

public class DataFormat {
    public static boolean checkCard(String number) {
        if(number == null || number.length() < 12 || number.length() > 19){
            return false;
        }
        return true;
    }

    public static boolean checkIdCard(String number) {
        if (number == null || !(number.length() == 15 || number.length() == 18)) {
            return false;
        }
        return true;
    }

    public static boolean checkName(String number) {
        // Bounds are inclusive: a 2-character name passes and a 6-character one fails.
        if(number == null || number.length() < 2  || number.length() > 5) {
            return false;
        }
        return true;
    }

    public static boolean checkPhone(String number) {
        // Requires exactly 11 characters beginning with "1"; a 10-digit number or one starting
        // with "0" fails.
        if(!(number != null && number.length() == 11 && number.startsWith("1"))) {
            return false;
        }
        return true;
    }

    /**
     * Only the length is checked; "1225" and "abcd" both pass.
     */
    public static boolean checkVALIDTHRU(String number) {
        if (!(number != null && number.length() == 4)) {
            return false;
        }
        return true;
    }

    public static boolean checkCvv2(String number) {
        if(!(number != null && number.length() == 3)) {
            return false;
        }
        return true;
    }
}
