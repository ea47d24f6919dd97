/*
 * Maps two hash algorithm constants to the codes "1" and "2", and getFromText turns a code back
 * into its constant.
 */
package com.zenrilio.protection.findstolen.lostphone.enum_activity;

public enum Active_Algo {
    SHA1("1"),
    SHA256("2");

    private String mValue;

    private Active_Algo(String str) {
        this.mValue = str;
    }

    public String getValue() {
        return this.mValue;
    }

    public static Active_Algo getFromText(String text) {
        for (Active_Algo activity_algo : values()) {
            if (activity_algo.mValue.equals(text)) {
                return activity_algo;
            }
        }
        // Unknown or null text falls back to SHA1, so "3" gives SHA1 and so does null.
        return SHA1;
    }
}
