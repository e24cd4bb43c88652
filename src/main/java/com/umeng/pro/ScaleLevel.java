/*
 * Three scale levels, each holding a fixed multiplier of 0.5, 1.0 or 1.5.
 */
package com.umeng.pro;

public enum ScaleLevel {
    LOW(0.5f),
    NORMAL(1.0f),
    HIGH(1.5f);

    private final float multiplier;

    ScaleLevel(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return multiplier;
    }
}
