/*
 * Describes one stored user account row that LitePal can persist, because the class extends
 * LitePalSupport, and that can be carried whole between components, because it is Serializable.
 * Besides plain getters and setters, it only overrides toString to print most fields as one
 * brace-wrapped line. Most optional text fields start as empty strings and the counters start at
 * zero, so a freshly built object has values even before anything is set.
 */
package DBManager.DBEntity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class UserMessageDB extends LitePalSupport implements Serializable {
    /**
     * Boxed Integer, so it stays null until set; toString then prints the word null.
     */
    private Integer userId;
    private Integer userPhone;
    private String userEmail;
    private String userPassword;
    /**
     * Starting at an empty string, not null, lets callers read the avatar without a null check
     * when none was given.
     */
    private String userAvatar="";
    /**
     * Unlike the optional text fields around it, userName has no default and is null until set.
     */
    private String userName;
    /**
     * Grade starts at 0 for a new account, and it is boxed, so setUserGrade(null) can still make
     * it null.
     */
    private Integer userGrade=0;
    private String userSignature="";
    private String registerDate="";
    /**
     * A primitive int counter starting at 0; it is the one field left out of toString.
     */
    private int updateTimes=0;
    /**
     * Like registerDate, it is an empty string until a date is stored.
     */
    private String endDate="";
    private String deviceCode="";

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

    public Integer getUserPhone() {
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

    public void setUserPhone(Integer userPhone ) {
        this.userPhone=userPhone;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, in declaration order except that updateTimes is
        // skipped; a user with only an id of 7 prints starting "{ userId:7, userPhone:null, ...".
        return "{ userId:" +getUserId()+
                ", userPhone:" +getUserPhone()+
                ", userEmail:" +getUserEmail()+
                ", userPassword:" +getUserPassword()+
                ", userAvatar:" +getUserAvatar()+
                ", userName:" +getUserName()+
                ", userGrade:" +getUserGrade()+
                ", userSignature:" +getUserSignature()+
                ", registerDate:"+getRegisterDate()+
                ", endDate:"+getEndDate()+
                ", deviceCode:"+getDeviceCode()+"}";
    }
}
