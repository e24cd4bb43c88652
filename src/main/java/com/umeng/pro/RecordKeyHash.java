/*
 * Returns String.hashCode, a 32-bit value that is the same on every run and can repeat for
 * different texts.
 */
package com.umeng.pro;

/**
 * The key hash of the old tables: RecordMenu and RePlanData keep a(name + unicode + name) as
 * their recordId.
 */
public class RecordKeyHash {
    public static int of(String text) {
        return text.hashCode();
    }
}
