/*
 * Draws a vertically scrollable day timeline with one row per hour, an hour label column on the
 * left and coloured rounded blocks for plan records; in non-plan mode a second column beside the
 * first shows the "real" records, with a title above each column. The setters wrap each PlanEntity
 * in a ShowPlanRecordList, sort by start time, and let assignColumns give overlapping records a
 * shared width and a column offset, which drawRecords and handleTap both read back. Touch handlers
 * move offsetY and flag overscroll past the top or bottom, and a Timer-driven ScrollTask then
 * eases offsetY back through scrollHandler. onMeasure must run before anything is drawn, because
 * rowHeight and contentWidth are only computed there.
 */
package CustomizeView;

import Entity.PlanEntity;
import Entity.preEntity.ShowPlanRecordList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.pro.NightModeColors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import www.fennelin.reftime.R;

public class MyRePlanView extends View {
    public static final String TAG = "MyRePlanView";
    private Paint timeTextPaint;
    private Paint gridPaint;
    private Paint blockPaint;
    private Paint textPaint;
    private Paint selectedTextPaint;
    private Paint titlePaint;
    private Paint backgroundPaint;
    public Paint.FontMetricsInt fontMetrics;
    private ScrollTask task;
    /**
     * Set by clampToTop or clampToBottom; at most one is true at a time, and scrollHandler reads
     * them to pick which way to snap back.
     */
    private boolean scrolledToTop = false;
    private boolean scrolledToBottom = false;
    public static final float DEFAULT_SCALE=2.8f;
    /**
     * Step in offsetY units that scrollHandler moves on each 10 ms tick, and also the distance
     * from 0 at which the top snap finishes.
     */
    public static final float SNAP_DISTANCE=40;
    public static float DEFAULT_SIZE=25;
    private float downTouchY;

    private int maxScroll = 0;
    private int scrollIndex = 6;
    private int viewHeight;
    private int viewWidth;
    private int contentWidth;
    private int rowHeight;
    /**
     * Stays true until the first onDraw, so only measure passes before the first frame reset
     * offsetY to the 07:00 starting position.
     */
    private boolean firstMeasure=true;
    private float lastTouchY;
    private int lastDeltaY;
    private List<String> timeLabels;
    private Context context;
    /**
     * Stays false until onMeasure has set rowHeight and contentWidth; onDraw skips drawing until
     * then.
     */
    private boolean laidOut=false;
    /**
     * offsetY is kept in finger pixels and divided by this value wherever it is drawn or
     * hit-tested, so a 100 px drag moves the content 50 px.
     */
    private float scrollScale=2f;
    private float textSize=36;
    private float titleTextSize=42;
    private int titleColor=getResources().getColor(R.color.RePlanTitleText);
    private int textColor= getResources().getColor(R.color.RePlanTextColor);
    private int writeTextColor= getResources().getColor(R.color.RePlanTextColorWrite);
    private int rectColor= getResources().getColor(R.color.RePlanRect);
    private int backgroundColor= getResources().getColor(R.color.RePlanBackground);
    /**
     * Number of rows that fit in the view; onMeasure divides the height by this value plus one.
     */
    private int visibleRows=12;
    private int rowCount=24;
    /**
     * Space above the first row; setIsPlan sets it to 100 in non-plan mode to make room for the
     * column titles.
     */
    private int topMargin=20;
    private int timeColumnWidth=100;
    private int cornerRadius=5;
    private boolean planMode=true;

    private int columnGap=50;

    /**
     * Plan records in start-time order with widths and offsets from assignColumns; the only list
     * that taps can select.
     */
    private List<ShowPlanRecordList> recordList=new ArrayList<>();
    /**
     * Records for the second column, drawn only when planMode is false.
     */
    private List<ShowPlanRecordList> realRecordList=new ArrayList<>();
    /**
     * Character budget that drawRecords divides by the group's column count when shortening names.
     */
    private int maxChars = 8;
    private float textPadding = 6;


    public boolean darkMode=false;

    /**
     * Runs ScrollTask every 10 ms while a snap-back is in progress; handleTouchDown cancels it
     * when a new touch starts.
     */
    private Timer timer;



    public MyRePlanView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyRePlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private OnTextSelectListener listener;
    private OnPlanSelectListener planListener;
    private long downTime;
    /**
     * Field initializers run before rowHeight is set, so this starts at -2 * (20 + 0) = -40 until
     * the first onMeasure replaces it.
     */
    private float offsetY =-scrollScale*(topMargin+rowHeight*7);

    public interface OnTextSelectListener {
        void onTextSelected(String selectedText);
    }
    public interface OnPlanSelectListener {
        void onPlanSelected(ShowPlanRecordList selected);
    }
    /**
     * Expects the list sorted by start time. Sets a width (the number of columns the group is
     * split into) and an xOffset (the column index) on each record, then returns a new list in the
     * same order.
     */
    private List<ShowPlanRecordList> assignColumns(List<ShowPlanRecordList> intervals) {
        List<ShowPlanRecordList> all = new ArrayList<>();
        int i = 0;
        while (i < intervals.size()) {

            List<ShowPlanRecordList> group = new ArrayList<>();
            float end = intervals.get(i).getStopTime();
            group.add(intervals.get(i));
            int j = 1;
            // A record joins the group while it starts before the latest stop seen so far, so
            // records that overlap in a chain share one column count even when the first and last
            // do not meet.
            while (i + j < intervals.size() && end > intervals.get(i + j).getStartTime()) {
                group.add(intervals.get(i + j));
                if (intervals.get(i + j).getStopTime() > end) {
                    end = intervals.get(i + j).getStopTime();
                }
                j++;

            }


            // Example: A 8-10 and B 9-11 form one group. For A, B starts before A stops, so A
            // counts 2; for B, B does not stop before A, so it counts 1. The maximum, 2, becomes
            // the width of both.
            float maxColumnsInGroup = 1;

            for (int k = 0; k < group.size(); k++) {
                float columnIndex = 1;
                if(k > 0)
                {
                    // Counts earlier neighbours that stop after this record stops, and stops
                    // counting at the first one that does not.
                    for (int p = k - 1; p >= 0; p--) {

                        if(group.get(k).getStopTime() < group.get(p).getStopTime())
                            columnIndex++;
                        else
                            break;

                    }
                }
                if(k < group.size() - 1)
                {
                    // Counts later neighbours that start before this record stops, and stops
                    // counting at the first gap.
                    for (int p = k + 1; p < group.size(); p++) {

                        if(group.get(k).getStopTime() > group.get(p).getStartTime())
                            columnIndex++;
                        else
                            break;

                    }
                }

                if(columnIndex > maxColumnsInGroup){
                    maxColumnsInGroup = columnIndex;
                }

            }

            for (int k = 0; k < group.size(); k++) {
                // Every record in a group gets the same width, so each column in that group is
                // contentWidth / width pixels wide.
                group.get(k).setWidth(maxColumnsInGroup);
                List<Float> disableXoffset=new ArrayList<>();
                float xoffset = 0;
                if(k > 0) {

                    // Collects the columns held by all earlier records this one still overlaps.
                    // xoffset becomes their count.
                    for (int p = k - 1; p >= 0; p--) {

                        if(group.get(k).getStartTime() < group.get(p).getStopTime())
                        {
                            disableXoffset.add(group.get(p).getxOffset());
                            xoffset++;
                        }
                        else
                            continue;
                    }
                }
                if(disableXoffset.size() > 0)
                {
                    // starts at the number of overlapping predecessors and moves right past taken columns
                    boolean issame = false;
                    for (; xoffset < maxColumnsInGroup; xoffset++) {
                        for (int q = 0; q < disableXoffset.size(); q++) {
                            if(xoffset == disableXoffset.get(q))
                            {
                                issame = true;
                                break;
                            }
                        }
                        if(issame == false)
                            break;
                    }
                    // When the scan runs past the last column, the record falls back to column 0.
                    // In the A/B example, B overlaps only A, which holds column 0, so B starts at
                    // 1 and keeps it.
                    if(xoffset >= maxColumnsInGroup)
                    {
                        xoffset = 0;
                    }

                }
                group.get(k).setxOffset(xoffset);
            }
            all.addAll(group);
            // Jumps past the whole group, since each of its records has already been placed.
            i += group.size();
        }
        return all;
    }
    /**
     * Runs after handleTouchUp on each ACTION_UP and only acts in plan mode. It turns the tap
     * position into a fractional hour and a column, then reports the record found there.
     */
    private void handleTap(MotionEvent event) {
        float event_x = event.getX();
        float event_y = event.getY();
        long TapDistance = System.currentTimeMillis() - downTime;
        if(planMode == true)
        {
            // A gesture counts as a tap only when the finger moved less than 10 px vertically and
            // was held longer than 40 ms, so drags and very short touches are ignored.
            if (event_y - downTouchY < 10  &&  event_y - downTouchY > -10 &&TapDistance>40) {
                if (planListener != null)
                    planListener.onPlanSelected(null);
                if (getLeft() + event_x < getRight() && getTop() + event_y < getBottom() && planListener != null) {
                    if (recordList != null) {
                        // Removes the scroll shift. offsetY is negative when scrolled down, so
                        // this adds the hidden height back to the tap y.
                        event_y -= offsetY / scrollScale;
                        // Uses the same font-metric term that drawRecords adds to block edges, so
                        // the hit test matches what is drawn. Example, ignoring that term:
                        // rowHeight 100 and offsetY -1400 turn a tap at y 350 into 1050, and (1050
                        // - 20) / 100 = 10.3, which falls inside a record shown from 10 to 11.
                        float dayPart = event_y - (float)( fontMetrics.bottom / 2d + fontMetrics.top / 2d) - topMargin;
                        float lastHour = dayPart / rowHeight;//row position of the tap
                        boolean f_selected = false;
                        for (int i = 0; i < recordList.size(); i++) {
                            recordList.get(i).setSelect(false);
                            float lastLine = (float)recordList.get(i).getShowStop();
                            float firstLine = (float)recordList.get(i).getShowStart();
                            // Both bounds are strict, so a tap exactly on a block edge selects
                            // nothing. Each record's select flag is cleared whether it matches or
                            // not.
                            if (lastHour < lastLine && lastHour > firstLine) {
                                //check if x lies within the column
                                float columnWidth = contentWidth / recordList.get(i).getWidth();
                                float columnLeft = recordList.get(i).getxOffset() * columnWidth;
                                // Rebuilds the same left edge drawRecords uses: the time column, a
                                // 100 px gap, then the record's column offset.
                                if ((timeColumnWidth + 100 + columnLeft) < event_x ){
                                    if((timeColumnWidth + 100 + columnLeft + columnWidth) > event_x ) {
                                        recordList.get(i).setSelect(true);
                                        planListener.onPlanSelected(recordList.get(i));
                                        f_selected = true;
                                    }
                                }
                            }
                        }
                        // The listener also gets null when the tap lands on empty grid, after the
                        // null it was already sent above.
                        if (f_selected == false)
                            planListener.onPlanSelected(null);
                    }
                }
            }
        }
    }
    /**
     * Receives one message per ScrollTask tick. The Handler is created during view construction,
     * so offsetY is changed and invalidate is called on that thread's looper, not on the Timer
     * thread.
     */
    public Handler scrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(scrolledToTop==true) {
                // Top overscroll moves offsetY 40 units toward 0 per tick, then sets it to exactly
                // 0 and stops the task once it is within 40.
                if(Math.abs(offsetY)<SNAP_DISTANCE){
                    offsetY=0;
                    if(task!=null){
                        task.cancel();
                        task=null;
                        scrolledToTop=false;
                    }
                }
                else {
                    offsetY -= offsetY / Math.abs(offsetY) * SNAP_DISTANCE;
                }
                invalidate();
            }
            else if(scrolledToBottom==true) {
                // Bottom overscroll steps offsetY toward 0 until its size drops below maxScroll,
                // then pins it at -maxScroll. Example: maxScroll 2200 takes -2240 to -2200 in one
                // tick, then pins -2200.
                if(Math.abs(offsetY)<maxScroll){
                    offsetY=-maxScroll;
                    if(task!=null){
                        task.cancel();
                        task=null;
                        scrolledToBottom=false;
                    }
                }
                else {
                    offsetY -= offsetY / Math.abs(offsetY) * SNAP_DISTANCE;
                }
                invalidate();
            }
        }
    };
    /**
     * Stops any running snap-back so the finger takes over, and records where and when the touch
     * began for the tap test.
     */
    private void handleTouchDown(MotionEvent event) {
        if(task!=null)
        {
            task.cancel();
            task=null;
        }
        lastTouchY = event.getY();
        downTime = System.currentTimeMillis();
        downTouchY = event.getY();
    }

    private void handleTouchMove(MotionEvent event) {
        float currentY = event.getY();
        // Truncated to whole pixels. lastDeltaY keeps the last direction so handleTouchUp knows
        // which edge to check.
        int deltaY = (int) (currentY - lastTouchY);
        lastDeltaY = deltaY;
        offsetY += deltaY;
        if(deltaY > 0) {
            clampToTop();
        }
        else if (deltaY<0){
            clampToBottom();
        }
        lastTouchY = currentY;
        invalidate();
    }

    /**
     * Checks the edge in the direction of the final movement, then starts the timed snap-back if
     * that edge was overrun.
     */
    private void handleTouchUp(MotionEvent event) {
        if(lastDeltaY > 0) {
            clampToTop();
        }
        else if (lastDeltaY<0){
            clampToBottom();
        }
        // Treats a near-zero offset as exactly the top, without starting a snap task.
        if(Math.abs(offsetY)<0.0001){
            offsetY=0;
        }
        else {
            if(task!=null){
                task.cancel();
                task=null;
            }
            if (scrolledToTop == true || scrolledToBottom==true) {
                task=new ScrollTask(scrollHandler);
                timer.schedule(task,0,10);
            }
        }
    }
     /**
      * Draws record blocks over the grid using the same row geometry as drawTimeGrid. Each block
      * has an icon glyph, then a shortened name 50 px to the right, placed just below the block's
      * top edge.
      */
     private void drawRecords(Canvas canvas) {
        canvas.save();
        // darkMode is re-read from NightModeColors.isNightMode on every draw, so the public field is overwritten each
        // frame.
        darkMode=NightModeColors.isNightMode(context);
        float timeLeft=(float)timeColumnWidth;

        float startTime;
        float stopTime;
        RectF recordColumnRect;
        String recordName;
        float recordLeft=0;
        float blockHeight = 0;
        float textTop = 0;
        float timeTop = 0;
        float columnWidth;
        float itemLeft;
        int column;
        for (int index = 0; index < recordList.size(); index++) {
            ShowPlanRecordList item = recordList.get(index);
            if(darkMode)
                blockPaint.setColor(NightModeColors.darken(Color.parseColor(item.getSortColor())));

            else
                blockPaint.setColor(Color.parseColor(item.getSortColor()));

            recordName = item.getMenuName();
            columnWidth = contentWidth / item.getWidth();
            itemLeft = item.getxOffset() * columnWidth;
            // Width 1 allows up to 8 characters and cuts longer names to 7 plus "..."; width 2
            // cuts to 3 plus "...". Groups wider than 3 columns show no name.
            column = (int)item.getWidth();
            if(column <= 3){
                if (recordName.length() > maxChars/column) {
                    recordName = recordName.substring(0, maxChars/column-1) + "...";
                }
            }
            else
                recordName="";
            stopTime = (float)item.getShowStop();
            startTime = (float)item.getShowStart();

            recordLeft = timeLeft + 100 + itemLeft;
            // Block top and bottom are start and stop hours times rowHeight below topMargin,
            // shifted by the half-height font term that also offsets each grid cell, so blocks
            // line up with hour cells. Example: rowHeight 100 and start 9.5 put the top at 20 +
            // 950 plus that term.
            blockHeight = (float) (topMargin + rowHeight * stopTime + ((fontMetrics.bottom / 2d + fontMetrics.top / 2d)));
            textTop = (float) (topMargin + rowHeight * startTime + ((fontMetrics.bottom / 2d + fontMetrics.top / 2d)) );
            // Text baseline sits 10 px below the hour-label baseline for the record's start time.
            timeTop = (float) (topMargin + rowHeight * startTime - ((fontMetrics.bottom / 2d + fontMetrics.top / 2d))) + 10;
            if (planMode == true) {
                recordColumnRect = new RectF(recordLeft, textTop+offsetY/scrollScale, recordLeft + columnWidth,
                        blockHeight+offsetY /scrollScale);
                if(item.isSelect()) {

                    if (darkMode)
                        blockPaint.setColor(NightModeColors.darken(Color.parseColor(item.getSortTimingColor())));
                    else
                        blockPaint.setColor(Color.parseColor(item.getSortTimingColor()));

                    canvas.drawRoundRect(recordColumnRect, cornerRadius, cornerRadius,blockPaint);
                    canvas.drawText(recordName, recordLeft + textPadding+50, (float) (timeTop+offsetY/scrollScale),selectedTextPaint);
                }
                else {
                    if (darkMode)
                        blockPaint.setColor(NightModeColors.darken(Color.parseColor(item.getSortColor())));
                    else
                        blockPaint.setColor(Color.parseColor(item.getSortColor()));

                    canvas.drawRoundRect(recordColumnRect, cornerRadius,cornerRadius,blockPaint);
                    canvas.drawText(recordName, recordLeft + textPadding+50, (float) (timeTop+offsetY/scrollScale),textPaint);
                }

                // getMenuUnicode is treated as a Unicode code point, and Character.toChars turns
                // it into one glyph string.
                canvas.drawText(new String(Character.toChars(item.getMenuUnicode())), recordLeft + textPadding, timeTop+offsetY/scrollScale, textPaint);
            }
            else{
                recordColumnRect = new RectF(recordLeft, textTop+offsetY/scrollScale, recordLeft + columnWidth,
                        blockHeight+offsetY /scrollScale);

                canvas.drawRoundRect(recordColumnRect, cornerRadius,cornerRadius,blockPaint);
                canvas.drawText(recordName, recordLeft+50 + textPadding, (float) (timeTop+offsetY/scrollScale),textPaint);

                canvas.drawText(new String(Character.toChars(item.getMenuUnicode())), recordLeft + textPadding, timeTop+offsetY/scrollScale, textPaint);
            }
        }
        // In non-plan mode, realRecordList is drawn in the right column, one contentWidth plus
        // columnGap further right. The column titles are drawn last so they cover content that
        // scrolls under them.
        if(!planMode) {
            for (int index = 0; index < realRecordList.size(); index++) {
                ShowPlanRecordList item = realRecordList.get(index);
                if(darkMode)
                    blockPaint.setColor(NightModeColors.darken(Color.parseColor(item.getSortColor())));
                else
                    blockPaint.setColor(Color.parseColor(item.getSortColor()));

                recordName = item.getMenuName();
                columnWidth = contentWidth / item.getWidth();
                itemLeft = item.getxOffset() * columnWidth;
                column = (int)item.getWidth();
                if(column <= 3){
                    if (recordName.length() > maxChars/column) {
                        recordName = recordName.substring(0, maxChars/column-1) + "...";
                    }
                }
                else
                    recordName="";
                stopTime = (float)item.getShowStop();
                startTime = (float)item.getShowStart();

                recordLeft = timeLeft + 100 + itemLeft+contentWidth+columnGap;

                timeTop = (float) (topMargin + rowHeight * startTime - ((fontMetrics.bottom / 2d + fontMetrics.top / 2d))) + 10;
                recordColumnRect = new RectF(recordLeft, (float) (topMargin + rowHeight * startTime + ((fontMetrics.bottom / 2d + fontMetrics.top / 2d)))+offsetY/scrollScale,
                        recordLeft + columnWidth, (float) (topMargin + rowHeight * stopTime + ((fontMetrics.bottom / 2d + fontMetrics.top / 2d)))+offsetY/scrollScale);
                canvas.drawRoundRect(recordColumnRect, cornerRadius,cornerRadius,blockPaint);
                canvas.drawText(recordName, recordLeft+50 + textPadding, timeTop+offsetY/scrollScale,textPaint);
                canvas.drawText(new String(Character.toChars(item.getMenuUnicode())), recordLeft + textPadding, timeTop+offsetY/scrollScale, textPaint);
            }

            Paint.FontMetricsInt fmt = fontMetrics;
            float textDraw=24-(float)(fmt.bottom / 2d + fmt.top / 2d);
            // Fills the strip above the rows (80 px when topMargin is 100) with the background
            // colour, so scrolled blocks and labels do not show behind the titles.
            RectF topRect=new RectF(-topMargin,0,viewWidth,topMargin-20);
            canvas.drawRect(topRect,backgroundPaint);
            // titlePaint is centre-aligned, so the x values are the centres of the left and right
            // content columns.
            canvas.drawText(getContext().getString(R.string.Replay), timeLeft+100+contentWidth/2, textDraw, titlePaint);
            canvas.drawText(getContext().getString(R.string.replan_view_achieve), timeLeft+100+3*contentWidth/2+columnGap, textDraw, titlePaint);
        }
        canvas.restore();
    }
    /**
     * Fills the whole view with the background, then for each hour draws its label and one rounded
     * cell, or two cells in non-plan mode. Each cell is rowHeight - 10 tall, leaving a 10 px gap
     * between rows.
     */
    private void drawTimeGrid(Canvas canvas) {
        float timeLeft = (float)timeColumnWidth;
        float gridLeft = 0;
        float gridTop = (float)topMargin;
        RectF backgroundRect=new RectF(gridLeft,0,viewWidth,viewHeight);
        canvas.drawRect(backgroundRect,backgroundPaint);
        for (int i = 0; i < rowCount; i++) {
            // The label is centred on the row's gridTop line, and the cell starts half a text
            // height lower, so each label sits just above its cell.
            float timeTop=(float)(gridTop + (fontMetrics.bottom / 2d + fontMetrics.top / 2d));
            canvas.drawText(timeLabels.get(i), timeLeft, (float) (gridTop - (fontMetrics.bottom / 2d + fontMetrics.top / 2d))+offsetY/scrollScale, timeTextPaint);
            if(planMode == true)
            {
                RectF gridRect = new RectF(timeLeft + 100, timeTop+offsetY /scrollScale, timeLeft + 100 + contentWidth,
                        timeTop + rowHeight - 10+offsetY/scrollScale);
                canvas.drawRoundRect(gridRect, cornerRadius,cornerRadius,gridPaint);
            }
            else
            {
                RectF gridRect = new RectF(timeLeft + 100, timeTop+offsetY /scrollScale, timeLeft + 100 + contentWidth,
                        timeTop + rowHeight - 10+offsetY/scrollScale);
                canvas.drawRoundRect(gridRect, cornerRadius,cornerRadius,gridPaint);

                RectF gridRectAch = new RectF(timeLeft + 100+contentWidth+columnGap, timeTop+offsetY /scrollScale, timeLeft + 100 + contentWidth*2+columnGap,
                        timeTop + rowHeight - 10+offsetY/scrollScale);
                canvas.drawRoundRect(gridRectAch, cornerRadius,cornerRadius,gridPaint);
            }
            gridTop += rowHeight;
        }

    }
    /**
     * Builds the paints and hour labels. fontMetrics is taken from the time paint at textSize, and
     * every vertical offset in drawing and hit testing uses it.
     */
    private void init() {
        timer = new Timer();
        this.timeLabels= new ArrayList<>();

        timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setStyle(Paint.Style.FILL);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.FILL);
        blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blockPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(this.textSize);
        textPaint.setColor(this.textColor);
        selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.LEFT);
        selectedTextPaint.setTextSize(this.textSize);
        selectedTextPaint.setColor(this.writeTextColor);


        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(this.backgroundColor);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(this.titleTextSize);
        titlePaint.setColor(this.titleColor);


        timeTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < rowCount; i++) {
            // Wraps hours past 23 to the next day; with rowCount 24 the labels run from 00:00 to
            // 23:00.
            int hour = (i > 23) ? (i - 24) : i;
            timeLabels.add((hour < 10 ? "0" + hour : "" + hour) + ":00");

        }
        timeTextPaint.setTextSize(this.textSize);
        timeTextPaint.setColor(this.textColor);
        fontMetrics = timeTextPaint.getFontMetricsInt();

        gridPaint.setColor(this.rectColor);
    }

    /**
     * Called while dragging up or releasing after an upward drag. It converts the drawn scroll
     * into whole rows and flags the bottom when fewer than visibleRows + 1 rows remain below.
     * Example: rowHeight 100 and offsetY -2200 give index 11, which is not below 24 - 12 - 1, so
     * scrolledToBottom is set.
     */
    private void clampToBottom() {
        scrolledToTop=false;
        int index = -(int) ((offsetY / rowHeight)/scrollScale);
        if(index < rowCount-visibleRows-1){
            scrollIndex = index;
            scrolledToBottom=false;
        }
        else {
            scrolledToBottom=true;
        }
    }

    /**
     * Any offsetY of zero or more means the content has been pulled past the first row, so the top
     * flag is set for the snap-back.
     */
    private void clampToTop() {

        scrolledToBottom=false;

        float rowOffset=(offsetY/rowHeight)/scrollScale;
        if(rowOffset < 0){
            scrollIndex=-(int)rowOffset;
            scrolledToTop=false;
        }
        else {
            scrolledToTop=true;
        }
    }

    /**
     * Appends without sorting or running assignColumns, so the record keeps whatever width and
     * xOffset its wrapper starts with.
     */
    public void addRecord(PlanEntity record) {
        ShowPlanRecordList planRecordList =new ShowPlanRecordList(record);
        recordList.add(planRecordList);
        invalidate();
    }
    public void setOnPlanSelectListener(OnPlanSelectListener listener) {
        this.planListener = listener;
    }
    /**
     * Runs on the Timer's thread and only posts an empty message, so scrollHandler does all the
     * state changes.
     */
    public class ScrollTask extends TimerTask {
        public Handler handler;
        public ScrollTask(Handler handler){
            this.handler=handler;
        }
        @Override
        public void run(){
            handler.sendMessage(handler.obtainMessage());
        }
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Nothing is drawn until onMeasure has run, since rowHeight would still be 0.
        if(laidOut) {
            drawTimeGrid(canvas);
            drawRecords(canvas);
        }
        firstMeasure=false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        viewHeight=getMeasuredHeight();
        viewWidth=getMeasuredWidth();
        // Example: height 1320 gives (1320 - 20) / 13 = 100 px per row.
        rowHeight=(viewHeight-topMargin)/(visibleRows+1);
        if(firstMeasure)
        {
            // Starts the view scrolled 7 rows down, so 07:00 is the first row visible: 2 * 100 * 7
            // = 1400 units, drawn as 700 px.
            offsetY =-scrollScale*(rowHeight*7);
        }
        // The snap-back pins the bottom here: 100 * 22 = 2200 units for 24 rows.
        maxScroll=rowHeight*(rowCount-2);
        // Example at width 1080: plan mode gives 1080 - 100 - 100 - 50 = 830 px; non-plan mode
        // splits (1080 - 300) / 2 = 390 px for each of its two columns.
        if(planMode == true)
            contentWidth = (viewWidth - timeColumnWidth - 100 - columnGap) ;
        else
            contentWidth = (viewWidth - timeColumnWidth - 100 - 2 * columnGap) / 2;
        laidOut=true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                // handleTouchUp runs first, so a tap that ends an overscroll still starts the
                // snap-back before selection is checked.
                handleTap(event);
                break;
        }


        return true;  // 必须返回 true，才能响应后续事件
    }


    /**
     * Changes only the fields. It neither remeasures nor invalidates, so the new topMargin and
     * column layout take effect on the next measure pass.
     */
    public void setIsPlan(boolean mode){
        planMode=mode;
        if(mode==false){
            maxChars = 8;
            topMargin = 100;
        }
        else{
            maxChars = 8;
            topMargin=20;
        }
    }
    public void setRealRecordList(List<PlanEntity> record){
        realRecordList.clear();
        for(int i=0;i<record.size();i++) {
            ShowPlanRecordList planRecordList =new ShowPlanRecordList(record.get(i));
            realRecordList.add(planRecordList);

        }
        // assignColumns needs start-time order. Ties compare as equal, and Collections.sort keeps
        // equal items in their input order.
        Collections.sort(realRecordList, new Comparator<ShowPlanRecordList>() {
            @Override
            public int compare(ShowPlanRecordList s1, ShowPlanRecordList s2) {
                if(s1.getStartTime() < s2.getStartTime() )
                    return -1;
                else
                    return s1.getStartTime() > s2.getStartTime() ? 1 : 0;
            }
        });

        // assignColumns returns a new list, so the field is replaced rather than updated in place.
        realRecordList = assignColumns(realRecordList);
        invalidate();

    }
    public void setmRecordList(List<PlanEntity> record){
        recordList.clear();
        for(int i=0;i<record.size();i++) {
            ShowPlanRecordList planRecordList =new ShowPlanRecordList(record.get(i));
            recordList.add(planRecordList);
        }
        Collections.sort(recordList, new Comparator<ShowPlanRecordList>() {
            @Override
            public int compare(ShowPlanRecordList s1, ShowPlanRecordList s2) {
                if(s1.getStartTime() < s2.getStartTime() )
                    return -1;
                else
                    return s1.getStartTime() > s2.getStartTime() ? 1 : 0;
            }
        });
        recordList=assignColumns(recordList);

        invalidate();

    }
    /**
     * Does nothing in non-plan mode, and does not notify the plan listener.
     */
    public void clearSelection() {
        if (planMode) {
            for (int i = 0; i < recordList.size(); i++) {
                if(recordList.get(i).isSelect()==true) {
                    recordList.get(i).setSelect(false);
                    invalidate();
                }
            }
        }
    }
}
