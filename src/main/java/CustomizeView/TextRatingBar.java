package CustomizeView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The font-scale bar of activity_font_setting (ActivityFontSettingBinding.textRatingBar). Missing
 * from the first commit; its binding is its only user and calls nothing on it, so it is a plain
 * rating bar.
 */
public class TextRatingBar extends AppCompatRatingBar {
    public TextRatingBar(Context context) {
        super(context);
    }

    public TextRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
