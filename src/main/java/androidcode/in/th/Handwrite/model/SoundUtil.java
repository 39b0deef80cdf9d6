/*
 * Each call makes a new MediaPlayer for the letter's sound and shows the image view at once; on
 * completion the player is released, the view hidden and the shared flag cleared.
 */
package androidcode.in.th.Handwrite.model;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Plays a letter's sound and shows the letter's image while it plays.
 */
public class SoundUtil {
    /**
     * True from play() until the sound completes.
     */
    public static boolean isPlaying = false;

    /**
     * @param imageLayout view that shows the letter's image while the sound plays, hidden after
     */
    public static void play(Context context, final View imageLayout, Letter letter) {
        MediaPlayer player = MediaPlayer.create(context, letter.getSoundResource());
        // Set before start, so it is already true when play returns; being static, one flag covers
        // every caller.
        isPlaying = true;
        imageLayout.setBackgroundResource(letter.getImageResource());
        imageLayout.setVisibility(View.VISIBLE);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                imageLayout.setVisibility(View.GONE);
                isPlaying = false;
            }
        });
        player.start();
    }
}
