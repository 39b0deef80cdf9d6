/*
 * Drives a replay by asking the activity every 70 ms, on the UI thread, for the next step, until
 * writeNext returns non-zero or setStop is called. It then calls showStop.
 */
package androidcode.in.th.Handwrite;

public class ThreadWrite extends Thread
{
	private int ret = 0;
	private boolean stop = false;
	private HandwriteActivity activity;

	public ThreadWrite(HandwriteActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{	
		while(ret == 0 && !stop)
		{
	    	try
			{
				sleep(70);
			} 
			catch (InterruptedException e) 
			{
			}
			
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					// ret is written on the UI thread, so the loop sees a non-zero result only on
					// a later pass.
					ret = activity.writeNext();
				}
			});	
		}
		
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				activity.showStop();
			}
		});		
	}
	
	public void setStop()
	{
		stop = true;
	}
}
