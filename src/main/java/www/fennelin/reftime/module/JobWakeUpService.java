/*
 * Keeps StepService alive from a JobScheduler job. onStartCommand schedules a periodic job under
 * jobId that targets this same class, then goes foreground with a notification of today's total
 * time. Each job run in onStartJob asks ActivityManager for running services and starts
 * StepService if its class name is not among them. The method chooses startForegroundService or
 * startService by API level. Both job callbacks return false, so no work is left pending after a
 * run.
 */
package www.fennelin.reftime.module;

import DBManager.DBHelper.MenuHelper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.pro.DateUtil;
import com.umeng.pro.TimeUtils;
import com.umeng.pro.TotalTimeNotification;

import java.util.List;

@SuppressLint("SpecifyJobSchedulerIdRange")
public class JobWakeUpService extends JobService {

    /**
     * Scheduling again with the same id replaces the earlier job instead of adding a second one.
     */
    private int jobId = 1;

    @SuppressLint("SpecifyJobSchedulerIdRange")
    private boolean isServiceRunning(String serviceClassName) {

        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are returned. A match beyond that count is reported
        // as not running.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(100);


        if (runningServiceInfos.size() <= 0) {
            return false;
        }

        boolean isRunning = false;

        for (int i = 0; i < runningServiceInfos.size(); i++) {
            // Compares fully qualified class names, which is the form StepService.class.getName()
            // supplies.
            String className = runningServiceInfos.get(i).service.getClassName().toString();
            if (className.equals(serviceClassName)) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(this, JobWakeUpService.class));
        builder.setPeriodic(2000);
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // onStartCommand runs again on every start request. Because the job id is fixed, each
        // reschedule overwrites the previous job.
        jobScheduler.schedule(builder.build());
        MenuHelper menuHelper = new MenuHelper();


        TotalTimeNotification timingNotification = new TotalTimeNotification(
                TimeUtils.formatDuration(menuHelper.getTodayTiming(DateUtil.getToday())), getApplication());

        // Puts this service in the foreground with today's formatted total as the notification
        // content.
        startForeground(timingNotification.getNotificationId(), timingNotification.getNotification());


        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!(isServiceRunning(StepService.class.getName()))) {
            // From Android O on, a service started this way must call startForeground soon after.
            // StepService does so in its onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, StepService.class));
            } else {
                startService(new Intent(this, StepService.class));
            }
        }
        // Returning false tells the scheduler the work finished inside this call, so jobFinished
        // is not needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a run that is stopped early is not rescheduled.
        return false;
    }
}
