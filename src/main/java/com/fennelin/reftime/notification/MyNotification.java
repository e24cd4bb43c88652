/*
 * Shows one ongoing status-bar notification for a running record. It uses a custom RemoteViews
 * layout that holds the elapsed time, the record's emoji and name, and a status button. The
 * constructor computes the time since the record's start and then calls createNotification. That
 * call must come first, because it creates the view, the manager and the notification that
 * refashTime later rewrites. Each refresh reposts under the same notificationId, so the entry
 * updates in place, and tapping the status button sends a broadcast naming the record.
 */
package com.fennelin.reftime.notification;

import DBManager.MainActivityData.RecordList;

import DateHelper.DateHelper_2;
import DateHelper.TimeCalculate;

import EmojiHelper.EmojiAndName;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.fennelin.reftime.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyNotification {

    /**
     * Action of the broadcast Intent fired when the status button in the notification is tapped; a
     * receiver must listen for this exact string.
     */
    public static final String ONCLICK = "com.example.mytime.notification.onclick";
    /**
     * 是否正在计时
     */
    private boolean isTiming = true;

    Notification notification = null;
    NotificationManager notificationManager =null;
    /**
     * Replaced in createNotification by a hash of the record's name and code point, so updates for
     * one record replace that record's own entry.
     */
    private int notificationId =1;

    ExecutorService executorService = Executors.newFixedThreadPool(3);
    private Context mContext;
    private EmojiAndName EmojiAndName;
    private RemoteViews view;


    public MyNotification(RecordList record,Context context)
    {
        mContext = context;
        // The start time comes from the record, so the first value shown is the time already
        // elapsed, not zero.
        EmojiAndName = new EmojiAndName(record.getRecordName(),record.getRecordUnicode(),record.getStartTime());

        String time = getCountingTime(EmojiAndName.getStartTime(),DateHelper_2.getNowTime());


        createNotification(time);
    }

    public void refashTime(int second, boolean isTop, int cost_time)
    {

        if(isTop){
            // Top mode counts down: the remaining seconds are cost_time minutes minus the elapsed
            // seconds. For example, cost_time 25 and second 90 give 1500 - 90 = 1410, shown as
            // 00:23:30.
            second = cost_time*60 - second;
            String hour;
            String minute ;
            String seconds;

            hour = addZero(second/3600);
            minute = addZero(second%3600/60);
            seconds = addZero(second%60);
            String time = hour +":"+minute+":"+seconds;
            view.setTextViewText(R.id.show_time,time);
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            // Reposting the same id with the same notification updates the existing entry; on
            // newer systems setOnlyAlertOnce keeps repeated posts from alerting again.
            notificationManager.notify(notificationId, notification);

        }else{
            String hour;
            String minute ;
            String seconds;

            // Count-up mode shows the elapsed seconds directly, e.g. 3725 becomes 01:02:05.
            hour = addZero(second/3600);
            minute = addZero(second%3600/60);
            seconds = addZero(second%60);
            String time = hour+":"+minute+":"+seconds;

            view.setTextViewText(R.id.show_time,time);
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * 获取秒换算
     * @param startTime
     * @param nowTime
     * @return
     */
    private String getCountingTime(String startTime,String nowTime){
        // The helper's int result is treated as seconds. Hours are not wrapped at 24, so 90000
        // gives 25:00:00.
        int second = TimeCalculate.calculateFullTime(startTime,nowTime);

        return addZero(second/3600)+":"+
                addZero(second%3600/60)+":"+
                addZero(second%60);
    }

    /**
     * 若个位数，则加零
     * @param a
     * @return
     */
    private String addZero(int a)
    {
        // Pads only values below ten, e.g. 7 becomes "07" and 42 stays "42"; hours of 100 or more
        // keep all their digits.
        if(a<10)
            return 0+""+a;
        return a+"";
    }

    public void cancel(){
        isTiming = false;
        // cancelAll clears every notification this app has posted, not only the one under
        // notificationId.
        notificationManager.cancelAll();//取消所有通知
    }

    /**
     * 创建通知
     */
    private void createNotification(String time) {
        //实例化通知栏远程视图，并将视图布局文件作为参数传入
        view = new RemoteViews(mContext.getPackageName(), R.layout.notification_item);
        // initView writes into view, so the RemoteViews must be created on the line above before
        // this call.
        initView(time);

        //设置事件id，获取记录emoji、name的hashCode形式
        notificationId =this.getHash(EmojiAndName.getName() + EmojiAndName.getUnicode() + EmojiAndName.getName());

        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs a channel; creating a channel id that already
        // exists does not add a second channel.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("MyTime", "MyTime", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);

            notification = new Notification.Builder(mContext, "MyTime")
                    .setCustomContentView(view)
                    .setSmallIcon(R.drawable.launch_icon)
                    .setAutoCancel(false)
                    .setOnlyAlertOnce(true)
                    .setOngoing(false)
                    .build();
        }else{
            //实例化一个通知，指定图标、概要、时间
            notification = new Notification(R.drawable.launch_icon, "MyTime", System.currentTimeMillis());
            // Older systems use the deprecated constructor and attach the custom layout directly
            // through contentView.
            notification.contentView = view;
        }
        //添加action、回馈，以及延迟意图
        Intent intent = new Intent(ONCLICK);
        intent.putExtra("MyTime", "MyTime"+"-"+EmojiAndName.getName()+"-"+EmojiAndName.getUnicode());
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing PendingIntent for this action
        // is reused, with its extras replaced by this intent's.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.show_status, pendingIntent);
        // Applied after both build paths, so old and new systems get the same flag; refashTime
        // sets it again before each repost.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;//常驻通知，不会被清除
        notificationManager.notify(notificationId, notification);//id是应用中通知的唯一标识
    }

    /**
     * 初始化远程视图
     */
    private void initView(String time) {
        view.setTextViewText(R.id.show_time, time);
        // Character.toChars turns the stored code point into one or two UTF-16 chars, so emoji
        // above U+FFFF display as a surrogate pair.
        view.setTextViewText(R.id.emoji_1,new String(Character.toChars(EmojiAndName.getUnicode())));
        view.setTextViewText(R.id.name_1,EmojiAndName.getName());
        // The status button starts with the stop image, matching isTiming being set true on the
        // next line.
        view.setImageViewResource(R.id.show_status, R.drawable.stop);
        isTiming = true;
    }


    /**
     * hashCode的实现
     * @param start
     * @return
     */
    private int getHash(String start) {
        // Polynomial hash kept within (-11113, 11113): each step multiplies by 32 through the
        // shift, adds the char minus 96 and reduces mod 11113. For "a" it gives (11113*32 + 1) %
        // 11113 = 1. Chars below '`', such as the digits of the code point, add negative amounts,
        // and Java's % keeps the sign, so the id can be negative.
        int h = 11113;
        int i = 0;
        while (i < start.length()) {
            h = ((h << 5) + (start.charAt(i) - 96)) % 11113;
            i++;
        }
        return h;
    }
}
