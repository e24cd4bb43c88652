/*
 * Serves the widget host one RemoteViews per entry of the list given to the constructor, and reads
 * that list on every call. The lifecycle hooks are empty, so onDataSetChanged reloads nothing, and
 * new rows appear only through changes to that same list. Each cell carries a fill-in intent
 * holding its menu, and the host merges it into the grid's click template when the cell is tapped.
 */
package com.umeng.pro;

import Entity.ActivityMenu;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.List;

import www.fennelin.reftime.R;

/**
 * Backs the activities widget grid (MyRemoteViewsService): one cell per activity, with its emoji
 * and name. A tap merges the activity into the click template of MyAppWidgetProvider.
 */
public class MenuWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private List<ActivityMenu> menus;

    public MenuWidgetViewsFactory(Context context, Intent intent, List<ActivityMenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public RemoteViews getViewAt(int i) {
        // Guards against positions the list no longer holds, for example when it shrinks between
        // getCount and this call.
        if (i < 0 || i >= menus.size()) return null;
        ActivityMenu menu = menus.get(i);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_menu_item_layout);
        // getMenuUnicode is used as a code point; toChars turns a code point above U+FFFF into a
        // surrogate pair, so such emoji show whole.
        remoteViews.setTextViewText(R.id.widget_list_item_tv_emoji, new String(Character.toChars(menu.getMenuUnicode())));
        remoteViews.setTextViewText(R.id.widget_list_item_tv, menu.getMenuName());
        Intent intent = new Intent();
        intent.putExtra("intentActivityMenu", menu);
        remoteViews.setOnClickFillInIntent(R.id.widget_list_item_liner, intent);
        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, and hasStableIds true tells the host to key its views by
        // that id.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
