/*
 * Keeps the signed-in user's details in the UserMessage table, which is treated as holding one
 * row. It also parses JSON into order and user objects with fastjson. Reads take the first row,
 * and the field setters update every row with no condition. UpdateUserMessage replaces the whole
 * row by deleting all rows before it saves.
 */
package DBManager.DBHelper;

import DBManager.DBEntity.UserMessage;

import Entity.OrderMessage;
import Entity.OrderType;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class UserMessageHelper {

    public static UserMessage getAllUserMessage() {
        List<UserMessage> userMessages = LitePal.findAll(UserMessage.class);
        // Returns null when the table is empty, so a caller gets no user object until one has been
        // saved.
        if (userMessages != null && userMessages.size() > 0) {
            return userMessages.get(0);
        } else {
            return null;
        }
    }


    public static void ClearAllUser() {
        LitePal.deleteAll(UserMessage.class);
    }

    public static void UpdateUserMessage(UserMessage userMessage) {
        LitePal.deleteAll(UserMessage.class);
        // Deleting first keeps the table at a single row, and the object passed in becomes that
        // row.
        userMessage.save();
    }

    public static void UpdateUserPassword(String userPassword) {
        ContentValues values = new ContentValues();
        values.put("userPassword", userPassword);
        // There is no condition, so the new password goes into every UserMessage row. On an empty
        // table nothing changes.
        LitePal.updateAll(UserMessage.class, values);

    }

    public static void UpdateUserTimes(int times) {
        ContentValues values = new ContentValues();
        values.put("updateTimes", times);
        LitePal.updateAll(UserMessage.class, values);
    }

    public static void UpdateUserDevice(String deviceCode){
        ContentValues values = new ContentValues();
        values.put("deviceCode",deviceCode);
        LitePal.updateAll(UserMessage.class,values);
    }

    public void UpdateUserName(String userName) {
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        LitePal.updateAll(UserMessage.class, values);
    }

    public void UpdateUserEmail(String email) {
        ContentValues values = new ContentValues();
        values.put("userEmail", email);
        LitePal.updateAll(UserMessage.class, values);
    }

    public void UpdateUserSignature(String signature) {
        ContentValues values = new ContentValues();
        values.put("userSignature", signature);
        LitePal.updateAll(UserMessage.class, values);
    }

    public void UpdateUserAvatar(String avatar) {
        ContentValues values = new ContentValues();
        values.put("userAvatar", avatar);
        LitePal.updateAll(UserMessage.class, values);
    }

    public static List<OrderType> FormatOrderType(String jsonString) {
        // The anonymous TypeReference subclass keeps the ArrayList<OrderType> element type, so
        // fastjson builds OrderType objects and not generic maps.
        return JSON.parseObject(jsonString, new TypeReference<ArrayList<OrderType>>() {
        });
    }

    public static List<OrderMessage> FormatOrderMessage(String jsonString) {
        return JSON.parseObject(jsonString, new TypeReference<ArrayList<OrderMessage>>() {
        });
    }

    public static UserMessage FormatUserMessage(String jsonString) {
        // The parsed UserMessage is only returned; it is not saved to the table here.
        return JSON.parseObject(jsonString, new TypeReference<UserMessage>() {
        });
    }
}
