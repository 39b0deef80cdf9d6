/*
 * Shows the splash layout with its main area made a square as wide as the screen and centred. It
 * then starts a timer thread that later calls showMain. showMain opens HandwriteActivity with
 * request code 1.
 */
package androidcode.in.th.Handwrite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SplashScreenActivity extends Activity{
	private ImageView splash;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.splash_screen);
		// After 2000 ms the thread calls showMain on the UI thread, unless the splash is closed by then.
		ThreadSplashScreen tss = new ThreadSplashScreen(2000,this);
		tss.start();
		
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();

		RelativeLayout layMain = findViewById(R.id.layMain);
		// Width is used for both sides, so a 1080-pixel-wide screen gives a 1080×1080 area.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layMain.setLayoutParams(params);
	}

	public void showMain()
	{
		Intent i =new Intent(SplashScreenActivity.this,HandwriteActivity.class);
		startActivityForResult(i,1); 
	}

	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{	
		switch (requestCode)
		{
			case 1:
				// When the practice screen returns, the splash closes itself too, so the user does
				// not land back on it.
				onBackPressed();
		}
	}
}
