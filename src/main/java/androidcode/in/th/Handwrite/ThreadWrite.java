package androidcode.in.th.Handwrite;

public class ThreadWrite extends Thread
{
	private int ret = 0;
	private boolean stop = false;
	private HandwriteActivity HA;

	public ThreadWrite(HandwriteActivity HA)
	{
		this.HA = HA;
	}
	
	public void run()
	{	
		// Every 70 ms asks the activity on the UI thread for the next step. Stops once writeNext
		// returns nonzero or setStop is called.
		while(ret == 0 && stop == false)
		{
	    	try
			{
				sleep(70);
			} 
			catch (InterruptedException e) 
			{
			}
			
			HA.runOnUiThread(new Runnable()
			{
				public void run()
				{
					ret = HA.writeNext();
				}
			});	
		}
		
		HA.runOnUiThread(new Runnable()
		{
			public void run()
			{
				HA.showStop();
			}
		});		
	}
	
	public void setStop()
	{
		stop = true;
	}
}
