/*
 * Static helpers for a single user-settings record kept in a LitePal database. CreatDB initializes
 * LitePal with a Context and opens the database. initUserSetting inserts a default UserSettingDB
 * only when the table is empty, and getUserSetting calls it first so that get(0) has a row to
 * return. Each update method writes one column of the row with id 1, booleans as "1" or "0" and
 * minutes as decimal text.
 */
package DBManager.DBHelper;

import DBManager.DBEntity.UserSettingDB;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.LitePal;

import java.util.List;

public class UserSettingHelper {

    public static UserSettingDB getUserSetting() {
        initUserSetting();
        return LitePal.findAll(UserSettingDB.class).get(0);
    }

    public static void CreatDB(Context context){
        LitePal.initialize(context);
        LitePal.getDatabase();
    }

    public static void initUserSetting() {
        List<UserSettingDB> userSettings = LitePal.findAll(UserSettingDB.class);
        if (userSettings.size() > 0) {
            return;
        }
        new UserSettingDB(false,true,30).save();
    }

    public static void UpdateCountDownTime(boolean CountDown) {
        ContentValues values = new ContentValues();
        values.put("CountdownTime",  CountDown ? "1" : "0");
        LitePal.update(UserSettingDB.class, values,1);
    }

    public static void UpdateShowPercentage(boolean ShowPercentage){
        ContentValues values = new ContentValues();
        values.put("ShowPercentage",  ShowPercentage ? "1" : "0");
        LitePal.update(UserSettingDB.class, values,1);
    }

    public static void UpdateTime(int minute){
        ContentValues values = new ContentValues();
        values.put("mMinute",  minute+"");
        LitePal.update(UserSettingDB.class, values,1);
    }

}
