/*
 * A drawing view that records the user's strokes into one of several numbered slots and can replay
 * a slot's stroke one point at a time. onTouchEvent adds each touch to both the slot's Path and
 * its point list. rewrite switches to replay mode, and each nextPath call then copies one recorded
 * point into tempPath. The mode field decides what onDraw shows: 0 shows the current slot's path,
 * and 1 or 2 show tempPath. A touch during replay stops the ThreadWrite set through setThreadWrite
 * and returns the view to drawing.
 */
package androidcode.in.th.Handwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class SingleTouchEventView extends View 
{
	private Path tempPath;
	private ArrayList<Path> path;
	/**
	 * One point list per slot, where mode 0 marks a touch down, 1 a move and 2 a lift; slot
	 * count-1 here matches path entry count-1.
	 */
	private ArrayList<ArrayList<PointNode>> pNode;	
	private Paint       paint = new Paint();
	private ThreadWrite threadWrite = null;
	/**
	 * Slot number starting at 1, so every access uses count-1; valid values run from 1 to max once
	 * setPath has run.
	 */
	private int count = 1;
	private int mode = 0;
	private int max;
	/**
	 * Index of the next recorded point to replay; clearTemp resets it to 0.
	 */
	private int step = 0;
	private Context context;
	
	public SingleTouchEventView(Context context, AttributeSet attrs) 
	{
		super(context,attrs);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10f);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		this.context = context;

		path  = new ArrayList<Path>();
		pNode = new ArrayList<ArrayList<PointNode>>();
		path.add(new Path());
		tempPath = new Path();
	}
	
	public void setThreadWrite(ThreadWrite threadWrite)
	{
		this.threadWrite = threadWrite;
	}
	
	public void setLineSize(int val)
	{
		paint.setStrokeWidth(val);
	}
	
	public void setPaintColor(int val)
	{
		paint.setColor(val);
	}
	
	public void setDemo()
	{
		tempPath.moveTo(0, 0);
		tempPath.lineTo(250, 250);
		mode = 1;
	}
	
	
	public int nextPath()
	{
		// Example: a stroke recorded as down, move, up gives three points, so three calls return 0
		// and the fourth resets the view and returns 1; a lift point adds nothing to tempPath.
		if(step < pNode.get(count-1).size() && mode == 2)
		{
			float x = pNode.get(count - 1).get(step).getX();
			float y = pNode.get(count - 1).get(step).getY();
			switch(pNode.get(count - 1).get(step).getMode())
			{
				case 0:
					tempPath.moveTo(x, y);
					break;
				case 1:
					tempPath.lineTo(x, y);
					break;
				default:
			}
			step++;
			invalidate();
			return 0;
		}
		else
		{
			clearTemp();	
			return 1;			
		}
	}
	
	protected void onDraw(Canvas canvas) 
	{
		switch(mode)
		{
			case 0:
				canvas.drawPath(path.get(count-1), paint);
				break;
			case 1:
			case 2:
				canvas.drawPath(tempPath, paint);
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) 
	{
		float eventX = event.getX();
		float eventY = event.getY();
		
		switch (event.getAction()) 
		{     
			case MotionEvent.ACTION_DOWN:
				if(mode == 2)
				{
					threadWrite.setStop();
					clearTemp();
				}
				path.get(count-1).moveTo(eventX, eventY);
				pNode.get(count-1).add(new PointNode(eventX,eventY,0)); 
				// Returning true here lets the view receive the later move and up events of this
				// touch.
				return true;

			case MotionEvent.ACTION_MOVE:            
				path.get(count-1).lineTo(eventX, eventY);
				pNode.get(count-1).add(new PointNode(eventX,eventY,1));
				
				break;
			case MotionEvent.ACTION_UP:
				pNode.get(count-1).add(new PointNode(eventX,eventY,2));
				break;
	            
			default:
				return false;
		}
		invalidate(); 
		return true;
	}

	public void setMax(int max)
	{
		this.max = max;
	}
	
	/**
	 * Adds max slots to both lists; pNode starts empty, so setMax and then setPath must run before
	 * any touch or replay.
	 */
	public void setPath()
	{
		for(int i = 0;i < max;i++)
		{
			path.add(new Path());
			pNode.add(new ArrayList<PointNode>());
		}
	}
	
	public void setCount(int count)
	{
		this.count = count;
	}
	
	public void clearPath()
	{
		path.get(count-1).reset();
		pNode.get(count-1).clear();
		invalidate();
	}
	
	public void clearTemp()
	{
		mode = 0;
		step = 0;
		tempPath.reset(); 
		invalidate();
	}
	
	public boolean rewrite()
	{
		// Replay starts only if the current slot holds points; otherwise mode is left as it was.
		if(pNode.get(count-1).size()!=0)
		{
			mode = 2;
			return true;
		}
		else
			return false;
	}
}
