/*
 * If the network check passes, fetches update text away from the UI thread, then passes the result
 * to dialogUpdate on the UI thread.
 */
package androidcode.in.th.Handwrite;

public class ThreadUpdate extends Thread
{
	private HandwriteActivity activity;
	
	public ThreadUpdate(HandwriteActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		if(activity.checkNetworkStatus())
		{
			ConnectServer connect = new ConnectServer("http://updates.example/thai_handwrite/update.php");
			final String result = connect.connect();

			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					activity.dialogUpdate(result);
				}
			});
		}
	}
}
