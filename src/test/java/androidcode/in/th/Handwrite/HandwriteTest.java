/*
 * Robolectric tests of the practice, splash and video screens and of the screens the practice menu
 * opens. Settings screens are driven as the system would: the practice screen's request is
 * captured, the asked-for activity is built from it, a button is pressed and the result goes back
 * through receiveResult. Threads are waited on in real time, and the update check runs against a
 * local HttpServer.
 */
package androidcode.in.th.Handwrite;

import static androidcode.in.th.Handwrite.Screens.finish;
import static androidcode.in.th.Handwrite.Screens.idle;
import static androidcode.in.th.Handwrite.Screens.running;
import static androidcode.in.th.Handwrite.Screens.sound;
import static androidcode.in.th.Handwrite.Screens.stroke;
import static androidcode.in.th.Handwrite.Screens.toast;
import static androidcode.in.th.Handwrite.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import updates.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class HandwriteTest {
    private HandwriteActivity practice;

    private void start() {
        // Built fresh each call, so a second call shows what a new practice screen reads back from
        // the saved settings.
        practice = Robolectric.buildActivity(HandwriteActivity.class).setup().get();
    }

    private void click(int id) {
        practice.findViewById(id).performClick();
    }

    private int letterImage() {
        // The drawable id behind layMain's background, which is the letter shown.
        return shadowOf(practice.findViewById(R.id.layMain).getBackground()).getCreatedFromResId();
    }

    /**
     * Chooses an options menu item and starts the screen that it asks for.
     */
    private <T extends Activity> T open(int item, Class<T> type) {
        shadowOf(practice).clickMenuItem(item);
        ShadowActivity.IntentForResult request = shadowOf(practice).getNextStartedActivityForResult();
        // The menu item id is also the request code, so item 3 comes back as request 3.
        assertEquals(item, request.requestCode);
        // Built from the captured intent so extras such as keyMode reach the new screen.
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /**
     * Presses the button of the given screen and hands its result back to the practice screen.
     */
    private void answer(Activity screen, int button, int requestCode) {
        screen.findViewById(button).performClick();
        assertTrue(screen.isFinishing());
        // Hands back the screen's own result code and intent, as the system would after finish.
        shadowOf(practice).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    private void setSeek(Activity screen, int id, int progress) {
        ((SeekBar) screen.findViewById(id)).setProgress(progress);
    }

    private int seek(Activity screen, int id) {
        return ((SeekBar) screen.findViewById(id)).getProgress();
    }

    @Test
    public void splashOpensThePracticeAfterTwoSecondsAndClosesWithIt() throws Exception {
        long begin = System.currentTimeMillis();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Even after pending main-thread work runs, nothing is started before the splash thread
        // ends.
        idle();
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        // Waits for the splash thread to end; at least two seconds have then passed.
        finish(ThreadSplashScreen.class);
        assertTrue(System.currentTimeMillis() - begin >= 2000);
        ShadowActivity.IntentForResult main = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(HandwriteActivity.class.getName(), main.intent.getComponent().getClassName());
        // The splash stays open until the practice screen returns, then finishes.
        assertFalse(splash.isFinishing());
        shadowOf(splash).receiveResult(main.intent, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());

        SplashScreenActivity left = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Back during the wait stops the thread from opening the practice screen.
        left.onBackPressed();
        finish(ThreadSplashScreen.class);
        assertNull(shadowOf(left).getNextStartedActivityForResult());
    }

    @Test
    public void practiceStepsThroughTheConsonantsAndPlaysTheShownOne() {
        // th_2 is given a 300 ms sound, and the listener records each player's shadow in creation
        // order.
        DataSource second = sound(R.raw.th_2, 300);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start();
        assertEquals("https://www.ads.example/ads/thai_handwriting.php",
                shadowOf((WebView) practice.findViewById(R.id.webAds)).getLastLoadedUrl());
        assertEquals(R.drawable.th_1, letterImage());
        assertFalse(practice.findViewById(R.id.btnBack).isEnabled());
        click(R.id.btnNext);
        assertEquals(R.drawable.th_2, letterImage());
        click(R.id.btnSound);
        // One Next and the sound button plays th_2 on the first player made.
        assertEquals(second, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A separate Player makes the second shadow; EMULATE makes calls in a wrong state fail as
        // on a device instead of passing silently.
        Player again = new Player(practice);
        again.setMedia(R.raw.th_2);
        players.get(1).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        again.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Plays again after the 300 ms sound has ended; the test passes only if no error is
        // raised.
        again.play();
        // From letter 2, n = 2 to 43 is 42 presses, reaching letter 44.
        for (int n = 2; n < 44; n++) {
            click(R.id.btnNext);
        }
        assertEquals(R.drawable.th_44, letterImage());
        assertFalse(practice.findViewById(R.id.btnNext).isEnabled());
        click(R.id.btnBack);
        assertEquals(R.drawable.th_43, letterImage());
        assertTrue(practice.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void videoReplaysTheWritingUntilItEndsOrATouchStopsIt() throws Exception {
        start();
        click(R.id.btnVideo);
        // With nothing written the video button only shows a toast.
        assertEquals(practice.getString(R.string.norewrite), toast());
        View paper = ((ViewGroup) practice.findViewById(R.id.layPaint)).getChildAt(0);
        stroke(paper, 10, 10);
        click(R.id.btnVideo);
        // One stroke replays to its end, which shows the stop toast.
        finish(ThreadWrite.class);
        assertEquals(practice.getString(R.string.stop), toast());

        for (int n = 0; n < 8; n++) {
            stroke(paper, 10, 10);
        }
        click(R.id.btnVideo);
        Thread.sleep(200);
        // A touch 200 ms into the replay of nine strokes stops it early with the same toast.
        Screens.touch(paper, MotionEvent.ACTION_DOWN, 5, 5);
        // The hundred points would take seven seconds to replay.
        until(() -> running(ThreadWrite.class) == null, 1000);
        assertEquals(practice.getString(R.string.stop), toast());

        // Clear erases the writing, so the video button is back to the empty toast.
        click(R.id.btnClear);
        click(R.id.btnVideo);
        assertEquals(practice.getString(R.string.norewrite), toast());
    }

    @Test
    public void jumpShowsTheChosenLetter() {
        start();
        click(R.id.btnJump);
        ShadowActivity.IntentForResult request = shadowOf(practice).getNextStartedActivityForResult();
        JumpCharacterActivity jump = Robolectric.buildActivity(JumpCharacterActivity.class,
                request.intent).setup().get();
        GridView grid = jump.findViewById(R.id.gridview);
        assertEquals(44, grid.getAdapter().getCount());
        // Cell 9 returns position 10, which shows th_10 and enables Back.
        grid.performItemClick(null, 9, 9);
        assertEquals(Activity.RESULT_OK, shadowOf(jump).getResultCode());
        shadowOf(practice).receiveResult(request.intent, Activity.RESULT_OK,
                shadowOf(jump).getResultIntent());
        assertEquals(R.drawable.th_10, letterImage());
        assertTrue(practice.findViewById(R.id.btnBack).isEnabled());
    }

    @Test
    public void colourChoiceAppliesAndComesBackWhileCancelKeepsTheOldOne() {
        start();
        // Item 1 opens the background colour, which starts white, 255 on every slider.
        ChangeColorActivity background = open(1, ChangeColorActivity.class);
        assertEquals(255, seek(background, R.id.seekR));
        setSeek(background, R.id.seekR, 10);
        setSeek(background, R.id.seekG, 20);
        setSeek(background, R.id.seekB, 30);
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) background.findViewById(R.id.txtColor)
                .getBackground()).getColor());
        answer(background, R.id.btnOk, 1);
        // OK hands the colour back and the practice screen paints bgColor with it.
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) practice.findViewById(R.id.bgColor)
                .getBackground()).getColor());

        ChangeColorActivity line = open(2, ChangeColorActivity.class);
        // Item 2 opens the line colour, which starts black.
        assertEquals(0, seek(line, R.id.seekR));
        setSeek(line, R.id.seekR, 200);
        answer(line, R.id.btnCancel, 2);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(line).getResultCode());

        start();
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) practice.findViewById(R.id.bgColor)
                .getBackground()).getColor());
        // The line is still black because Cancel saved nothing; the background's green of 20 shows
        // the practice screen saved the OK colour, since ChangeColorActivity only reads the
        // settings.
        assertEquals(0, seek(open(2, ChangeColorActivity.class), R.id.seekR));
        assertEquals(20, seek(open(1, ChangeColorActivity.class), R.id.seekG));
    }

    @Test
    public void sizeChoicesApplyAndComeBackWhileCancelKeepsTheOldOnes() {
        start();
        // Item 4 opens the letter size, and 200 becomes the width of layMain.
        ChangeFontSizeActivity letter = open(4, ChangeFontSizeActivity.class);
        setSeek(letter, R.id.seekSize, 200);
        answer(letter, R.id.btnOk, 4);
        assertEquals(200, practice.findViewById(R.id.layMain).getLayoutParams().width);

        ChangeLineSizeActivity line = open(3, ChangeLineSizeActivity.class);
        int width = practice.getWindowManager().getDefaultDisplay().getWidth();
        // Item 3 opens the line size at the default of 3% of the screen width.
        assertEquals(width * 3 / 100, seek(line, R.id.seekSize));
        setSeek(line, R.id.seekSize, 7);
        // The slider alone resizes the preview bar to a height of 7.
        assertEquals(7, line.findViewById(R.id.background).getLayoutParams().height);
        answer(line, R.id.btnOk, 3);
        line = open(3, ChangeLineSizeActivity.class);
        setSeek(line, R.id.seekSize, 20);
        // A later Cancel at 20 leaves the saved 7 in place.
        answer(line, R.id.btnCancel, 3);

        start();
        assertEquals(200, practice.findViewById(R.id.layMain).getLayoutParams().width);
        assertEquals(7, seek(open(3, ChangeLineSizeActivity.class), R.id.seekSize));
        assertEquals(200, seek(open(4, ChangeFontSizeActivity.class), R.id.seekSize));
    }

    /**
     * Starts the practice screen with the stand-in update server answering the given version.
     */
    private int dialogsAfterUpdateCheck(String version) throws Exception {
        // Port 0 lets the server take any free port, read back below.
        HttpServer server = UpdateServer.start(0, version);
        // The server's port becomes http.proxyPort so the check's HTTP request goes to this
        // server.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            start();
            finish(ThreadUpdate.class);
        } finally {
            server.stop(0);
            // Runs even when start fails, so neither the server nor the proxy setting outlives the
            // call.
            System.setProperty("http.proxyPort", "8089");
        }
        // Counts every dialog shown so far in this test, not only the new ones.
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void updateCheckOffersANewerVersionUntilNever() throws Exception {
        // An answer of "1.25" brings one offer that names the version.
        assertEquals(1, dialogsAfterUpdateCheck("1.25"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("1.25"));
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button a second check with the same answer adds no dialog, so the
        // count stays 1.
        assertEquals(1, dialogsAfterUpdateCheck("1.25"));
    }

    @Test
    public void updateCheckStaysQuietForTheSameVersionNoAnswerNoNetworkOrALeftScreen() throws Exception {
        // An answer of "1.24" shows no dialog.
        assertEquals(0, dialogsAfterUpdateCheck("1.24"));
        // Without a server started, the check stays quiet too.
        start();
        finish(ThreadUpdate.class);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // With no active network no dialog shows even for "1.25".
        shadowOf(practice.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, dialogsAfterUpdateCheck("1.25"));
        practice.finish();
        // Even a newer answer in the "\n"-ended form ConnectServer returns shows nothing once the
        // screen is finishing.
        practice.dialogUpdate("1.25\n");
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void videoScreenSaysWhenItCannotPlayAndCloses() {
        ViewVideoActivity video = Robolectric.buildActivity(ViewVideoActivity.class).setup().get();
        VideoView view = video.findViewById(R.id.videoView1);
        // Code 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN; the error gives the cannot-play toast and
        // closes the screen.
        shadowOf(view).getOnErrorListener().onError(null, 1, 0);
        assertEquals(video.getString(R.string.cannotplay), toast());
        assertTrue(video.isFinishing());
    }
}
