/*
 * Redraws a recorded stroke one TouchPoint at a time, rebuilding a Path with the same 8-pixel
 * threshold and midpoint curves the drawing view uses. load must be called before step. The caller
 * sets the pace by calling step repeatedly until it returns false.
 */
package androidcode.in.th.Handwrite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidcode.in.th.Handwrite.model.TouchPoint;

import java.util.LinkedList;

public class ReplayLayout extends View {

    private Path path;

    private float lastX;
    private float lastY;
    private Paint paint;
    private LinkedList<TouchPoint> points;
    private int index;

    public ReplayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
    }

    /**
     * Keeps references to the given paint and list rather than copies, so later changes to them,
     * such as clearing the recorded list, affect the replay.
     */
    public void load(Paint paint, LinkedList<TouchPoint> list) {
        index = 0;
        path.reset();
        this.paint = paint;
        points = list;
    }

    /**
     * Each call consumes one point, requests a redraw and returns true; once index reaches the
     * list size it returns false and changes nothing. A point with an action code other than 0, 1
     * or 2 adds nothing to the path but still counts as a step.
     */
    public boolean step() {
        Log.d("Step", index + " " + points.size());
        if (index < points.size()) {
            TouchPoint point = points.get(index);
            int x = point.getX();
            int y = point.getY();
            // Action codes: 0 = down, 1 = move, 2 = up
            switch (point.getAction()) {
                case 0:
                    path.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                    break;
                case 1:
                    float dx = Math.abs(x - lastX);
                    float dy = Math.abs(y - lastY);
                    // Movements under 8 pixels are ignored to smooth the stroke
                    if (dx >= 8 || dy >= 8) {
                        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                        lastX = x;
                        lastY = y;
                    }
                    break;
                case 2:
                    path.lineTo(lastX, lastY);
                    break;
            }
            invalidate();
            index++;
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until load has supplied a paint.
        if (path != null && paint != null) {
            canvas.drawPath(path, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
