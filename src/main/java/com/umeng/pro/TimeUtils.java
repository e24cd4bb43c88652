/*
 * Computes spans between clock-time strings and formats second counts for display. Each span
 * method splits its inputs on a separator, parses the pieces as integers and returns a sentinel
 * instead of throwing when a piece is missing or not a number.
 */
package com.umeng.pro;

public class TimeUtils
{
  /**
   * Reads times as hour-minute pairs split on a dash; 08-30 to 09-15 gives 60 + (15 - 30) = 45.
   * Returns -1 for a negative span and -2 when parsing fails.
   */
  public static int getMinutesBetween(String time1, String time2)
  {
    if (time1 == "" || time2 == "")
    {
      return -2;
    }
    String[] arr1 = time1.split("-");
    String[] arr2 = time2.split("-");
    int h1;
    int m1;
    int m2;
    try
    {
      h1 = Integer.parseInt(arr2[0]) - Integer.parseInt(arr1[0]);
      m1 = Integer.parseInt(arr2[1]);
      m2 = Integer.parseInt(arr1[1]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return -2;
    }
    int result = h1 * 60 + (m1 - m2);
    return (result < 0) ? -1 : result;
  }



  /**
   * No wrap is applied, so an end earlier than start gives a negative result; 08:00:30 to 09:15:10
   * gives 10 - 30 + 3600 + 900 = 4480.
   */
  public static int getSecondsBetween(String start, String end)
  {
    if (start == "" || end == "")
    {
      return 0;
    }
    // an end of midnight counts as the end of the day
    if (end.equals("00:00:00")){
      end = "23:59:59";
    }
    String[] startArr = start.split(":");
    String[] endArr = end.split(":");
    int h2;
    int startS;
    int m2;
    int s2;
    try
    {
      h2 = Integer.parseInt(endArr[0]) - Integer.parseInt(startArr[0]);
      m2 = Integer.parseInt(endArr[1]) - Integer.parseInt(startArr[1]);
      s2 = Integer.parseInt(endArr[2]);
      startS = Integer.parseInt(startArr[2]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return 0;
    }
    int result = s2 - startS + h2 * 60 * 60 + m2 * 60 ;
    return result;
  }

  public static int getSecondsBetweenWrapped(String start, String end)
  {
    if (start == "" || end == "")
      return 0;
    if (end.equals("00:00:00")){
      end = "23:59:59";
    }
    String[] startArr = start.split(":");
    String[] endArr = end.split(":");

    int h1, m1, s1, h2, m2, s2;
    try
    {
      h1 = Integer.parseInt(startArr[0]);
      m1 = Integer.parseInt(startArr[1]);
      s1 = Integer.parseInt(startArr[2]);
      h2 = Integer.parseInt(endArr[0]);
      m2 = Integer.parseInt(endArr[1]);
      s2 = Integer.parseInt(endArr[2]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return 0;
    }

    int totalSeconds = 0;
    totalSeconds = (h2 - h1) * 60 * 60 + (m2 - m1) * 60 + (s2 - s1);
    // a negative span is taken as crossing midnight
    if (totalSeconds < 0)
    {
      // 23:00:00 to 01:00:00 first gives -79200, and adding one day yields 7200.
      totalSeconds += 24 * 60 * 60;
    }
    return totalSeconds;
  }

  /**
   * Anything under a minute, negatives included, gives <1min; 3725 gives 1h2min, since minutes
   * come from the remainder after whole hours.
   */
  public static String formatDuration(int diffSeconds)
  {
    if (diffSeconds == 0){
      return "<1min";
    }
    if (diffSeconds < 60)
      return "<1min";
    if (diffSeconds < 3600)
    {
      return diffSeconds / 60 + "min";
    }
    else return diffSeconds / 3600 + "h" + diffSeconds % 3600 / 60 + "min";
  }



}
