/*
 * Persistent timer preferences: whether timing counts down, whether a percentage is shown, and the
 * countdown length in minutes.
 */
package DBManager.DBEntity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class UserSettingDB extends LitePalSupport implements Serializable{
    //计时方式
    private boolean CountdownTime = true;
    //展示百分比
    private boolean ShowPercentage = false;
    //倒计时时间
    private int mMinute=25;

    public int getmMinute() {
        return mMinute;
    }

    public boolean isCountdownTime() {
        return CountdownTime;
    }

    public boolean isShowPercentage() {
        return ShowPercentage;
    }

    public void setCountdownTime(boolean countdownTime) {
        CountdownTime = countdownTime;
    }

    public void setShowPercentage(boolean showPercentage) {
        ShowPercentage = showPercentage;
    }

    public void setmMinute(int mMinute) {
        this.mMinute = mMinute;
    }

    /**
     * The only constructor sets all three fields, so the initial values true, false and 25 written
     * above never reach an object built with it.
     */
    public UserSettingDB(boolean countdownTime, boolean showPercentage, int pmMinute) {
        CountdownTime = countdownTime;
        mMinute = pmMinute;
        ShowPercentage = showPercentage;
    }
}
