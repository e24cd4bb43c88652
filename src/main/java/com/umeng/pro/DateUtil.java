/*
 * Static helpers that create, parse and shift dates kept as yyyy-MM-dd text, and build day, week
 * and month labels that depend on the locale. Parsing goes through SimpleDateFormat and shifting
 * goes through java.util.Calendar in the default time zone. The shifting relies on Calendar's
 * lenient rollover, so a day or month outside its range carries into the neighbouring month or
 * year. Weeks run Monday to Sunday: getWeekStart finds the Monday, and the helpers for earlier
 * weeks step back from it in multiples of seven days. Labels use Chinese text when the default
 * language is zh and English otherwise.
 */
package com.umeng.pro;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {
    /**
     * Returns today in the default time zone; the set call writes back the same day, so the date
     * stays as it is.
     */
    public static String getToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));  // 设置日期
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");  // 格式化日期
        String date = dft.format(c.getTime());  // 获得当前系统日期
        return date;
    }


    /**
     * Returns the current clock time in 24-hour form, with no date part.
     */
    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("HH:mm:ss");
        return formatter.format(new Date());
    }

    /**
     * The month is 1-based. The zh form writes the year, then 年, then the month without padding,
     * then 月. Other languages give the full English month name, a space and the year, so month 3
     * gives "March" before the year.
     */
    public static String formatYearMonth(int year, int month) {
        if (Locale.getDefault().getLanguage().equals("zh")) {
            return year + "年" + month + "月";
        } else {
            String monthString = getMonthName(month);
            return monthString + " " + year;
        }
    }

    /**
     * Moves a yyyy-MM-dd date back by days through a lenient day-of-month, e.g. the 3rd minus 5
     * gives day -2, which rolls to two days before the last day of the previous month.
     */
    public static String getDateMinusDays(String stringDate, int days) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date = dft.parse(stringDate);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, date is still null and setTime throws NullPointerException.
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - days);
        date = calendar.getTime();
        String newString = dft.format(date);
        return newString;
    }

    /**
     * Unlike getDateMinusDays, this parses with a yy year field, but the output is always written
     * as yyyy-MM-dd; a negative plus moves back in time.
     */
    public static String getDateAddDays(String current, int plus) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd"); // 设置日期格式
            date = df.parse(current); // 返回指定格式的日期
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + plus);
        date = calendar.getTime();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        String newString = dft.format(date);
        return newString;
    }

    /**
     * Counts whole days since the first of the same month, so the 1st gives 0 and the 10th gives
     * 9. The text needs at least two dash-separated parts, otherwise indexing throws.
     */
    public static int getDaysFromMonthStart(String date) {
        String[] temp = date.split("-");
        String monthBegin = temp[0] + "-" + temp[1] + "-01";
        int days = daysBetween(monthBegin, date);
        return days;
    }

    /**
     * Gives the 1-based position of the day in its Monday-to-Sunday week, so Monday gives 1 and
     * Sunday gives 7. Unparsable text leaves day null and throws NullPointerException.
     */
    public static int getDaysFromWeekStart(String date) {
        Date day = parseDate(date);
        Date weekStart = getWeekStart(day);
        long diff = day.getTime() - weekStart.getTime();
        // 24 * 60 * 60 * 1000 is one day in milliseconds; integer division drops any part of a day
        // left over.
        int daysBetween = (int) (diff / (24 * 60 * 60 * 1000) + 1);
        return daysBetween;
    }

    /**
     * Returns the Monday of the week holding date and keeps the time of day of the input.
     */
    private static Date getWeekStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Sunday has DAY_OF_WEEK 1, and the formula below would move it forward to the next
        // Monday; stepping back to Saturday first makes Sunday belong to the week that began six
        // days earlier.
        if (Calendar.SUNDAY == c.get(Calendar.DAY_OF_WEEK)) {
            c.add(Calendar.DATE, -1);
        }
        // Monday
        c.setFirstDayOfWeek(Calendar.MONDAY);
        int day = c.get(Calendar.DAY_OF_WEEK);
        // setFirstDayOfWeek leaves the DAY_OF_WEEK numbering unchanged, so MONDAY is 2; for
        // Saturday (7) the step is 2 - 7 = -5 days, which lands on Monday.
        c.add(Calendar.DATE, c.getFirstDayOfWeek() - day);

        return c.getTime();
    }

    /**
     * Only the year number is reduced, and the month and day text stays as it is, so a 29 February
     * stays 29 February even when the target year is not a leap year.
     */
    public static String getDateOfYearsAgo(int yearsBefore) {
        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatterDate.format(currentDate);
        String[] temp = dateString.split("-");
        int targetYearOfCurrent = Integer.parseInt(temp[0]) - yearsBefore;
        String targetDate = targetYearOfCurrent + "-" + temp[1] + "-" + temp[2];
        return targetDate;
    }

    /**
     * Counts days since 1 January of the same year, so 1 January gives 0 and 1 February gives 31.
     */
    public static int getDaysFromYearStart(String date) {
        String[] temp = date.split("-");
        String yearBegin = temp[0] + "-01-01";
        int days = daysBetween(yearBegin, date);
        return days;
    }

    /**
     * Returns the current year minus inYearBefore as unpadded text.
     */
    public static String getYearAgo(int inYearBefore) {
        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy");
        String dateString = formatterDate.format(currentDate);
        int yearsNum = Integer.parseInt(dateString) - inYearBefore;
        String years = "" + yearsNum;
        return years;
    }

    /**
     * Gives twelve strings, yyyy-01-01 through yyyy-12-01, for the year that lies years before the
     * current one.
     */
    public static List<String> getMonthStartDates(int years) {
        List<String> dates = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy");
        String dateString = formatterDate.format(currentDate);
        int yearsNum = Integer.parseInt(dateString);
        yearsNum = yearsNum - years;
        String yearString = "" + yearsNum;

        for (int i = 1; i < 13; i++) {
            String monthStartDate = "";
            monthStartDate = i > 9 ? "" + i : "0" + i;
            monthStartDate = yearString + "-" + monthStartDate + "-01";
            dates.add(monthStartDate);
        }
        return dates;
    }

    public static List<String> getMonthEndDates(int years) {
        List<String> dates = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy");
        String dateString = formatterDate.format(currentDate);
        int yearsNum = Integer.parseInt(dateString);
        yearsNum = yearsNum - years;
        String yearString = "" + yearsNum;

        for (int i = 1; i < 13; i++) {
            String monthStartDate = "";
            monthStartDate = i > 9 ? "" + i : "0" + i;
            // Moving the calendar to the 1st of month i lets getActualMaximum give that month's
            // length, e.g. 28 or 29 for February depending on the year.
            c.set(yearsNum, i - 1, 1);
            monthStartDate = yearString + "-" + monthStartDate + "-" + c.getActualMaximum(Calendar.DAY_OF_MONTH);
            dates.add(monthStartDate);
        }
        return dates;
    }

    /**
     * Returns a positive value when second is later than first, which is the reverse sign of
     * first.compareTo(second). An empty first returns -1 before second is checked, so two empty
     * strings give -1.
     */
    public static int compareDate(String first, String second) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        if (first.equals("")) {
            return -1;
        }
        if (second.equals("")) {
            return 1;
        }
        try {
            Date dt1 = sdf.parse(first);
            Date dt2 = sdf.parse(second);
            return dt2.compareTo(dt1);
        }
        catch (ParseException e) {
            // A parse failure gives 0, the same result as equal dates.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null for unparsable text, so callers that use the result straight away throw
     * NullPointerException. Parsing reads from the start and ignores text after the date, so
     * getMonthEnd's trailing space still parses.
     */
    private static Date parseDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date ret = null;

        try {
            ret = sdf.parse(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }
    //上个月的天数
    public static int getLastMonthDays() {
        // Calendar.add moves back one month and clamps the day to that month's last day when
        // needed. Formatting and parsing again drops the time of day before the month length is
        // read.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(calendar.MONTH, -1);
        Date date = calendar.getTime();
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        String newString = dft.format(date);
        date = new Date();
        try {
            date = dft.parse(newString);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        return calendar.getActualMaximum(calendar.DATE);
    }

    /**
     * Maps Sunday to 0 and Monday to 1, up to Saturday as 6. On a parse failure the calendar keeps
     * the current time, so today's weekday is returned.
     */
    public static int getWeekdayIndex(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date d = format.parse(date);
            calendar.setTime(d);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            return 7;
        }
        return index;
    }

    /**
     * Gives 7 as "07" and leaves 12 as "12".
     */
    public static String padTwoDigits(int value) {
        return (value < 10 ? "0" : "") + value;
    }

    public static String getTodayMonthDay() {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        Date date = new Date();
        return format.format(date);
    }

    /**
     * A negative count moves back in time. Only the clock part is returned, so crossing midnight
     * does not show in the result.
     */
    public static String getTimeAfterMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        long dt = c.getTimeInMillis();
        // The long is boxed to a Long, which DateFormat.format(Object) takes as milliseconds since
        // the epoch.
        return format.format(dt);
    }

    /**
     * Whole days from smdate to bdate, negative when bdate is earlier. The division rounds to the
     * nearest whole day. Unparsable text makes parseDate return null, and the exception this causes ends
     * in 0.
     */
    public static int daysBetween(String smdate,String bdate) {
        try {
            Date d1 = parseDate(smdate);
            Date d2 = parseDate(bdate);
            long diff = d2.getTime() - d1.getTime();
            // Rounding rather than truncating absorbs a 23- or 25-hour day across a
            // daylight-saving change, since 23 hours rounds to 1 day.
            long days = Math.round(diff / (1000.0 * 60 * 60 * 24));
            return (int) (days + 1) - 1;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Gives the number of days in the current month.
     */
    public static int getDaysInCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);

        // roll wraps within the month without changing the month, so going back from the 1st gives
        // the last day, e.g. 30 in April.
        calendar.roll(Calendar.DATE,-1);

        return calendar.get(Calendar.DATE);
    }

    /**
     * days counts back from today, so 1 gives yesterday and a negative value gives a future date.
     * Only 0 gives the word for today.
     */
    public static String getDayLabel(int days) {
        if (Locale.getDefault().getLanguage().equals("zh")) {
            if (days == 0) {
                return "今日";
            } else {
                Calendar calendar = Calendar.getInstance();
                // The lenient day-of-month carries into earlier months, e.g. the 2nd minus 5 days.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - days);
                SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
                return format.format(calendar.getTime());
            }
        } else {
            if (days == 0) {
                return "Today";
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - days);
                SimpleDateFormat format = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
                return format.format(calendar.getTime());
            }
        }
    }

    /**
     * month is 1-based, and the same set-to-1-then-roll step as getDaysInCurrentMonth gives that
     * month's length.
     */
    public static int getDaysInMonth(int year,int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Calendar works out its fields again only at roll, so setting DATE to 1 before that stops
        // a current day such as the 31st from pushing February into March.
        calendar.set(Calendar.DATE, 1);

        calendar.roll(Calendar.DATE,-1);

        return calendar.get(Calendar.DATE);
    }

    /**
     * Subtracts through a lenient day-of-month, so on the 3rd a value of 6 gives a date in the
     * previous month; 0 gives today.
     */
    public static String getDateDaysAgo(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - daysAgo);
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        String newString = dft.format(calendar.getTime());
        return newString;
    }

    /**
     * Keeps the current day text and only changes the year and month text, so a 31st can give a
     * day that the target month does not have.
     */
    public static String getDateMonthsAgo(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatterDate.format(currentDate);
        String[] temp = dateString.split("-");
        int currentMonth = Integer.parseInt(temp[1]);
        String years;
        // Takes this branch when the target lies in an earlier year. For month 3 and monthsAgo 14,
        // months is 2, so the result is year - 1 with month 01. For month 3 and monthsAgo 3,
        // months is 3, which is not less than 3, so the result is year - 1 with month 12.
        if (currentMonth < monthsAgo + 1) {
            int months = monthsAgo % 12;
            if (currentMonth > months) {
                years = Integer.parseInt(temp[0]) - monthsAgo / 12 + "-" +
                        padTwoDigits(Integer.parseInt(temp[1]) -
                                months) + "-" + temp[2];
            }
            else {
                years = Integer.parseInt(temp[0]) - monthsAgo / 12 - 1 + "-" +
                        padTwoDigits(Integer.parseInt(temp[1]) + 12 -
                                months) + "-" + temp[2];
            }
        }
        else {
            years = temp[0] + "-" + padTwoDigits(Integer.parseInt(temp[1]) - monthsAgo) + "-" + temp[2];
        }
        return years;
    }

    /**
     * Swaps the day text for 01 without checking anything.
     */
    public static String getMonthStart(String date) {
        String[] temp = date.split("-");
        String monthStart = temp[0] + "-" + temp[1] + "-01";
        return monthStart;
    }

    public static String getMonthEnd(String date) {
        String[] temp = date.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.valueOf(temp[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(temp[1]) - 1);
        calendar.set(Calendar.DATE, 1);

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        // The format pattern ends with a space, so the returned text has a trailing space.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd ");
        String newString = dft.format(calendar.getTime());
        return newString;
    }

    /**
     * 获取当前时间得时间戳
     */

    public static String  getTimestampCompact() {
        Calendar calendar = Calendar.getInstance();//获取日历
        Date date = calendar.getTime();//获取当前日期时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

    /**
     * Returns the Sunday that ends the week weeksAgo weeks before the current one.
     */
    public static String getWeekEndDate(int weeksAgo) {
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatterDate.format(getWeekEndBefore(today, weeksAgo));
        return dateString;
    }

    /**
     * Lists the Monday-to-Sunday dates of the week weeksAgo weeks back. Each pass parses the
     * Monday string again and adds i days, so every offset counts from Monday.
     */
    public static List<String> getWeekDates(int weeksAgo) {
        List<String> dates = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = format.format(getWeekStartBefore(currentDate, weeksAgo));
        dates.add(dateString);
        for (int i = 1; i < 7; i++) {
            try {
                currentDate = format.parse(dateString);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(currentDate);
            c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + i);
            dates.add(format.format(c.getTime()));
        }
        return dates;
    }

    /**
     * weeksAgo 0 gives the fixed label for the current week; any other value gives start and end
     * dates joined by " - ".
     */
    public static String getWeekLabel(int weeksAgo) {
        if (Locale.getDefault().getLanguage().equals("zh")) {
            if (weeksAgo == 0) {
                return "本周";
            } else {
                Date today = Calendar.getInstance().getTime();
                SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
                String start = format.format(getWeekStartBefore(today, weeksAgo));
                String end = format.format(getWeekEndBefore(today, weeksAgo));
                return start + " - " + end;
            }
        } else {
            if (weeksAgo == 0) {
                return "This Week";
            } else {
                Date today = Calendar.getInstance().getTime();
                SimpleDateFormat format = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
                String start = format.format(getWeekStartBefore(today, weeksAgo));
                String end = format.format(getWeekEndBefore(today, weeksAgo));
                return start + " - " + end;
            }
        }
    }

    /**
     * Steps back from this week's Monday by whole weeks, so before 1 gives last week's Monday.
     */
    private static Date getWeekStartBefore(Date date, int before) {
        Calendar c = Calendar.getInstance();
        c.setTime(getWeekStart(date));
        c.add(Calendar.DATE, -7 * before);
        return c.getTime();
    }

    public static String getWeekStartDateAgo(int weeksAgo) {
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatterDate.format(getWeekStartBefore(today, weeksAgo));
        return dateString;
    }

    private static Date getWeekEndBefore(Date date, int before) {
        Calendar c = Calendar.getInstance();
        c.setTime(getWeekStart(date));
        // -(7 * before - 6) is Monday plus 6 minus 7 * before, so before 0 gives this Sunday and
        // before 1 gives the Sunday just before this Monday.
        c.add(Calendar.DATE, -(7 * before - 6));
        return c.getTime();
    }

    /**
     * Works out the target month like getDateMonthsAgo. The year appears only when the target
     * falls in an earlier year, for example "N月" alone or an English abbreviation alone for the
     * same year.
     */
    public static String getMonthLabel(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        Date currentDate = c.getTime();
        SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy-MM");
        String dateString = formatterDate.format(currentDate);
        String[] temp = dateString.split("-");
        int currentMonth = Integer.parseInt(temp[1]);
        if (Locale.getDefault().getLanguage().equals("zh")) {
            String years;
            if (currentMonth < monthsAgo + 1) {
                int months = monthsAgo % 12;
                if (currentMonth > months) {
                    years = Integer.parseInt(temp[0]) - monthsAgo / 12 + "年" + (Integer.parseInt(temp[1]) - months) + "月";
                } else {
                    years = Integer.parseInt(temp[0]) - monthsAgo / 12 - 1 + "年" + (Integer.parseInt(temp[1]) + 12 - months) + "月";
                }
            } else {
                years = (Integer.parseInt(temp[1]) - monthsAgo) + "月";
            }
            return years;
        }  else {
            if (currentMonth < monthsAgo + 1) {
                int months = monthsAgo % 12;
                if (currentMonth > months) {
                    return getMonthAbbrev(Integer.parseInt(temp[1]) - months) + " " + (Integer.parseInt(temp[0]) - monthsAgo / 12);
                }
                else {
                    return getMonthAbbrev(Integer.parseInt(temp[1]) + 12 - months) + " " + (Integer.parseInt(temp[0]) - monthsAgo / 12 - 1);
                }
            }
            else {
                return getMonthAbbrev(Integer.parseInt(temp[1]) - monthsAgo);
            }
        }
    }

    public static String getBackupTimeText() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String dateString = formatter.format(new Date());
        return "最新备份时间：" + dateString;
    }

    public static String getMonthName(int month) {
        // Months above 12 wrap, so 14 gives "February"; 0 or a negative value matches no case and
        // returns an empty string.
        while (month > 12) {
            month -= 12;
        }
        switch (month) {
            case 1:
                return "January";
            case 2:
                return "February";
            case 3:
                return "March";
            case 4:
                return "April";
            case 5:
                return "May";
            case 6:
                return "June";
            case 7:
                return "July";
            case 8:
                return "August";
            case 9:
                return "September";
            case 10:
                return "October";
            case 11:
                return "November";
            case 12:
                return "December";
        }
        return "";
    }

    public static String getMonthAbbrev(int month) {
        // Wraps like getMonthName, so 13 gives "Jan" and any value below 1 gives an empty string.
        while (month > 12) {
            month -= 12;
        }
        switch (month) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
        }
        return "";
    }
}
