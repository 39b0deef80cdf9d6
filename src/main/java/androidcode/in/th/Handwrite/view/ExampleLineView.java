/*
 * Measures itself to exactly the area given to setArea, ignoring what the parent offers, and draws
 * a horizontal line through the middle of that area; each setter redraws.
 */
package androidcode.in.th.Handwrite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws one sample line across its area with the chosen line size and color.
 */
public class ExampleLineView extends View {
    private final Paint paint = new Paint();
    private int areaWidth;
    private int areaHeight;

    public ExampleLineView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setArea(int width, int height) {
        areaWidth = width;
        areaHeight = height;
        // requestLayout as well as invalidate, since the size comes from onMeasure and only a new
        // layout picks it up.
        requestLayout();
        invalidate();
    }

    public void setLineSize(int size) {
        paint.setStrokeWidth(size);
        invalidate();
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(areaWidth, areaHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 300 by 40 area the line runs from (0, 20) to (300, 20); before setArea the view is
        // 0 by 0.
        canvas.drawLine(0, areaHeight / 2f, areaWidth, areaHeight / 2f, paint);
    }
}
