/*
 * Runs as a foreground service paired with UpdateWidgetService. On each start it shows today's
 * total time notification, then binds to UpdateWidgetService with BIND_IMPORTANT through the
 * shared connection. When that connection drops, the callback starts UpdateWidgetService again and
 * rebinds with the same connection object. onBind returns an IServiceGuard stub so the other
 * service can bind back.
 */
package www.fennelin.reftime.module;

import DBManager.DBHelper.MenuHelper;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;
import com.umeng.pro.TotalTimeNotification;

import common.log.Logger;

import support.app.service.aidl.IServiceGuard;

import www.fennelin.reftime.appwidget.UpdateWidgetService;

public class StepService extends Service {

    /**
     * Holds the single connection used both for the first bind in onStartCommand and for the
     * rebind after a disconnect.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("StepService connect");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            // Starts the other service before rebinding so the bind has a running service to
            // attach to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(StepService.this, UpdateWidgetService.class));
            } else {
                startService(new Intent(StepService.this, UpdateWidgetService.class));
            }
            // 绑定后台服务 两个服务互相监听
            bindService(new Intent(StepService.this, UpdateWidgetService.class), getConnection(StepService.this), BIND_IMPORTANT);
        }
    };

    /**
     * Returns the given instance's connection field. The disconnect callback uses it to rebind
     * with the same object.
     */
    public static ServiceConnection getConnection(StepService stepService) {
        return stepService.connection;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The stub declares no method bodies. Each onBind call returns a new binder.
        return new IServiceGuard.Stub() {
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //启动前台服务: with today's total, whose notification has a channel, as JobWakeUpService starts
        TotalTimeNotification timingNotification = new TotalTimeNotification(
                TimeUtils.formatDuration(new MenuHelper().getTodayTiming(DateUtil.getToday())), getApplication());
        // Must happen soon after a startForegroundService call, such as the one JobWakeUpService
        // makes, or the system stops the app.
        startForeground(timingNotification.getNotificationId(), timingNotification.getNotification());

        // 绑定后台服务并且监听
        bindService(new Intent(this, UpdateWidgetService.class), connection, BIND_IMPORTANT);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand and the bind again.
        return START_STICKY;
    }
}
