/*
 * Helpers the screen tests use to act as a user and to wait for the app. They drain the main
 * looper, poll a condition while app threads post back to it, and find or wait out threads by
 * class. They also send touches, read the latest toast and give sounds a length in Robolectric's
 * MediaPlayer shadow. Views are touched on the test thread, so results that app threads post
 * appear only after idle.
 */
package androidcode.in.th.Handwrite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/**
 * What the screen tests do as a user would: touch, wait for the app's threads, read toasts.
 */
final class Screens {
    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, as the app's threads post to it, until the condition holds.
     */
    static void until(BooleanSupplier condition, long millis) throws InterruptedException {
        // Polls every 10 ms, and waited counts only sleep time, so millis 10000 allows up to 1000
        // rounds plus the time spent idling.
        for (long waited = 0; !condition.getAsBoolean() && waited < millis; waited += 10) {
            idle();
            Thread.sleep(10);
        }
        // A last drain runs messages posted during the final sleep; if the condition still fails,
        // the test fails here with an AssertionError instead of returning.
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * @return a running thread of the given class
     */
    static <T extends Thread> T running(Class<T> type) {
        // getAllStackTraces snapshots the live threads in no fixed order, so with several matches
        // any one may be returned; null when none runs.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (type.isInstance(thread) && thread.isAlive()) {
                return type.cast(thread);
            }
        }
        return null;
    }

    /**
     * Waits until no thread of the given class runs any more.
     */
    static void finish(Class<? extends Thread> type) throws InterruptedException {
        until(() -> running(type) == null, 10000);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event is passed straight to the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * One stroke from (x, y), ten moves of 10 pixels down and to the right.
     */
    static void stroke(View view, float x, float y) {
        // A stroke from (50, 50) moves through (60, 60) to (150, 150) and lifts at (150, 150).
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int n = 1; n <= 10; n++) {
            touch(view, MotionEvent.ACTION_MOVE, x + 10 * n, y + 10 * n);
        }
        touch(view, MotionEvent.ACTION_UP, x + 100, y + 100);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Gives a raw sound resource a length, so that MediaPlayer can play it here.
     */
    static DataSource sound(int raw, int millis) {
        // The URI is built from the package and the resource id, and must equal the source the app
        // plays for the shadow to find its length.
        DataSource source = DataSource.toDataSource("android.resource://androidcode.in.th.Handwrite/" + raw);
        // MediaInfo takes the duration and a preparation delay, here 0, so prepare completes
        // without waiting.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(millis, 0));
        return source;
    }
}
