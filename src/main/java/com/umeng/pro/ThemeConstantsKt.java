/*
 * Declares a final class that extends jt, cannot be instantiated, and carries @pp annotation data
 * listing related class paths.
 */
package com.umeng.pro;

@pp(
   mv = {1, 4, 0},
   bv = {1, 0, 3},
   k = 4,
   d1 = {"com/umeng/umzid/pro/at", "com/umeng/umzid/pro/bt", "com/umeng/umzid/pro/ct", "com/umeng/umzid/pro/dt", "com/umeng/umzid/pro/et", "com/umeng/umzid/pro/ft", "com/umeng/umzid/pro/gt", "com/umeng/umzid/pro/ht", "com/umeng/umzid/pro/it", "com/umeng/umzid/pro/jt"},
   d2 = {}
)
public final class ThemeConstantsKt extends jt {
   private ThemeConstantsKt() {
   }
}
