/*
 * An immutable record in integer pixels; ReplayThread checks for action 2 to find where a stroke
 * ends.
 */
package androidcode.in.th.Handwrite.model;

/**
 * One recorded touch of a stroke. Action codes: 0 = down, 1 = move, 2 = up.
 */
public class TouchPoint {
    private final int x;
    private final int y;
    private final int action;

    public TouchPoint(int x, int y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getAction() {
        return action;
    }
}
