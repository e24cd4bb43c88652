/*
 * Persists the timer preferences through LitePal: the counting mode, whether the completion
 * percentage is shown, and the default round length.
 */
package DBManager.Database;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 用户设置
 */

public class UserSettingData extends LitePalSupport implements Serializable {

    private boolean CountdownTime = true; /*顺序模式 或者 倒计时模式*/
    private boolean ShowPercentage = false;/*显示时间完成百分比*/
    /**
     * Kept as text with its unit, such as "25min", not as a number of minutes.
     */
    private String mMinute = "25min"; /*每一轮默认时间*/

    /**
     * The only constructor, so every instance is built with all three values, which overwrite the
     * field defaults above.
     */
    public UserSettingData(boolean countdownTime, boolean showPercentage, String minute){
        this.CountdownTime = countdownTime;
        this.mMinute = minute;
        this.ShowPercentage = showPercentage;
    }

    public boolean isCountdownTime() {
        return CountdownTime;
    }

    public void setCountdownTime(boolean countdownTime) {
        CountdownTime = countdownTime;
    }

    public boolean isShowPercentage() {
        return ShowPercentage;
    }

    public void setShowPercentage(boolean showPercentage) {
        ShowPercentage = showPercentage;
    }

    public String getmMinute() {
        return mMinute;
    }

    public void setmMinute(String mMinute) {
        this.mMinute = mMinute;
    }
}
