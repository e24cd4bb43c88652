/*
 * Rounds through a US-locale string so that the decimal separator is always a dot when BigDecimal
 * parses it; 12.5f becomes "12.50" and then "12.5".
 */
package com.umeng.pro;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Price text: rounded to two decimals, without trailing zeros ("12", "12.5", "0.99").
 */
public class PriceText {

    public static String format(float price) {
        // stripTrailingZeros turns 10.00 into 1E+1, and toPlainString writes that back as "10", so
        // whole prices never show an exponent.
        return new BigDecimal(String.format(Locale.US, "%.2f", price)).stripTrailingZeros().toPlainString();
    }
}
