/*
 * A background loop sleeps STEP_DELAY milliseconds and posts step() to the UI thread, which asks
 * replayLayout to draw the next point and counts points done. The letter is followed by identity:
 * the point list taken at construction is compared with the paper's current list, and once they
 * differ both the loop and any posted steps stop. The replay layout covers the paper from start to
 * end.
 */
package androidcode.in.th.Handwrite.thread;

import android.view.View;

import androidcode.in.th.Handwrite.BoardActivity;
import androidcode.in.th.Handwrite.model.TouchPoint;
import androidcode.in.th.Handwrite.view.PaperLayout;
import androidcode.in.th.Handwrite.view.ReplayLayout;

import java.util.LinkedList;

/**
 * Replays the current letter's strokes on the replay layout, one point per step on the UI thread.
 * It pauses at the end of each stroke while more strokes follow, and ends when the board moves to
 * another letter.
 */
public class ReplayThread extends Thread {
    private static final int STEP_DELAY = 30;

    private final BoardActivity activity;
    private final ReplayLayout replayLayout;
    private final PaperLayout paperLayout;
    private final LinkedList<TouchPoint> points;
    /**
     * volatile because the UI thread writes these while the background loop and other callers read
     * them.
     */
    private volatile boolean paused = false;
    private volatile boolean running = true;
    /**
     * Touched only inside step(), which always runs on the UI thread.
     */
    private int stepped = 0;

    public ReplayThread(BoardActivity activity, ReplayLayout replayLayout,
                        PaperLayout paperLayout) {
        this.activity = activity;
        this.replayLayout = replayLayout;
        this.paperLayout = paperLayout;
        points = paperLayout.getNowListPoint();
    }

    public boolean isPaused() {
        return paused;
    }

    public void unpause() {
        paused = false;
    }

    /**
     * Shows the replay layout in place of the paper, or the paper again.
     */
    private void showReplay(final boolean replay) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                replayLayout.setVisibility(replay ? View.VISIBLE : View.GONE);
                paperLayout.setVisibility(replay ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Runs on the UI thread. Steps posted while paused, or after the letter changed, do nothing.
     */
    private void step() {
        if (paused || !running || points != paperLayout.getNowListPoint()) {
            return;
        }
        if (!replayLayout.step()) {
            running = false;
            return;
        }
        stepped++;
        // With strokes of 5 and 4 points, the first up makes stepped 5, and 5 < 9 pauses; the last
        // up at 9 doesn't, so only strokes with more after them pause.
        if (points.get(stepped - 1).getAction() == 2 && stepped < points.size()) {
            paused = true;
        }
    }

    @Override
    public void run() {
        showReplay(true);
        // The loop keeps posting while paused; those posts return early, so unpause() takes effect
        // within one delay.
        while (running && points == paperLayout.getNowListPoint()) {
            try {
                sleep(STEP_DELAY);
            } catch (InterruptedException e) {
                // An interrupt ends the loop, and the paper is still shown again below.
                break;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    step();
                }
            });
        }
        showReplay(false);
    }
}
