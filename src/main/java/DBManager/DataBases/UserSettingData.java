/*
 * LitePal-persisted settings holding a countdown flag, a show-percentage flag and a minute value
 * kept as text. The field initializers give true, false and "25min", but the one constructor
 * overwrites all three with its arguments.
 */
package DBManager.DataBases;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class UserSettingData extends LitePalSupport implements Serializable {
    private boolean CountdownTime = true;
    private boolean ShowPercentage = false;
    private String mMinute = "25min";

    public UserSettingData(boolean CountdownTime, boolean ShowPercentage, String mMinute){
        this.CountdownTime = CountdownTime;
        this.mMinute = mMinute;
        this.ShowPercentage = ShowPercentage;
    }

    public String getmMinute() {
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

    public void setmMinute(String mMinute) {
        this.mMinute = mMinute;
    }
}
