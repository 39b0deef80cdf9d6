package androidcode.in.th.Handwrite;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource at a time. play does nothing until setMedia has been called.
 */
public class Player {
	private MediaPlayer mp;
	private Context context;
	public Player(Context context) {
		this.context = context;
	}
	public void play() {
		if(mp != null){
			mp.start();	
		}
	}
	/**
	 * Each call releases the previous player and makes a new one. The completion listener releases
	 * it after one playback, and play then does nothing until the next call.
	 */
	public void setMedia(int media) {
		if(mp != null){
			mp.release();
		}
		mp = MediaPlayer.create(context, media);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		    public void onCompletion(MediaPlayer mp) {
		        mp.release();
		        Player.this.mp = null;
		    }
		});
	}
}
