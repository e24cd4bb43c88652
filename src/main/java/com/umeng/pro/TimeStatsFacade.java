/*
 * Declares an empty final class that cannot be instantiated and whose members all come from
 * TimeStatsFacadeLastPart.
 */
package com.umeng.pro;

@KotlinMetadata(bv = { 1, 0, 3 }, d1 = { "com/umeng/umzid/pro/oq", "com/umeng/umzid/pro/pq" }, d2 = {}, k = 4, mv = { 1, 4, 0 })
public final class TimeStatsFacade extends TimeStatsFacadeLastPart
{
  private TimeStatsFacade() {}
}
