/*
 * Holds two lookup tables that turn an r60 constant's ordinal into a small case number, so switch
 * code can branch on r60 values.
 */
package com.umeng.pro;

@pp(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class x60 {
    public static final int[] $SwitchMap$com$umeng$umzid$pro$r60 = new int[r60.values().length];
    public static final int[] $SwitchMap$com$umeng$umzid$pro$r60$;

    static {
        r60 inVariance = r60.IN;
        $SwitchMap$com$umeng$umzid$pro$r60[inVariance.ordinal()] = 1;
        r60 invariant = r60.INVARIANT;
        $SwitchMap$com$umeng$umzid$pro$r60[invariant.ordinal()] = 2;
        r60 outVariance = r60.OUT;
        $SwitchMap$com$umeng$umzid$pro$r60[outVariance.ordinal()] = 3;
        // The second table swaps the first two numbers: INVARIANT gets 1 and IN gets 2, while OUT
        // stays 3. Any r60 constant not set here keeps Java's default of 0.
        $SwitchMap$com$umeng$umzid$pro$r60$ = new int[r60.values().length];
        $SwitchMap$com$umeng$umzid$pro$r60$[invariant.ordinal()] = 1;
        $SwitchMap$com$umeng$umzid$pro$r60$[inVariance.ordinal()] = 2;
        $SwitchMap$com$umeng$umzid$pro$r60$[outVariance.ordinal()] = 3;
    }
}
