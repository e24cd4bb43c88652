/*
 * Draws a scrollable timeline of 24 hour rows and lays schedule records over it as coloured
 * rounded boxes, either in one column (plan mode) or in plan and real columns side by side. The
 * two setters sort incoming records by start time and pass them through ChangeData, which groups
 * records that overlap and gives each one a column count and a column index. drawDataPlan turns
 * those into a box width and an x shift. onMeasure derives the row height, the first scroll
 * position and the column width, so setIsPlan must be called before layout to take effect. Touch
 * events change the shared offset mMoveLen; on release, a Timer posts to a Handler that animates
 * the offset back inside the top or bottom bound, and a short tap in plan mode hit-tests records
 * and reports the result through MyRePlanClick.
 */
package com.fennelin.reftime.RePlanViewHelper;

import DBManager.MainActivityData.RecordList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyRePlanView extends View {
    public static final String TAG = "MyRePlanView";

    private Paint mPaintBackground;  // 背景颜色
    private List<String> mDataList;

    private Paint mTextPaint;
    private Paint mRecPaint;

    private Paint mDataPaint;
    private Paint mDataTextPaint;
    private Paint mDataTextPaintForName;
    private Paint mDataTextPaintForTitle;

    Paint.FontMetricsInt fmi;

    private int mViewHeight;     //view高度
    private int mViewWidth;     //view宽度

    /**
     * Index of the first visible hour row, recomputed from mMoveLen while dragging: rows scrolled
     * = -mMoveLen / textPadding / mMoveRate.
     */
    private int mCurrentTop = 6;  // 控件第一个item文字的top坐标
    /**
     * Pixels of mMoveLen removed on each 10 ms timer tick while springing back past an edge.
     */
    public static final float SPEED = 40;   //移动速度
    public static final float MARGIN_ALPHA = 2.8f;
    /**
     * Divisor between raw drag distance and drawn offset: everything is drawn at mMoveLen /
     * mMoveRate, so a 100 px drag moves the content 50 px.
     */
    private float mMoveRate = 2;

    private float mTextSize = 12 * 3;   // 文字大小
    private float mTitleTextSize = 14 * 3; //标题文字大小
    private int mColorTextTitle = Color.parseColor("#999999");    // 标题文字的颜色，为灰色
    private int mColorText = Color.parseColor("#333333");    // 文字的颜色，为黑色
    private int mColorTextWite = Color.parseColor("#FFFFFF");    // 计划底下文字的颜色，为白色

    private int mColorRect = Color.parseColor("#f0f0f0");    // 边框颜色
    private int mColorBackground = Color.parseColor("#FAFAFA");    // 背景颜色
    public static float minTextHeight=25 ;   // 最小文字高度
    private boolean isInit = false;

    private onSelectListener mSelectListener;   // 监听

    /**
     * Rows that fit in the view; onMeasure divides the height below textPaddingTop by maxNum + 1.
     */
    private int maxNum = 12;
    /**
     * Number of hour rows drawn, labelled 00:00 to 23:00.
     */
    private int totalNum = 24;
    /**
     * Top margin before the first row; setIsPlan raises it to 100 in comparison mode to leave room
     * for the column titles.
     */
    private int textPaddingTop = 20;
    /**
     * x of the centred hour labels; record columns start 100 px to the right of it.
     */
    private int textPaddingLeft = 100;
    /**
     * Row height in pixels, set in onMeasure and zero until then.
     */
    private int textPadding;     // 每一个文字所占高度
    private int radious=5;

    // 超出移动边缘后的缓冲效果控制
    private boolean isTop = false;
    private boolean isTail = false;
    private int moveLen;


    private boolean isPlan = true;//标明日记是计划还是实现

    private int rectPadding = 50;
    /**
     * Width of one record column: the whole free width in plan mode, or half of it minus the gap
     * in comparison mode.
     */
    private int rectWidth;

    //申明有组件的事件接口
    private MyRePlanClick myRePlanClick;

    //定时器控制切换
    private Timer timer;
    private MyTimerTask mTask;

    /**
     * Plan records after sorting and ChangeData; drawn in the left (or only) column and hit-tested
     * on tap.
     */
    private List<ShowPlanRecordList> mRecordList = new ArrayList<>();  //比较的两个记录集合
    /**
     * Actual records, drawn in the right column only when isPlan is false.
     */
    private List<ShowPlanRecordList> mRealRecordList = new ArrayList<>();  //比较的两个记录集合
    /**
     * Character budget for a record name in a full-width column; it is divided by the column count
     * before truncating.
     */
    private int maxTextLen = 8;
    private float drawTextPaddingLeft=6f;

    /**
     * textPadding is still 0 when this initializer runs, so the offset starts at -2 * 20 = -40;
     * onMeasure replaces it on first load.
     */
    private float mMoveLen = -mMoveRate*(textPaddingTop+textPadding*7); //坐标偏移量
    /**
     * Scroll limit in raw units, (totalNum - 2) rows; the tail spring-back settles mMoveLen at
     * -max.
     */
    private int max;
    /**
     * Cleared after the first onDraw, so later measure passes keep the user's scroll position.
     */
    private boolean isFirstLoad = true;


    /**
     * Y of the previous touch event, used to compute each move's delta.
     */
    private float mLastDownY;
    /**
     * Time of ACTION_DOWN; a tap must last more than 20 ms.
     */
    private long mLastTime;


    /**
     * 设置实际日程
     *
     * @param list 实际日程集合
     */
    public void setRealRecordList(List<RecordList> list) {
        // Replaces any earlier real records; the view keeps its own list of wrappers, not the
        // caller's list.
        mRealRecordList.clear();
        for (int i = 0; i < list.size(); i++) {
            mRealRecordList.add(new ShowPlanRecordList(list.get(i)));
        }

        // Ascending start time is required by ChangeData, which only compares each record with its
        // neighbours in the list.
        Collections.sort(mRealRecordList, new Comparator<ShowPlanRecordList>() {
            @Override
            public int compare(ShowPlanRecordList o1, ShowPlanRecordList o2) {
                if (o1.getStartTime() < o2.getStartTime()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        // ChangeData returns a new list holding the same objects, with width and xOffset filled
        // in.
        mRealRecordList = ChangeData(mRealRecordList);

        invalidate();
    }

    /**
     * 设置计划日程
     *
     * @param list 计划日程集合
     */
    public void setmRecordList(List<RecordList> list) {
        // Same pipeline as setRealRecordList (wrap, sort by start, lay out columns, redraw), for
        // the plan column.
        mRecordList.clear();
        for (int i = 0; i < list.size(); i++) {
            mRecordList.add(new ShowPlanRecordList(list.get(i)));
        }

        Collections.sort(mRecordList, new Comparator<ShowPlanRecordList>() {
            @Override
            public int compare(ShowPlanRecordList o1, ShowPlanRecordList o2) {
                if (o1.getStartTime() < o2.getStartTime()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        mRecordList = ChangeData(mRecordList);

        invalidate();
    }

    /**
     * 对数据集合进行处理
     * 主要计算每个数据
     *
     * @param mRecordList 按开始时间排序的记录集合
     * @return 处理后的记录集合
     * @var xOffset        x坐标起点
     * @var nodeCount      时间重叠部分边数
     * @var width          宽度值除这个值即为当前边宽度
     */
    private List<ShowPlanRecordList> ChangeData(List<ShowPlanRecordList> mRecordList) {
        // Works cluster by cluster: first collect records that overlap in a chain, then size the
        // cluster's columns, then give each member a column index.
        List<ShowPlanRecordList> temps = new ArrayList<ShowPlanRecordList>();
        List<ShowPlanRecordList> nodes = null;
        // Each pass takes one cluster starting at i and moves i past it, so every record lands in
        // exactly one cluster.
        for (int i = 0; i < mRecordList.size(); ) {
            nodes = new ArrayList<>();

            // ens is the latest stop time in the cluster so far; a following record joins while it
            // starts before ens, so chained overlaps form one cluster even when the first and last
            // records do not meet. Example: A 1–3, B 2–4, C 5–6 gives ens 3, then 4, and C starts
            // a new cluster.
            float ens = mRecordList.get(i).getStopTime();
            nodes.add(mRecordList.get(i));
            for (int j = 1; i + j < mRecordList.size() && ens > mRecordList.get(i + j).getStartTime(); j++) {
                nodes.add(mRecordList.get(i + j));
                if (mRecordList.get(i + j).getStopTime() > ens) {
                    ens = mRecordList.get(i + j).getStopTime();
                }
            }

            // counts becomes the cluster's column count, the largest nodeCount of any member.
            float counts = 1;
            // 处理边
            for (int j = 0; j < nodes.size(); j++) {
                // nodeCount is the record itself, plus the adjacent earlier members that stop
                // after it, plus the adjacent later members that start before it stops; each scan
                // stops at the first record that fails. For A 1–3 and B 2–4, A gets 2 (B starts at
                // 2 < 3) and B gets 1 (A stops at 3, not after 4), so counts is 2.
                int nodeCount = 1;

                if (j > 0) {
                    for (int k = j - 1; k >= 0; k--) {
                        if (nodes.get(j).getStopTime() < nodes.get(k).getStopTime()) {
                            nodeCount += 1;
                        } else {
                            break;
                        }
                    }
                }

                if (j < nodes.size() - 1) {
                    for (int m = j + 1; m < nodes.size(); m++) {
                        if (nodes.get(j).getStopTime() > nodes.get(m).getStartTime()) {
                            nodeCount += 1;
                        } else {
                            break;
                        }
                    }
                }

                if (nodeCount > counts) {
                    counts = nodeCount;
                }
            }

            // Every member gets the same width value (the column count), so all columns in a
            // cluster are equally wide.
            for (int a = 0; a < nodes.size(); a++) {
                nodes.get(a).setWidth(counts);

                // The first candidate column is the number of earlier members still running when
                // this one starts, and dx collects their columns. For B above, A overlaps, so dx
                // is [0] and B takes column 1.
                List<Float> dx = new ArrayList<Float>();
                float xOffset = 0;
                if (a > 0) {
                    for (int c = a - 1; c >= 0; c--) {
                        if (nodes.get(a).getStartTime() < nodes.get(c).getStopTime()) {
                            dx.add(nodes.get(c).getxOffset());
                            xOffset += 1f;
                        }
                    }
                }

                // isok starts true and is only ever cleared, so once the candidate column is found
                // in dx, the loop steps xOffset until it reaches counts, and the record then falls
                // back to column 0.
                if (dx.size() > 0) {
                    boolean isok = true;
                    while (xOffset < counts) {
                        for (int b = 0; b < dx.size(); b++) {
                            if (xOffset == dx.get(b)) {
                                isok = false;
                                break;
                            }
                        }

                        if (isok) {
                            break;
                        } else {
                            xOffset += 1;
                        }
                    }

                    if (xOffset >= counts) {
                        xOffset = 0;
                    }

                }

                nodes.get(a).setxOffset(xOffset);
            }

            for (ShowPlanRecordList record : nodes
            ) {
                temps.add(record);
            }

            i += nodes.size();
        }

        return temps;
    }

    /**
     * 设置当前展示为计划数据还是实际数据
     *
     * @param getIsPlan true为计划 false为实际
     */
    public void setIsPlan(boolean getIsPlan) {
        // Only stores the mode and margins; rectWidth and textPadding follow at the next
        // onMeasure.
        this.isPlan = getIsPlan;
        if (!getIsPlan) {
            maxTextLen = 8;
            textPaddingTop = 100;
        } else {
            maxTextLen = 8;
            textPaddingTop = 20;
        }
    }

    /**
     * 增加一条计划数据
     *
     * @param list 一条计划数据
     */
    public void AddRecordList(RecordList list) {
        // The record is appended without sorting or ChangeData, so its column layout is not
        // computed against the existing list.
        mRecordList.add(new ShowPlanRecordList(list));
        invalidate();
    }

    public MyRePlanView(Context context) {
        super(context);
        init();
    }


    public MyRePlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Row height example: height 1320, top 20 and maxNum 12 give (1320 - 20) / 13 = 100 px per
        // row.
        this.mViewHeight = this.getMeasuredHeight();
        this.mViewWidth = this.getMeasuredWidth();
        //最小的文字高度:控件高度/显示的item个数
        textPadding = ( mViewHeight - textPaddingTop) / (maxNum + 1);

        // The first load scrolls 7 rows up: with 100 px rows mMoveLen is -1400, drawn as -700, so
        // 07:00 sits at the top.
        if (isFirstLoad)
            mMoveLen = -mMoveRate*(textPadding*7);

        // Example: 22 rows × 100 px = 2200, the raw offset the tail spring-back settles on.
        max = (totalNum - 2)* textPadding;

        // Plan mode gets one column between the label area (textPaddingLeft + 100) and a right
        // margin; comparison mode splits the same space, minus a rectPadding gap, into two
        // columns.
        if (isPlan)
            rectWidth = this.mViewWidth - textPaddingLeft - 100 - rectPadding;
        else
            rectWidth = (this.mViewWidth - textPaddingLeft - 100 - rectPadding * 2) / 2;
        // isInit gates onDraw, so nothing is drawn before the row height and column width exist.
        isInit = true;
        invalidate();
    }


    private void init() {
        // The Timer thread only posts messages; the Handler does the scrolling on the thread that
        // owns the view.
        timer = new Timer();
        mDataList = new ArrayList<String>();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Style.FILL);

        mRecPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRecPaint.setStyle(Style.FILL);

        mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDataPaint.setStyle(Style.FILL);

        mDataTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDataTextPaint.setStyle(Style.FILL);
        mDataTextPaint.setTextAlign(Align.LEFT);
        mDataTextPaint.setTextSize(mTextSize);
        mDataTextPaint.setColor(mColorText);

        mDataTextPaintForName = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDataTextPaintForName.setStyle(Style.FILL);
        mDataTextPaintForName.setTextAlign(Align.LEFT);
        mDataTextPaintForName.setTextSize(mTextSize);
        mDataTextPaintForName.setColor(mColorTextWite);

        mPaintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBackground.setStyle(Style.FILL);
        mPaintBackground.setColor(mColorBackground);

        mDataTextPaintForTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDataTextPaintForTitle.setStyle(Style.FILL);
        mDataTextPaintForTitle.setTextAlign(Align.CENTER);
        mDataTextPaintForTitle.setTextSize(mTitleTextSize);
        mDataTextPaintForTitle.setColor(mColorTextTitle);

        mTextPaint.setTextAlign(Align.CENTER);

        // Builds the labels 00:00 to 23:00; the i > 23 branch wraps the hours if totalNum is
        // raised above 24.
        for (int i = 0; i < totalNum; i++) {
            int currnetTime=i;
            if (i > 23) {
                currnetTime =i-24;
            }
            mDataList.add((currnetTime<10?"0":"") + currnetTime + ":00");

        }

        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mColorText);

        // Font metrics of the label paint; (top + bottom) / 2 is the offset used throughout to
        // centre text on a row line and to align boxes with it.
        fmi = mTextPaint.getFontMetricsInt();

        mRecPaint.setColor(mColorRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInit) {
            drawTextAndRect(canvas);
            drawDataPlan(canvas);
        }

        // After the first draw, onMeasure no longer resets the scroll offset.
        isFirstLoad = false;
    }

    /**
     * 绘制上部分（文字及边框）
     */
    private void drawTextAndRect(Canvas canvas) {
        float x = textPaddingLeft;//左边距
        float y = textPaddingTop;

        // 绘制整个背景
        canvas.drawRect(new RectF(0, 0, mViewWidth, mViewHeight), mPaintBackground);
        for (int k = 0; k < totalNum; k++) {
            double y2 = (double) y;
            // s is negative because top lies above the baseline, so this baseline sits slightly
            // above y, and the label baseline y - s centres the glyphs on y.
            double s = fmi.bottom / 2.0 + fmi.top / 2.0;
            float baseline = (float) (y2 + s);
//            text
            canvas.drawText(mDataList.get(k), x, (float) (y2 - (fmi.bottom / 2.0 + fmi.top / 2.0)) + mMoveLen/mMoveRate , mTextPaint);
//            rect
            if (isPlan) {
                // The row box starts at the label's centre line and is textPadding - 10 tall,
                // leaving a 10 px gap before the next row.
                canvas.drawRoundRect(new RectF(x + 100, baseline +mMoveLen/ mMoveRate, x + 100 + rectWidth, baseline + textPadding - 10+mMoveLen/ mMoveRate), radious,radious, mRecPaint);
            } else {
                canvas.drawRoundRect(new RectF(x + 100, baseline +mMoveLen/ mMoveRate, x + 100 + rectWidth, baseline + textPadding - 10 +mMoveLen/ mMoveRate), radious,radious, mRecPaint);
                // Second row box for the real column, shifted by one column width plus
                // rectPadding.
                canvas.drawRoundRect(new RectF(x + 100 + rectWidth + rectPadding, baseline +mMoveLen/ mMoveRate, x + 100 + rectWidth * 2 + rectPadding, baseline + textPadding - 10 +mMoveLen/ mMoveRate), radious,radious, mRecPaint);
            }

            y += textPadding;
        }
    }

    /**
     * 绘制下部分（数据图）
     * <p>
     * data部分，start的time与stop的time之间需要切分平均到对应占用文字的区域
     */
    private void drawDataPlan(Canvas canvas) {
        canvas.save();
        float x = textPaddingLeft;//左边距
        float width;
        float dx;


        // 绘制实体(计划）
        for (int i = 0; i < mRecordList.size(); i++) {
            ShowPlanRecordList formerList = mRecordList.get(i);

            String color = formerList.getRecordSortColor();
            mDataPaint.setColor(Color.parseColor(color));

            String text = formerList.getRecordName();

            // Box width = rectWidth / column count, and the x shift = column index × width; e.g.
            // rectWidth 600 with 2 columns gives 300 px boxes, and the second starts 300 px to the
            // right.
            width = this.rectWidth / formerList.getWidth();  //循环步幅值
            dx = formerList.getxOffset() * width;

            // Names are hidden in clusters of more than 3 columns; otherwise they are cut to
            // maxTextLen / columns - 1 characters plus "...". With 2 columns the limit is 4, so
            // "ABCDEFG" becomes "ABC...".
            int nodeWidth = (int) formerList.getWidth();
            if (nodeWidth > 3)
                text = "";
            else if (text.length() > maxTextLen/nodeWidth)
                text = text.substring(0, maxTextLen/nodeWidth - 1) + "...";


            // Show start and stop are in row units; adding the same font offset as the grid boxes
            // makes a record starting at 7 line up with the 07:00 box.
            float start = formerList.getShowStart();
            float end = formerList.getShowStop();
            float baseline = (float) ((textPaddingTop + textPadding * start) + fmi.bottom / 2.0 + fmi.top / 2.0);
            float baseline2 = (float) ((textPaddingTop + textPadding * end) + fmi.bottom / 2.0 + fmi.top / 2.0);
            // baseline3 is the name's text baseline, about 10 px below the record's top edge.
            float baseline3 = (float) ((textPaddingTop + textPadding * start) - (fmi.bottom / 2.0 + fmi.top / 2.0))+10;
            RectF rec = new RectF(x + 100+dx, baseline+mMoveLen/ mMoveRate, x + 100 + width+dx, baseline2+ mMoveLen/ mMoveRate);
            if (isPlan) {
                // A selected plan record switches to its timing colour and to the white name
                // paint.
                if (formerList.isSelect()) {
                    mDataPaint.setColor(Color.parseColor(formerList.getRecordSortColorTiming()));
                    canvas.drawRoundRect(rec,radious,radious, mDataPaint);
                    canvas.drawText(text, x + 50+100+dx+drawTextPaddingLeft, baseline3 + mMoveLen/  mMoveRate, mDataTextPaintForName);
                } else {
                    mDataPaint.setColor(Color.parseColor(formerList.getRecordSortColor()));
                    canvas.drawRoundRect(rec,radious,radious, mDataPaint);
                    canvas.drawText(text, x + 50+100+dx+drawTextPaddingLeft, baseline3 + mMoveLen/  mMoveRate, mDataTextPaint);
                }
            } else {
                canvas.drawRoundRect(rec,radious,radious, mDataPaint);
                canvas.drawText(text, x + 50+100+dx+drawTextPaddingLeft, baseline3 + mMoveLen/  mMoveRate, mDataTextPaint);
            }
            // The record's code point is drawn as an icon glyph at the box's left edge, 50 px
            // before the name.
            canvas.drawText(new String(Character.toChars(formerList.getRecordUnicode())), x + 100+dx+drawTextPaddingLeft , baseline3 + mMoveLen/  mMoveRate, mDataTextPaint);
        }

        if (!isPlan) {
            // 绘制实体（实际）
            for (int i = 0; i < mRealRecordList.size(); i++) {
                ShowPlanRecordList formerList = mRealRecordList.get(i);

                String color = formerList.getRecordSortColor();
                mDataPaint.setColor(Color.parseColor(color));

                String text = formerList.getRecordName();

                width = this.rectWidth / formerList.getWidth();  //循环步幅值
                dx = formerList.getxOffset() * width;


                int nodeWidth = (int) formerList.getWidth();
                if (nodeWidth > 3)
                    text = "";
                else if (text.length() > maxTextLen/nodeWidth)
                    text = text.substring(0, maxTextLen/nodeWidth - 1) + "...";

                float start = formerList.getShowStart();
                float end = formerList.getShowStop();
                float baseline = (float) ((textPaddingTop + textPadding * start) + fmi.bottom / 2.0 + fmi.top / 2.0);
                float baseline2 = (float) ((textPaddingTop + textPadding * end) + fmi.bottom / 2.0 + fmi.top / 2.0);
                float baseline3 = (float) ((textPaddingTop + textPadding * start) - (fmi.bottom / 2.0 + fmi.top / 2.0))+10;

                // Real records use the same geometry, shifted right by one column plus
                // rectPadding.
                RectF real = new RectF(x + 100 + rectWidth + rectPadding+dx, baseline+mMoveLen/ mMoveRate, x + 100 + rectWidth + rectPadding + width+dx, baseline2+mMoveLen/ mMoveRate);

                canvas.drawRoundRect(real,radious,radious, mDataPaint);
                canvas.drawText(text, x + 50+100+rectWidth+rectPadding+dx+drawTextPaddingLeft, baseline3 + mMoveLen/ mMoveRate, mDataTextPaint);
                canvas.drawText(new String(Character.toChars(formerList.getRecordUnicode())), x + 100+rectWidth+rectPadding + dx+drawTextPaddingLeft , baseline3 + mMoveLen/ mMoveRate, mDataTextPaint);

            }

//            遮顶的矩形
            float baseline2 = (float) (24 - (fmi.bottom / 2.0 + fmi.top / 2.0));
            // Covers the header band (textPaddingTop - 20 tall) with the background colour so that
            // scrolled records do not show under the titles, which is why it is drawn after the
            // records.
            canvas.drawRect(new RectF(-textPaddingTop, 0, mViewWidth, textPaddingTop - 20), mPaintBackground);
            // Titles are centred over each column at a fixed height and do not scroll.
            canvas.drawText("计划",x+100+ (rectWidth / 2), baseline2, mDataTextPaintForTitle);
            canvas.drawText("实现",x+100+ (rectWidth * 3 / 2) + rectPadding, baseline2, mDataTextPaintForTitle);
        }

        canvas.restore();
    }


    /**
     * Without a listener, taps select nothing, because MyViewOnClick requires one before
     * hit-testing.
     */
    public void SetMyRePlanClick(MyRePlanClick m) {
        myRePlanClick = m;
    }


    /**
     * Clears every plan selection and redraws; does nothing in comparison mode.
     */
    public void initMyView() {
        if (isPlan) {
            for (int i = 0; i < mRecordList.size(); i++) {
                if (mRecordList.get(i).isSelect()) {
                    mRecordList.get(i).setSelect(false);
                    invalidate();
                }
            }
        }
    }

    //通过坐标确定点击的计划
    private void MyViewOnClick(MotionEvent e){
        float x = e.getX();
        float y = e.getY();

        long endDownTime = System.currentTimeMillis() - this.mLastTime;

        if (isPlan) {
            // Counts as a tap only if the finger ended within 10 px of where it went down and the
            // press lasted more than 20 ms.
            if(y- mDownPosition <10&&y-mDownPosition>-10&&endDownTime>20) {
                // The listener first receives null, and again at the end if no record was hit.
                if (myRePlanClick != null)
                    myRePlanClick.RePlanClick(null);
                // x and y are relative to the view, so these checks compare them with the view's
                // width and height.
                if (getLeft() + x < getRight() && getTop() + y < getBottom() && myRePlanClick != null && mRecordList != null) {
                    int isSelect = 0;
                    // Inverts the drawing formula into row units; e.g. with top 20, 100 px rows,
                    // drawn offset -700 and a font offset near 0, a tap at y 120 gives (120 + 700
                    // - 20) / 100 = 8, the 08:00 row.
                    float newY = (y - mMoveLen/ mMoveRate - (float) (fmi.bottom / 2.0 + fmi.top / 2.0) - textPaddingTop) / textPadding;
                    // Every record is deselected first; overlapping hits are told apart by their x
                    // range, and the listener is called once for each hit.
                    for (int i = 0; i < mRecordList.size(); i++) {
                        mRecordList.get(i).setSelect(false);
                        float end = mRecordList.get(i).getShowStop();  //得到终点坐标
                        float start = mRecordList.get(i).getShowStart();  //得到起点坐标

                        if (newY < end) {
                            if (newY > start) {
                                float width = this.rectWidth / mRecordList.get(i).getWidth();  //循环步幅值
                                float dx = mRecordList.get(i).getxOffset() * width;
                                // The hit test uses the plan column's x range only.
                                if (x> 100+textPaddingLeft + dx &&x < 100+textPaddingLeft + dx + width) {
                                    mRecordList.get(i).setSelect(true);
                                    isSelect = 1;
                                    myRePlanClick.RePlanClick(mRecordList.get(i));
                                }
                            }
                        }
                    }
                    if (isSelect ==0){
                        myRePlanClick.RePlanClick(null);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                doDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                doMove(event);
                break;
            case MotionEvent.ACTION_UP:
                doUp(event);
                MyViewOnClick(event);
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    private float mDownPosition;


    private void doDown(MotionEvent event) {
        // A new touch stops any running spring-back so the finger controls the offset.
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mLastDownY = event.getY();
        mLastTime = System.currentTimeMillis();
        mDownPosition = event.getY();

    }

    private void doMove(MotionEvent event) {
        // 滑动距离及坐标归零
        moveLen = (int) (event.getY() - mLastDownY);

        // The delta since the previous event, truncated to int, adds to the raw offset; dragging
        // down makes it larger and moves the content down.
        mMoveLen += moveLen;
        if (moveLen > 0) {  //向下滑动 |_|从头到尾
            moveTailToHead();
        } else if (moveLen < 0) {   //向上滑动_|_| 尾到头
            moveHeadToTail();
        }
        mLastDownY = event.getY();
        invalidate();
    }

    //尾到头
    private void moveHeadToTail() {
        isTop = false;
        // Rows scrolled; with totalNum 24 and maxNum 12 the bottom bound is 11 rows, e.g. mMoveLen
        // -2400 with 100 px rows gives 12, so isTail is set.
        int tempCurr = (int) (-(mMoveLen / textPadding / mMoveRate));
        if (tempCurr < totalNum - maxNum - 1) {
            mCurrentTop = tempCurr;
            isTail = false;
        } else {
            isTail = true;
        }
    }

    //头到尾
    private void moveTailToHead() {
        isTail = false;
        // A non-negative offset means the content was pulled below its first row, so isTop is set.
        float temp = mMoveLen / textPadding / mMoveRate;
        if (temp <0) {
            mCurrentTop = (int) (-temp);
            isTop = false;
        } else {
            isTop = true;
        }
    }

    private void doUp(MotionEvent event) {

        // 抬起手后mCurrentTop极有可能不是整数，这时候如果不作处理会有瑕疵
        if (moveLen > 0) {
            // 显示第一个
            moveTailToHead();
        } else if (moveLen < 0) {
            // 显示最后一个
            moveHeadToTail();
        }

        // A near-zero offset is set to exactly 0 and no animation starts.
        if (Math.abs(mMoveLen) < 0.0001) {
            mMoveLen = 0;
            return;
        }

        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }

        // Only a drag past an edge animates; the task posts every 10 ms until the Handler cancels
        // it.
        if (isTop||isTail) {
            mTask = new MyTimerTask(updateHandler);
            timer.schedule(mTask, 0, 10);
        }

    }

    /**
     * Created without a Looper argument, so it runs on the thread that built the view, and
     * invalidate() is called there rather than on the Timer thread.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isTop) {
                // Top case: moves mMoveLen 40 toward 0 on each tick, then sets it to 0; e.g. 100 →
                // 60 → 20 → 0.
                if (Math.abs(mMoveLen) < SPEED) {
                    mMoveLen = 0;
                    if (mTask != null) {
                        mTask.cancel();
                        mTask = null;
                        isTop = false;
                    }
                } else mMoveLen -= mMoveLen / Math.abs(mMoveLen) * SPEED;
                invalidate();
            } else if (isTail) {
                // Tail case: steps 40 toward 0 until the offset is within max, then pins it at
                // -max; e.g. with max 2200, -2290 goes to -2250, -2210 and -2170, then is set to
                // -2200.
                if (Math.abs(mMoveLen) < max) {
                    mMoveLen = -max;
                    if (mTask != null) {
                        mTask.cancel();
                        mTask = null;
                        isTail = false;
                    }
                } else mMoveLen -= mMoveLen / Math.abs(mMoveLen) * SPEED;
                invalidate();
            }
        }
    };


    //    自定义计时器接口事件
    class MyTimerTask extends TimerTask {
        Handler handler;

        public MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        /**
         * Runs on the Timer thread and only queues an empty message; the Handler does the work.
         */
        @Override
        public void run() {
            handler.sendMessage(
                    handler.obtainMessage()
            );
        }
    }



    public interface onSelectListener {
        void onSelect(String text);
    }


//    RePlanClick的接口
    public interface MyRePlanClick{
        /**
         * Receives the tapped plan record, or null when a tap hits none (and once before every hit
         * test).
         */
        void RePlanClick(ShowPlanRecordList r);

    }
}
