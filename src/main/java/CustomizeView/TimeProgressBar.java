/*
 * Draws a horizontal rounded progress bar: an empty track, a segment for the finished percentage
 * (or the full width once marked complete), and a following segment for the loading percentage.
 * Sizes come from onMeasure. Colours come from the constructors and from the string setters, which
 * darken them in night mode. Repainting comes only from the Handler loop, which onAttachedToWindow
 * restarts and onDetachedFromWindow stops.
 */
package CustomizeView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.umeng.pro.NightModeColors;

import www.fennelin.reftime.R;

public class TimeProgressBar extends View {

    private Context context;

    /**
     * Width in percent of the segment drawn right after the finished part; 0 skips it.
     */
    public int loadingPercent;
    public Paint loadingPaint;
    private String progressText;
    private boolean isComplete;

    public int finishedPercent;
    public int loadingColor;
    public int finishedColor;
    public int emptyColor;

    public int barHeight;
    public int barWidth;
    public Paint finishedPaint;
    public Paint emptyPaint;

    public int cornerX;
    public int cornerY;

    public int unusedSize;

    private Handler handler;

    public TimeProgressBar(Context context) {
        super(context);
        finishedColor = Color.parseColor("#8BC5A1");
        loadingColor = Color.parseColor("#CCEDD2");
        // The track colour comes from a resource and is not adjusted for night mode here, unlike
        // colours passed later through setEmptyPartColor.
        emptyColor = getResources().getColor(R.color.TimingProgressBarEmptyColor);
        finishedPercent = 0;
        loadingPercent = 0;
        finishedPaint = new Paint();
        emptyPaint = new Paint();
        loadingPaint = new Paint();
        progressText = "12h35m";
        isComplete = false;
        barHeight = 0;
        barWidth = 0;
        unusedSize = 0;
        cornerX = 10;
        cornerY = 10;
        // After initAttrs sends the first message, this redraws every 25 ms and keeps re-posting
        // itself while the view is attached to a window. Setters rely on this loop to repaint.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                handler.sendEmptyMessageDelayed(1, 25);
            }
        };
        this.context = context;
        initAttrs(null, 0);
    }

    public TimeProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        finishedColor = Color.parseColor("#8BC5A1");
        loadingColor = Color.parseColor("#CCEDD2");
        emptyColor = getResources().getColor(R.color.TimingProgressBarEmptyColor);
        finishedPercent = 0;
        loadingPercent = 0;
        finishedPaint = new Paint();
        emptyPaint = new Paint();
        loadingPaint = new Paint();
        progressText = "12h35m";
        isComplete = false;
        barHeight = 0;
        barWidth = 0;
        unusedSize = 0;
        cornerX = 10;
        cornerY = 10;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                handler.sendEmptyMessageDelayed(1, 25);
            }
        };
        this.context = context;
        initAttrs(attrs, 0);
    }

    public TimeProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        finishedColor = Color.parseColor("#8BC5A1");
        loadingColor = Color.parseColor("#CCEDD2");
        emptyColor = getResources().getColor(R.color.TimingProgressBarEmptyColor);
        finishedPercent = 0;
        loadingPercent = 0;
        finishedPaint = new Paint();
        emptyPaint = new Paint();
        loadingPaint = new Paint();
        progressText = "12h35m";
        isComplete = false;
        barHeight = 0;
        barWidth = 0;
        unusedSize = 0;
        cornerX = 10;
        cornerY = 10;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                handler.sendEmptyMessageDelayed(1, 25);
            }
        };
        initAttrs(attrs, defStyleAttr);
        this.context = context;
    }

    private int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void drawProgress(Canvas canvas) {
        canvas.save();
        // After translating to the vertical centre, each rectangle runs from paddingTop -
        // barHeight / 2 to barHeight / 2, so with no padding it spans the full measured height.
        canvas.translate(0, getHeight() / 2); //移动画布坐标系

        //画未完成部分
        canvas.drawRoundRect(new RectF(getPaddingLeft(),
                        getPaddingTop() - barHeight / 2,
                        barWidth - getPaddingLeft() * 2,
                        barHeight / 2),
                (float)cornerX, (float)cornerY,
                emptyPaint);
        //画已完成部分
        if (isComplete) {
            // When complete, the whole bar is filled with finishedPaint, and its right edge is the
            // full barWidth rather than the track's barWidth - 2 * paddingLeft.
            canvas.drawRoundRect(new RectF(getPaddingLeft(),
                            getPaddingTop() - barHeight / 2,
                            barWidth,
                            barHeight / 2),
                    (float)cornerX, (float)cornerY,
                    finishedPaint);
        } else {
            // This finished-share segment is painted with loadingPaint. Integer arithmetic
            // truncates: barWidth 301 and finishedPercent 33 give a right edge of 99.
            canvas.drawRoundRect(new RectF(getPaddingLeft(),
                            getPaddingTop() - barHeight / 2,
                            barWidth * finishedPercent / 100,
                            barHeight / 2),
                    (float)cornerX, (float)cornerY,
                    loadingPaint);
        }

        // The loading segment starts where the finished one ends and uses finishedPaint: with
        // barWidth 300, finished 40 and loading 20, it runs from paddingLeft + 120 to 180. It is
        // drawn even when isComplete is set.
        if (loadingPercent > 0)
            canvas.drawRoundRect(new RectF(getPaddingLeft() + barWidth * finishedPercent / 100,
                            getPaddingTop() - barHeight / 2,
                            (barWidth * finishedPercent + barWidth * loadingPercent) / 100,
                            barHeight / 2),
                    (float)cornerX, (float)cornerY,
                    finishedPaint);
        canvas.restore();
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        // attrs may be null, as from the one-argument constructor; the reads at positions 2 and 4
        // fall back to the values already in the fields.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressBar, defStyle, 0);
        finishedPercent = a.getInt(2, finishedPercent);
        loadingPercent = a.getInt(4, loadingPercent);
        finishedPaint.setColor(finishedColor);
        // barHeight is still 0 here, and the paints keep the default fill style, for which stroke
        // width has no effect.
        finishedPaint.setStrokeWidth(barHeight);

        emptyPaint.setColor(emptyColor);
        emptyPaint.setStrokeWidth(barHeight);

        loadingPaint.setColor(loadingColor);
        loadingPaint.setStrokeWidth(barHeight);

        // The TypedArray must be recycled after reading and not used afterwards.
        a.recycle();
        // This first message starts the repaint loop, even before the view is attached.
        handler.sendEmptyMessage(1);
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec); //得到模式
        int specSize = MeasureSpec.getSize(heightMeasureSpec); //得到尺寸

        int result = specSize;
        //计算出所需要的高度
        if (specMode != MeasureSpec.EXACTLY) {
            // Without an exact size, the height is one line of text in finishedPaint's default
            // text size plus vertical padding, capped by the spec size under AT_MOST; UNSPECIFIED
            // leaves it uncapped.
            result = (int) (finishedPaint.descent() - finishedPaint.ascent()) + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec); //得到模式
        int specSize = MeasureSpec.getSize(widthMeasureSpec); //得到尺寸

        int result = specSize;
        //计算出所需要的宽度
        if (specMode != MeasureSpec.EXACTLY) {
            // The fallback width is 18 dp, e.g. 36 px at density 2.0.
            result = dpToPx(getContext(), 18);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measured dimensions come from super.onMeasure; these two fields only steer
        // drawProgress.
        barHeight = measureHeight(heightMeasureSpec);
        barWidth = measureWidth(widthMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing pending messages first leaves one loop running, not two, when the view is
        // attached after the constructor has already started it.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the queue ends the chain, because each pass re-posts only from handleMessage.
        handler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    public void setEmptyPartColor(String emptyColor) {
        this.emptyColor = Color.parseColor(emptyColor);
        // Color.parseColor throws IllegalArgumentException on unparseable text. The field always
        // keeps the parsed value, and the paint gets NightModeColors.darken of it only when
        // NightModeColors.isNightMode(context) holds.
        if (NightModeColors.isNightMode(context))
            emptyPaint.setColor(NightModeColors.darken(this.emptyColor));
        else
            emptyPaint.setColor(this.emptyColor);
    }
    /**
     * Changes the paint used for the complete bar and for the loading segment.
     */
    public void setFinishedPartColor(String finishedColor) {
        this.finishedColor = Color.parseColor(finishedColor);
        if (NightModeColors.isNightMode(context))
            finishedPaint.setColor(NightModeColors.darken(this.finishedColor));
        else
            finishedPaint.setColor(this.finishedColor);
    }
    public void setFinishedPartPercent(int percent) {
        // Used as given: 150 makes the segment 1.5 times barWidth wide.
        finishedPercent = percent;
    }

    /**
     * Changes the paint used for the finished-share segment while isComplete is false.
     */
    public void setLoadingPartColor(String loadingColor) {
        this.loadingColor = Color.parseColor(loadingColor);
        if (NightModeColors.isNightMode(context))
            loadingPaint.setColor(NightModeColors.darken(this.loadingColor));
        else
            loadingPaint.setColor(this.loadingColor);
    }
    public void setStatus(boolean status) {
        // true switches drawing from the percentage segment to the full-width one.
        isComplete = status;
    }

    public void setStrPercent(int percent) {
        // Stores the text form in progressText, e.g. 42 becomes "42%".
        progressText = percent + "%";
    }
}
