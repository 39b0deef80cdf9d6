/*
 * Keeps an x, y position and an integer mode, fixed at construction and read through getters.
 */
package androidcode.in.th.Handwrite;

public class PointNode {
	private float x;
	private float y;
	private int   mode;
	
	public PointNode(float x, float y, int mode) {
		this.x = x;
		this.y = y;
		this.mode = mode;
	}
	
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	public int getMode() {
		return mode;
	}
}
