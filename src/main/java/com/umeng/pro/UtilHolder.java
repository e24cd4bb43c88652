/*
 * Declares no members, and its private constructor prevents any instance.
 */
package com.umeng.pro;

public final class UtilHolder {

    private UtilHolder() {
    }
}
