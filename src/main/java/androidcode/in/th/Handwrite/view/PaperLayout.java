/*
 * Captures a finger-drawn stroke by turning touch events into two things: a smoothed Path that is
 * drawn, and a list of TouchPoint records tagged down, move or up that can be replayed later. The
 * path and list come from outside through setNowPath and setNowListPoint. They must be set before
 * the first touch, since the touch handlers use them without null checks. The listener is told at
 * each touch-down.
 */
package androidcode.in.th.Handwrite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidcode.in.th.Handwrite.model.TouchPoint;

import java.util.LinkedList;

public class PaperLayout extends View {

    private Paint paint;
    private Path nowPath;

    private float lastX;
    private float lastY;
    private TouchDownListener touchDownListener;
    private LinkedList<TouchPoint> nowListPoint;

    public PaperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setLineSize(10);
        setLineColor(Color.BLACK);
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Movements under 8 pixels are ignored to smooth the stroke
        if (dx >= 8 || dy >= 8) {
            // Action codes: 0 = down, 1 = move, 2 = up
            nowListPoint.add(new TouchPoint((int) x, (int) y, 1));
            // The previous accepted point is the control point and the curve ends halfway to the
            // new one: with last (0,0) and new (20,10) the segment bends toward (0,0) and ends at
            // (10,5).
            nowPath.quadTo(lastX,lastY,(x+lastX)/2,(y+lastY)/2);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Starts a new subpath at the raw touch position; earlier strokes stay in the same path and
     * list, so strokes accumulate until clear is called.
     */
    private void touchDown(float x, float y) {
        if (touchDownListener != null)
            touchDownListener.onTouchDown();
        nowListPoint.add(new TouchPoint((int) x, (int) y, 0));
        nowPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Ends at the last accepted point, not at the up event's position, so a final movement under
     * the threshold is not recorded; lineTo draws the remaining half-segment from the last
     * midpoint to that point.
     */
    private void touchUp() {
        nowListPoint.add(new TouchPoint((int) lastX, (int) lastY, 2));
        nowPath.lineTo(lastX, lastY);
    }


    /**
     * Empties the list and path in place, so any other holder of the same objects, such as a list
     * taken from getNowListPoint, sees them emptied too; the parent is cast to View and redrawn as
     * well.
     */
    public void clear() {
        nowListPoint.clear();
        nowPath.reset();
        invalidate();
        ((View) getParent()).invalidate();
    }

    /**
     * Returns the live list, not a copy.
     */
    public LinkedList<TouchPoint> getNowListPoint() {
        return nowListPoint;
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (nowPath != null) {
            canvas.drawPath(nowPath, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Returning true on ACTION_DOWN makes the system deliver the following move and up events to
     * this view; any other action returns false without a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLineSize(int lineSize) {
        paint.setStrokeWidth(lineSize);
        invalidate();
    }

    /**
     * Stored by reference and appended to directly by the touch handlers.
     */
    public void setNowListPoint(LinkedList<TouchPoint> nowListPoint) {
        this.nowListPoint = nowListPoint;
    }

    public void setNowPath(Path nowPath) {
        this.nowPath = nowPath;
    }

    public void setTouchDownListener(TouchDownListener touchDownListener) {
        this.touchDownListener = touchDownListener;
    }

    public interface TouchDownListener {
        public void onTouchDown();
    }
}
