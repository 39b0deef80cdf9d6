/*
 * Plays a video from a fixed RTSP stream address in a full-screen view without a title bar. If
 * playback fails, it shows a long toast and leaves the screen as if Back were pressed.
 */
package androidcode.in.th.Handwrite;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.VideoView;

public class ViewVideoActivity extends Activity {
	private VideoView videoView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // Must run before setContentView, as Android accepts window features only before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_video);
 
        videoView = findViewById(R.id.videoView1);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() 
        {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) 
            {
                    cannotPlay();
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own and only the toast appears.
                    return true;
            }
        });
        videoView.setVideoPath("rtsp://v3.cache8.c.youtube.com/CjYLENy73wIaLQl4OXIfbQd4ABMYDSANFEIJbXYtZ29vZ2xlSARSBXdhdGNoYKb2nLvg0JbMTgw=/0/0/0/video.3gp");
        videoView.start();
    }
	
	private void cannotPlay()
	{
		Toast.makeText(this, getString(R.string.cannotplay), Toast.LENGTH_LONG).show();
		onBackPressed();
	}
}
