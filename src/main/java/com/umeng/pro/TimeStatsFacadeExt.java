/*
 * Declares an empty final class that cannot be instantiated and only inherits the members of
 * TimeStatsFacadeExtLastPart.
 */
package com.umeng.pro;

@KotlinMetadata(bv = { 1, 0, 3 }, d1 = { "com/umeng/umzid/pro/ou", "com/umeng/umzid/pro/pu", "com/umeng/umzid/pro/qu" }, d2 = {}, k = 4, mv = { 1,
    4, 0 })
public final class TimeStatsFacadeExt extends TimeStatsFacadeExtLastPart
{
  private TimeStatsFacadeExt() {}
}
