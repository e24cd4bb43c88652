/*
 * Persistent user profile holding contact details, password, avatar, nickname, device code, grade,
 * signature and the registration and expiry dates, all through plain getters and setters. toString
 * renders every field except updateTimes into one brace-wrapped line.
 */
package DBManager.DBEntity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * description：用户类
 */
public class UserMessage extends LitePalSupport implements Serializable {
    /**
     * The boxed fields, unlike updateTimes, stay null until set, and toString then prints the word
     * null for them.
     */
    private Integer userId;    //id
    /**
     * Held as a Long, so any leading zeros of a phone number are not kept.
     */
    private Long userPhone; //手机号码
    private String userEmail;   //邮箱
    private String userPassword; //用户密码
    private String userAvatar; //用户头像
    private String userName;   //用户昵称
    private String deviceCode; //设备码
    private Integer userGrade;  //等级
    private String userSignature;  //用户签名
    /**
     * Both dates are plain strings; nothing here parses or compares them.
     */
    private String registerDate;   //注册日期
    private String endDate;        //到期日期
    /**
     * Starts at 0 and only setUpdateTimes changes it; toString leaves it out.
     */
    private int updateTimes = 0;  //更新次数

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public int getUpdateTimes() {
        return updateTimes;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public Integer getUserGrade() {
        return userGrade;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public Long getUserPhone() {
        return userPhone;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setUpdateTimes(int updateTimes) {
        this.updateTimes = updateTimes;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserGrade(Integer userGrade) {
        this.userGrade = userGrade;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserPhone(Long userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    @Override
    public String toString() {
        // Keys and values are written without quotes, so a value containing a comma or brace makes
        // the line ambiguous, and the result is readable text rather than JSON a parser would
        // accept.
        String message = "" +
                "{" +
                " userId:" + userId +
                ", userPhone:" + userPhone +
                ", userEmail:" + userEmail  +
                ", userPassword:" + userPassword +
                ", userAvatar:" + userAvatar+
                ", userName:" + userName +
                ", userGrade:" + userGrade  +
                ", userSignature:" + userSignature  +
                ", registerDate:" + registerDate  +
                ", endDate:" + endDate  +
                ", deviceCode:" + deviceCode +
                "}";
        return message;
    }
}
