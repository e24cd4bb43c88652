/*
 * Builds a TimingRecordRemoteViewsFactory from the menus GetAllTimingMenuForWidget returns at the
 * moment the host requests a factory; the host's intent is not passed on.
 */
package www.fennelin.reftime.appwidget;

import DBManager.DBHelper.MenuHelper;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.umeng.pro.TimingRecordRemoteViewsFactory;

public class TimingRemoteViewsService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        MenuHelper menuHelper=new MenuHelper();
        return new TimingRecordRemoteViewsFactory(this.getApplicationContext(),menuHelper.GetAllTimingMenuForWidget());
    }
}
