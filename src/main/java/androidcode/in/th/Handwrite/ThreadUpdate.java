package androidcode.in.th.Handwrite;

public class ThreadUpdate extends Thread
{
	private HandwriteActivity HA;
	
	public ThreadUpdate(HandwriteActivity HA)
	{
		this.HA = HA;
	}
	
	public void run()
	{
		// With no network nothing happens; otherwise the request runs off the UI thread and its
		// result goes to dialogUpdate.
		if(HA.checkNeworkStatus())
		{
			ConnectServer connect = new ConnectServer("http://updates.example/thai_handwrite/update.php");
			final String result = connect.connect();

			HA.runOnUiThread(new Runnable()
			{
				public void run()
				{
					HA.dialogUpdate(result);
				}
			});
		}
	}
}
