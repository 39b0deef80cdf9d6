/*
 * Waits a set number of milliseconds on its own thread, then asks the splash activity, on the UI
 * thread, to open the main screen.
 */
package androidcode.in.th.Handwrite;

public class ThreadSplashScreen extends Thread
{
	private long beginTime;
	private boolean endDelay = false;
	private int delayTime;
	private SplashScreenActivity activity;

	public ThreadSplashScreen(int delayTime,SplashScreenActivity activity)
	{
		this.delayTime = delayTime;
		this.activity = activity;
	}
	
	public void setEndDelay()
	{
		endDelay = true;
	}
	
	public void run()
	{
		beginTime = System.currentTimeMillis();
		while(!endDelay)
		{
			try
			{
				sleep(100);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			// Elapsed time is checked after each 100 ms sleep, so a 2000 ms delay ends after about
			// 20 sleeps.
			endDelay = System.currentTimeMillis() - beginTime >= delayTime;
	}
		
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Once the user has closed the splash, the practice is not opened.
				if(!activity.isFinishing())
				{
					activity.showMain();
				}
			}
		});		
	}
}
