package CustomizeView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import QuaneVio.RecycleViewAdapter.PickRecordAdapter.CHECK_BOX_TYPE;

/**
 * The "select all" box of a pick list: checked when all are picked, empty when none, half-faded
 * and checked when some are. A tap picks all, or none when all were picked.
 */
public class ThreeStateCheckbox extends AppCompatCheckBox {
    private CHECK_BOX_TYPE state = CHECK_BOX_TYPE.ALL_CLEAR;

    public ThreeStateCheckbox(Context context) {
        super(context);
    }

    public ThreeStateCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHECK_BOX_TYPE getState() {
        return state;
    }

    public void setState(CHECK_BOX_TYPE state) {
        this.state = state;
        setChecked(state != CHECK_BOX_TYPE.ALL_CLEAR);
        setAlpha(state == CHECK_BOX_TYPE.NORMAL ? 0.5f : 1f);
    }

    @Override
    public void toggle() {
        setState(state == CHECK_BOX_TYPE.ALL_ADD ? CHECK_BOX_TYPE.ALL_CLEAR : CHECK_BOX_TYPE.ALL_ADD);
    }
}
