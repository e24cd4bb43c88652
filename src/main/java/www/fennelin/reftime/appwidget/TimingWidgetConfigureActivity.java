/*
 * Lets the user choose a background colour and opacity for a timing widget while it is being
 * placed. onCreate reads the widget id from the launch intent and closes at once if there is none,
 * then loads that widget's saved settings and wires the views. The seek bar and spinner change
 * alpha and colorIndex, repaint the confirm button as a preview, and store both values in shared
 * preferences under keys suffixed with the widget id. Confirming broadcasts ACTIVITY_ANSWER_WIDGET
 * to TimingAppWidgetProvider and returns RESULT_OK with the id.
 */
package www.fennelin.reftime.appwidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import www.fennelin.reftime.R;

public class TimingWidgetConfigureActivity extends Activity {

    /**
     * The colours of colorHexes, read by TimingAppWidgetProvider with the index saved here.
     */
    static final String[] colorOptions = {"000000", "333333", "666666", "999999", "AAAAAA", "FFFFFF"};

    /**
     * Opacity as a percentage, where 100 means fully opaque; applyBackgroundColor and
     * makeAlphaColor scale it to a single alpha byte.
     */
    private int alpha = 100;
    //背景颜色选择的Spinner
    private Spinner colorSpinner;

    //确认按钮
    private TextView confirmView;
    private SeekBar alphaSeekBar;
    private int colorIndex = 0;
    private String colorHexes[] = {"000000", "333333", "666666", "999999", "AAAAAA", "FFFFFF"};
    /**
     * Stays INVALID_APPWIDGET_ID until onCreate reads the launch extra, and every preference key
     * is built from it.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    private static final String PREFS_NAME = "www.fennelin.cn.pref_data";
    /**
     * The widget id is appended to each key, so widget 42 is stored under appwidget_alpha_42 and
     * appwidget_color_42 and each instance keeps separate settings.
     */
    private static final String ALPHA_PREF_KEY = "appwidget_alpha_";

    private static final String COLOR_PREF_KEY = "appwidget_color_";

    /**
     * These static accessors take the activity explicitly, and the listeners in setupViews do all
     * their reads and writes of alpha, colorIndex and the confirm view through them.
     */
    public static int getAlpha(TimingWidgetConfigureActivity instance){
        return instance.alpha;
    }

    public static int setAlpha(TimingWidgetConfigureActivity instance,int alpha){
        instance.alpha=alpha;
        return alpha;
    }

    public static TextView getConfirmView(TimingWidgetConfigureActivity instance){
        return instance.confirmView;
    }

    public static int getColorIndex(TimingWidgetConfigureActivity instance){
        return instance.colorIndex;
    }

    public static int setColorIndex(TimingWidgetConfigureActivity instance,int colorIndex){
        instance.colorIndex=colorIndex;
        return colorIndex;
    }

    public static void updateBackgroundColor(TimingWidgetConfigureActivity instance,View view,int alpha,int colorIndex){
        instance.applyBackgroundColor(view, alpha, colorIndex);
    }

    public View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            // 传递窗口ID
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The host sends no update after configuring, so the widget is redrawn with its look.
            sendBroadcast(new Intent(TimingWidgetConfigureActivity.this, TimingAppWidgetProvider.class)
                    .setAction("com.fennelin.cn.ACTIVITY_ANSWER_WIDGET"));

            // RESULT_OK together with the widget id tells the host that configuration succeeded
            // and the widget may be placed.
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private void applyBackgroundColor(View view, int alpha, int colorIndex) {
        // Integer division maps the percentage to a byte: 100 gives 255 (ff) and 50 gives 127
        // (7f). 5 gives 12 (c), which is padded to 0c so the colour string keeps eight hex digits.
        String alphaHex = Integer.toHexString(alpha * 255 / 100);
        while (alphaHex.length() < 2) alphaHex = "0" + alphaHex;
        // The view's background must be a GradientDrawable, or this cast throws.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        // An out-of-range index is reduced by the array length minus one on each step, so with six
        // colours index 7 becomes 2 and index 6 becomes 1.
        while (colorIndex > colorHexes.length - 1) {
            colorIndex -= colorHexes.length - 1;
        }
        // The alpha byte comes first, followed by the RGB digits: alpha 50 with index 1 parses
        // #7f333333.
        drawable.setColor(Color.parseColor("#" + alphaHex + colorHexes[colorIndex]));//颜色需要将透明度和颜色组合一起

    }

    /**
     * Expects a colour string with a one-character prefix, which substring(1) drops; for example
     * ("#FFFFFF", 50) returns #7fFFFFFF.
     */
    public static String makeAlphaColor(String color, int alpha) {
        String hex = Integer.toHexString(alpha * 255 / 100);
        while (hex.length() < 2) hex = "0" + hex;

        return "#" + hex + color.substring(1);
    }

    /**
     * Static so it can be called without an activity instance; a widget with no saved value reads
     * as 100, matching loadSettings.
     */
    public static int readAlphaPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        int alpha = prefs.getInt(ALPHA_PREF_KEY + appWidgetId, 100);
        return alpha;
    }

    /**
     * A widget with no saved value reads as index 0, the first colour, matching loadSettings.
     */
    public static int readColorPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        int colorIndex = prefs.getInt(COLOR_PREF_KEY + appWidgetId, 0);
        return colorIndex;
    }
    private void setupViews() {
        confirmView = (TextView) findViewById(R.id.certain_tv);
        confirmView.setOnClickListener(confirmClickListener);
        alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seek_bar);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The progress value is used directly as the percentage and repaints the preview on
            // every move, but it is saved only when the drag ends.
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                setAlpha(TimingWidgetConfigureActivity.this, i);

                updateBackgroundColor(TimingWidgetConfigureActivity.this, getConfirmView(TimingWidgetConfigureActivity.this), i, getColorIndex(TimingWidgetConfigureActivity.this));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                updateBackgroundColor(TimingWidgetConfigureActivity.this, getConfirmView(TimingWidgetConfigureActivity.this), getAlpha(TimingWidgetConfigureActivity.this), getColorIndex(TimingWidgetConfigureActivity.this));
                saveSettings(getApplicationContext(), appWidgetId);
            }
        });

        colorSpinner = (Spinner) findViewById(R.id.spinner_color);
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner position becomes the colour index and is saved at once, because a
            // selection has no separate end event.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setColorIndex(TimingWidgetConfigureActivity.this, i);
                updateBackgroundColor(TimingWidgetConfigureActivity.this, getConfirmView(TimingWidgetConfigureActivity.this), getAlpha(TimingWidgetConfigureActivity.this), getColorIndex(TimingWidgetConfigureActivity.this));
                saveSettings(getApplicationContext(), appWidgetId);
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    public void loadSettings(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
        // An unsaved alpha loads as 100, fully opaque, as in readAlphaPref.
        alpha = preferences.getInt(ALPHA_PREF_KEY + id, 100);
        colorIndex = preferences.getInt(COLOR_PREF_KEY + id, 0);
    }

    public void saveSettings(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(
                PREFS_NAME, 0).edit();
        prefs.putInt(ALPHA_PREF_KEY + appWidgetId, alpha);
        prefs.putInt(COLOR_PREF_KEY + appWidgetId, colorIndex);
        // commit writes synchronously, so the values are stored before the listener returns.
        prefs.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that leaving the activity any way other than confirming
        // reports cancellation to the host.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.timing_app_widget_configure);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            appWidgetId = extra.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);//如果没有值的话，就返回默认值
        }

        // Without a widget id there is nothing to configure or to key preferences by, so the
        // activity closes with the cancelled result.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        // Settings load before setupViews so the listeners start from this widget's saved alpha
        // and colour index.
        loadSettings(getApplicationContext(), appWidgetId);
        setupViews();

    }
}
