/*
 * Implements a vertically dragged wheel that cycles through a list of strings. Dragging moves
 * scrollOffset, and each pass of half a line spacing rotates the list by one item while
 * selectedIndex stays fixed; rotation records the net turn. On release a Timer feeds ticks to the
 * Handler, which eases the offset back to zero and then reports the centred item. Text size and
 * alpha shrink with distance from the centre, and drawing waits for onMeasure.
 */
package CustomizeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public static final float LINE_SPACE_RATIO = 2.8f;

    public static final float MIN_SPEED = 2f;
    public static final String TAG = "PickerView";

    private int viewHeight;

    private int viewWidth;

    private float maxTextSize = 40;

    private float minTextSize = 20;

    private float maxAlpha = 255;

    private float minAlpha = 120;

    private Paint paint;

    private float lastTouchY;

    private float scrollOffset = 0;

    private OnSelectListener selectListener;

    private Timer timer;

    private ScrollTask scrollTask;

    private List<String> items;

    private int selectedIndex;

    /**
     * Net count of downward shifts modulo the list size; setSelected uses it to find where an item
     * from the list given to setData now lies.
     */
    private int rotation = 0;

    private int normalColor = 0x333333;

    private boolean measured = false;

    /**
     * The default constructor binds this Handler to the looper of the thread that builds the view;
     * the Timer thread only sends messages. Each tick moves the offset MIN_SPEED toward zero: from
     * -30, 15 ticks reach zero and a 16th cancels the task and notifies.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (java.lang.Math.abs(scrollOffset) < MIN_SPEED) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    // Notifying only while a task is still set keeps a late tick after
                    // cancellation from reporting a second time.
                    notifySelect();
                }
            } else {
                scrollOffset = scrollOffset - scrollOffset / java.lang.Math.abs(scrollOffset) * MIN_SPEED;
            }
            invalidate();
        }
    };

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void onActionDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onActionMove(MotionEvent event) {
        float currY = event.getY();
        scrollOffset += currY - lastTouchY;
        // Line spacing is LINE_SPACE_RATIO times minTextSize; with minTextSize 25 it is 70, so an
        // offset of 40 passes the 35 threshold, shifts down once and becomes -30.
        if (scrollOffset > LINE_SPACE_RATIO * minTextSize / 2) {
            shiftItemsDown();
            scrollOffset -= LINE_SPACE_RATIO * minTextSize;
        } else if (scrollOffset < -LINE_SPACE_RATIO * minTextSize / 2) {
            shiftItemsUp();
            scrollOffset += LINE_SPACE_RATIO * minTextSize;
        }
        lastTouchY = currY;
        invalidate();
    }

    private void onActionUp(MotionEvent event) {
        // A release with no net offset starts no task, so a tap never calls the listener.
        if (java.lang.Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        timer.schedule(scrollTask, 0, 10);
    }

    private void drawCenterItem(Canvas canvas) {
        // An item a quarter of the view height or more from the centre gets minTextSize and
        // minAlpha.
        float offsetRatio = computeCurveFactor(viewHeight / 4.0f,  scrollOffset);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * offsetRatio);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * offsetRatio));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        // The variable named ascent holds the font's bottom and descent its top; subtracting their
        // mean from y centres the glyphs vertically on y.
        int ascent = paint.getFontMetricsInt().bottom;
        int descent = paint.getFontMetricsInt().top;
        float baseline = (float) (y - (ascent / 2.0 + descent / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, paint);
        // Both loops run one index past the list ends, to -1 and to items.size(); drawItem wraps
        // these to the other end so the wheel looks continuous.
        for (int i = 0; selectedIndex - i >= -1; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 0; selectedIndex + i <= items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int distance, int sign) {
        float offset = distance * LINE_SPACE_RATIO * minTextSize + sign * scrollOffset;
        float offsetRatio = computeCurveFactor(viewHeight / 4.0f,  offset);
        paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * offsetRatio);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * offsetRatio));
        float y = (float) (viewHeight / 2.0 + sign * offset);
        int ascent = paint.getFontMetricsInt().bottom;
        int descent = paint.getFontMetricsInt().top;
        float baseline = (float) (y - (ascent / 2.0 + descent / 2.0));
        int index = (selectedIndex + sign * distance);
        if (index < 0) {
            index += items.size();
        }
        if (index > items.size() - 1) {
            index -= items.size();
        }
        canvas.drawText(items.get(index), (float) (viewWidth / 2.0), baseline, paint);
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(normalColor);
    }

    private void shiftItemsUp() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
        // Adding size - 1 instead of subtracting 1 keeps the result non-negative: rotation 0 with
        // 24 items becomes 23.
        rotation = (rotation + items.size() - 1) % items.size();
    }

    private void shiftItemsDown() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
        rotation = (rotation + 1) % items.size();
    }


    private float computeCurveFactor(float maxHalfLen, float offset) {
        // With maxHalfLen 50, offset 0 gives 1, offset 25 gives 0.75, and any offset of 50 or more
        // is clamped to 0.
        float factor = (float) (1.0 - java.lang.Math.pow(offset / maxHalfLen, 2));
        return factor < 0 ? 0 : factor;
    }

    private void notifySelect() {
        if (selectListener != null) selectListener.onItemSelected(items.get(selectedIndex));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) drawCenterItem(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // A 200-pixel-high view gets 50 for the centre text and 25 as the minimum.
        maxTextSize = viewHeight / 4f;
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
        }
        // Consuming DOWN is what lets this view receive the rest of the gesture.
        return true;
    }

    public void setData(List<String> items) {
        // The list is kept, not copied, and drags rotate it in place. The centre starts at the
        // middle index: 24 items select index 12.
        this.items = items;
        selectedIndex = items.size() / 2;
        rotation = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setSelected(int index) {
        // After one downward shift, item 5 of the original list lies at index 6, so rotation 1
        // maps 5 to 6; with rotation 0 the index is used as given.
        selectedIndex = rotation == 0 ? index : (index + rotation) % items.size();
        invalidate();
    }

    public interface OnSelectListener {
        void onItemSelected(String text);
    }

    public class ScrollTask extends TimerTask {

        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
