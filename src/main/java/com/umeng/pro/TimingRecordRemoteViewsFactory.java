/*
 * Supplies rows for a home-screen collection widget, one row per entry in a static ActivityMenu
 * list that the constructor or setMenus replaces. For each position, getViewAt inflates an item
 * layout and fills in the entry's name. It also shows the time elapsed from the entry's start
 * until now as HH:MM:SS, picks a background from the entry's timing colour, and attaches a fill-in
 * intent carrying the entry. The list is shared by every instance, and onDestroy empties it.
 */
package com.umeng.pro;

import DBManager.DBHelper.InitAllDataBases;

import Entity.ActivityMenu;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import www.fennelin.reftime.R;

public class TimingRecordRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private int counter = 0;
    /**
     * Static, so every factory and every caller of setMenus reads and writes the same list; the
     * assignments store the caller's list object itself, not a copy.
     */
    public static List<ActivityMenu> menus = new ArrayList<>();
    private Context context;
    private int defaultLimit = 90;
    /**
     * Holds the view built by the most recent getViewAt call and stays null until the first one;
     * getLoadingView hands out this same object.
     */
    public RemoteViews remoteViews;


    public TimingRecordRemoteViewsFactory(Context context, List<ActivityMenu> menus) {
        TimingRecordRemoteViewsFactory.menus = menus;
        this.context = context;
    }

    public static void setMenus(List<ActivityMenu> menus) {
        TimingRecordRemoteViewsFactory.menus = menus;
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {

    }

    @Override
    public void onDestroy() {
        // clear acts on the list object itself, so the list passed to the constructor or setMenus
        // is emptied as well.
        menus.clear();
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public RemoteViews getLoadingView() {
        return remoteViews;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, and hasStableIds reports true for them.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Left-pads values below 10 with a single zero: 7 gives "07", 42 gives "42" and 123 gives
     * "123".
     */
    private String padTwoDigits(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return i + "";
        }
    }

    /**
     * Splits the seconds from TimeUtils into hours, minutes and seconds, and hours are not wrapped
     * at 24. For example, 3725 s gives 1 h with 125 left, then 2 min 5 s, so "01:02:05"; 90000 s
     * gives "25:00:00".
     */
    private String formatDuration(String startTime, String endTime) {
        int elapsedSeconds = TimeUtils.getSecondsBetweenWrapped(startTime, endTime);
        int hours = elapsedSeconds / 3600;
        elapsedSeconds %= 3600;
        int min = elapsedSeconds / 60;
        int sec = elapsedSeconds % 60;
        return padTwoDigits(hours) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec);
    }

    /**
     * Maps the six entries of InitAllDataBases.SORT_COLOR_TIMING, in order, to the six coloured
     * backgrounds, and any other string gets the default background. The colour must not be null,
     * since equals is called on it.
     */
    private int getBackgroundResource(String sortTimingColor) {
        if (sortTimingColor.equals(InitAllDataBases.SORT_COLOR_TIMING[0])) {
            return R.drawable.redis_widget_bg_color1;
        } else if (sortTimingColor.equals(InitAllDataBases.SORT_COLOR_TIMING[1])) {
            return R.drawable.redis_widget_bg_color2;
        } else if (sortTimingColor.equals(InitAllDataBases.SORT_COLOR_TIMING[2])) {
            return R.drawable.redis_widget_bg_color3;
        } else if (sortTimingColor.equals(InitAllDataBases.SORT_COLOR_TIMING[3])) {
            return R.drawable.redis_widget_bg_color4;
        } else if (sortTimingColor.equals(InitAllDataBases.SORT_COLOR_TIMING[4])) {
            return R.drawable.redis_widget_bg_color5;
        } else if (sortTimingColor.equals(InitAllDataBases.SORT_COLOR_TIMING[5])) {
            return R.drawable.redis_widget_bg_color6;
        } else {
            return R.drawable.redis_widget_bg;
        }
    }
    @Override
    public RemoteViews getViewAt(int i) {
        // Positions outside the list yield null rather than an exception.
        if (i < 0 || i >= menus.size()) return null;
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_record_item_layout);
        ActivityMenu menu = menus.get(i);
        remoteViews.setTextViewText(R.id.record_name_tv, menu.getMenuName());
        // Elapsed time is measured against the current time at the moment the row is built, so the
        // shown value only advances when the widget rebuilds its rows.
        remoteViews.setTextViewText(R.id.record_time_tv, formatDuration(menu.getStartTime(), DateUtil.getCurrentTime()));
        remoteViews.setInt(R.id.timing_record_frame,"setBackgroundResource",getBackgroundResource(menu.getSortTimingColor()));

        Intent intent = new Intent();
        intent.putExtra("intentActivityMenu", menu);
        // The fill-in intent is merged into the click template set on the collection view, so each
        // row's click carries its own ActivityMenu under "intentActivityMenu".
        remoteViews.setOnClickFillInIntent(R.id.timing_record_frame, intent);
        return remoteViews;
    }
}
