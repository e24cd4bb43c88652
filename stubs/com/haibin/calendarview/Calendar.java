package com.haibin.calendarview;

/**
 * Stand-in for the day value of the calendar library com.haibin.calendarview (not served by the
 * registry here): one day, month counted from 1. Only the members the app calls.
 */
public class Calendar {
    private final int year;
    private final int month;
    private final int day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
