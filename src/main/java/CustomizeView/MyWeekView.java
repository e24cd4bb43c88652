/*
 * Paints one week row on top of the imported WeekView base class, using paints sized in
 * density-independent units. The constructor prepares a small white bold text paint, a filled
 * circle paint, a radius, an offset and a text baseline, which u uses. v and w draw with inherited
 * paints and fields, and each works only on the calendar entry and x it is given.
 */
package CustomizeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.WeekView;
import com.umeng.pro.aj;

public class MyWeekView extends WeekView {
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    private float circleRadius; // SchemeBg的半径
    private int circleOffset; //SchemeBg的圆心位置
    private float textY;
    public MyWeekView(Context context) {
        super(context);
        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(0xFFed5353);
        circlePaint.setFakeBoldText(true);
        circleRadius = dpToPx(getContext(), 7);
        circleOffset = dpToPx(getContext(), 4);
        Paint.FontMetrics metrics = circlePaint.getFontMetrics();
        textY = circleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);
    }


    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // plus 0.5 gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private float textWidth(String text) {
        return  textPaint.measureText(text);
    }

    @Override
    public void u(Canvas canvas, aj calendar, int x) {
        circlePaint.setColor(calendar.p());
        // The circle's centre lies circleOffset plus half a radius left of q + x, and one radius
        // below circleOffset.
        float cx = q + x - circleOffset - circleRadius / 2;
        canvas.drawCircle(cx, circleOffset + circleRadius, circleRadius, circlePaint);

        // textPaint keeps the default left alignment, so subtracting half the measured width
        // centres the text on the circle's x.
        cx = q + x - circleOffset - (circleRadius / 2) - textWidth(calendar.o()) / 2;
        canvas.drawText(calendar.o(), cx, circleOffset + textY, textPaint);
    }

    @Override
    public boolean v(Canvas canvas, aj calendar, int x, boolean hasScheme) {
        i.setStyle(Paint.Style.FILL);
        int cx = x + q / 2;
        // The circle is centred at x + q / 2 with radius (p - circleOffset) / 2 and its centre one
        // radius below circleOffset, so it spans from circleOffset down to p: p 100 and offset 8
        // give radius 46 and centre 54.
        int top = (p - circleOffset) / 2;
        int cy = top + circleOffset;
        canvas.drawCircle(cx, cy, top, i);
        return true;
    }

    @Override
    public void w(Canvas canvas, aj calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        boolean isInRange = d(calendar);
        int cy = r;
        // One paint is picked in fixed priority: k when isSelected; otherwise, with hasScheme, j
        // or c; otherwise l, b or c, where j, l and b also need isInRange. The text is
        // calendar.i() at x + q / 2 and height r.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.i()), cx, cy + 0, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.i()), cx, cy + 0, calendar.z() && isInRange ? j : c);
        } else {
            canvas.drawText(String.valueOf(calendar.i()), cx, cy + 0, calendar.y() && isInRange ? l : calendar.z() && isInRange ? b:c);
        }
    }
}
