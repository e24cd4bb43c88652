/*
 * Supplies the item views for the widget list: each time the host asks for a factory, a new
 * MenuWidgetViewsFactory is built from the application context, the host's intent and the menus
 * GetAllMenuForWidget returns for DateUtil.getToday().
 */
package www.fennelin.reftime.appwidget;

import DBManager.DBHelper.MenuHelper;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.umeng.pro.DateUtil;
import com.umeng.pro.MenuWidgetViewsFactory;

public class MyRemoteViewsService extends RemoteViewsService{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        MenuHelper menuHelper=new MenuHelper();
        return new MenuWidgetViewsFactory(this.getApplicationContext(),intent,menuHelper
                .GetAllMenuForWidget(DateUtil.getToday()));
    }
}
