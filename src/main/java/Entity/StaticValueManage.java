/*
 * Collects string constants that other classes compare against, so every sender and receiver of a
 * given name uses identical text; changing a value here changes it for every use that refers to
 * the constant.
 */
package Entity;

public class StaticValueManage {
    public static final String INTENT_ACTIVITY_MENU = "intentActivityMenu";
    public static final String SHOW_NOTIFICATION_BROADCAST = "www.fennelin.cn.SHOW_NOTIFICATION_BROADCAST";
    public static final String CANCEL_NOTIFICATION_BROADCAST = "www.fennelin.cn.CANCEL_NOTIFICATION_BROADCAST";
    public static final String NOTIFICATION_CLICK_EVENT = "com.example.mytime.Notification.Click";
    public static final String ACTIVITY_START_WIDGET = "com.fennelin.cn.ACTIVITY_START_WIDGET";
    public static final String ACTIVITY_ANSWER_WIDGET = "com.fennelin.cn.ACTIVITY_ANSWER_WIDGET";
    public static final String USER_SETTING_BROAD_CAST = "com.fennelin.cn.USER_SETTING_BROAD_CAST";
}
