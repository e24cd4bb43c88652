/*
 * Builds and posts a status-bar notification whose custom layout shows a total-time text, and lets
 * callers cancel it or read it back. The constructor posts at once: showNotification inflates the
 * RemoteViews and fills its text. It builds the notification through a channel on API 26 and
 * later, or with the older constructor before that, then attaches a tap intent that opens
 * MainActivity and calls notify. Posting and cancel share the one id, so a new instance replaces
 * the previous notification.
 */
package com.umeng.pro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import www.fennelin.reftime.MainActivity;
import www.fennelin.reftime.R;

public class TotalTimeNotification
{
  public Notification notification = null;
  public NotificationManager notificationManager = null;
  private int notificationId = 1;
  private RemoteViews remoteViews;
  private String timeText = "0min";



  private Context context;

  public TotalTimeNotification(String timeText, Context context)
  {
    this.context = context;
    this.notificationManager = ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE));
    this.timeText = timeText;
    showNotification(timeText);

  }

  private void showNotification(String timeText)
  {
    // With notificationId at 1, the channel id and name are both RefTimeTotal1, so every instance
    // reuses one channel.
    String channelId = "RefTimeTotal" + this.notificationId;
    String channelName = "RefTimeTotal" + this.notificationId;
    this.remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.notification_item_total);
    updateViews(timeText);

    if (Build.VERSION.SDK_INT >= 26)
    {
      NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN);
      notificationManager.createNotificationChannel(channel);
      notification = new Notification.Builder(context, channelId)
              .setCustomContentView(remoteViews)
              .setSmallIcon(R.drawable.launch_icon)
              .setAutoCancel(false)
              .setOngoing(false)
              .build();
    }
    else
    {
      //noinspection deprecation
      notification = new Notification(R.drawable.launch_icon, "MyTime", System.currentTimeMillis());
      notification.contentView = remoteViews;
    }
    Intent intent = new Intent(this.context, MainActivity.class);
    // FLAG_CANCEL_CURRENT drops any earlier pending intent for request code 0 before creating this
    // one; FLAG_IMMUTABLE is added only from API 23, where it exists.
    PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
    this.remoteViews.setOnClickPendingIntent(R.id.main_notification, pendingIntent);
    notification.vibrate = new long[] { 0L };
    notification.sound = null;
    notification.defaults |= 0x8;
    // Marks the notification ongoing so it cannot be swiped away, overriding the setOngoing(false)
    // given to the builder.
    notification.flags |= Notification.FLAG_ONGOING_EVENT;


    this.notificationManager.notify(this.notificationId, this.notification);
  }


  private void updateViews(String time1)
  {
    this.remoteViews.setTextViewText(R.id.show_time, time1);
    this.remoteViews.setTextViewText(R.id.name_1, "今日总时长");

  }

  public void cancel()
  {
    this.notificationManager.cancel(this.notificationId);
  }

  public Notification getNotification()
  {
    return this.notification;
  }

  public int getNotificationId()
  {
    return this.notificationId;
  }
}
