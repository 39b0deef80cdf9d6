/*
 * Robolectric tests of the letter board: each starts BoardActivity with a "mode" extra, works it
 * only through its views, menu items and back key, and checks what it shows. Timed parts either
 * move the main looper's clock or wait on real threads.
 */
package androidcode.in.th.Handwrite;

import static androidcode.in.th.Handwrite.Screens.idle;
import static androidcode.in.th.Handwrite.Screens.running;
import static androidcode.in.th.Handwrite.Screens.sound;
import static androidcode.in.th.Handwrite.Screens.stroke;
import static androidcode.in.th.Handwrite.Screens.toast;
import static androidcode.in.th.Handwrite.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidcode.in.th.Handwrite.thread.ReplayThread;
import androidcode.in.th.Handwrite.view.PaperLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    private BoardActivity board;

    /**
     * setup() runs onCreate, onStart and onResume before a test touches any view.
     */
    private void start(int mode) {
        board = Robolectric.buildActivity(BoardActivity.class, new Intent().putExtra("mode", mode))
                .setup().get();
    }

    private View view(int id) {
        return board.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    /**
     * The drawable id the layLetter background was made from, which names the shown letter.
     */
    private int letterImage() {
        return shadowOf(view(R.id.layLetter).getBackground()).getCreatedFromResId();
    }

    private PaperLayout paper() {
        return (PaperLayout) view(R.id.layPaper);
    }

    /**
     * Sets the progress, then reports the touch as ended as a lifting finger would, so code
     * waiting for the release runs too.
     */
    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Moves the main looper's clock forward and runs what falls due, without waiting in real time.
     */
    private static void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void eachSetStepsFromItsFirstToItsLastLetterAndBack() {
        // Each row is the first drawable, the last drawable and the letter count of that mode's
        // set.
        int[][] sets = {{R.drawable.th_1, R.drawable.th_44, 44},
                {R.drawable.num_th_1, R.drawable.num_th_10, 10},
                {R.drawable.vowel_th_1, R.drawable.vowel_th_32, 32},
                {R.drawable.eng_big_1, R.drawable.eng_big_26, 26},
                {R.drawable.eng_small_1, R.drawable.eng_small_26, 26},
                {R.drawable.num_eng_1, R.drawable.num_eng_10, 10}};
        for (int mode = 1; mode <= 6; mode++) {
            int[] set = sets[mode - 1];
            start(mode);
            assertEquals(set[0], letterImage());
            assertFalse(view(R.id.btnBack).isEnabled());
            // One press more than the set holds at each end: the last one changes nothing.
            for (int n = 1; n <= set[2]; n++) {
                click(R.id.btnNext);
            }
            // After count presses from the first letter the last one shows and Next is disabled.
            assertEquals(set[1], letterImage());
            assertFalse(view(R.id.btnNext).isEnabled());
            for (int n = 1; n <= set[2]; n++) {
                click(R.id.btnBack);
            }
            assertEquals(set[0], letterImage());
            assertFalse(view(R.id.btnBack).isEnabled());
            click(R.id.btnNext);
            assertTrue(view(R.id.btnBack).isEnabled());
        }
    }

    @Test
    public void letterListJumpsToAnyLetter() {
        start(4);
        click(R.id.btnSelectLetter);
        RecyclerView list = (RecyclerView) view(R.id.viewSelectLetter);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(26, list.getAdapter().getItemCount());
        // Lets pending main-thread work run so the rows are laid out;
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        idle();
        // Row 2 is the third capital, eng_big_3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(R.drawable.eng_big_3, letterImage());
        assertTrue(view(R.id.btnBack).isEnabled());
    }

    @Test
    public void longPressesShowHints() {
        start(1);
        // Each pair is a button and the hint its long press shows as a toast.
        int[][] hints = {{R.id.btnBack, R.string.show_previous_letter},
                {R.id.btnClear, R.string.clean_board}, {R.id.btnNext, R.string.show_next_letter},
                {R.id.btnPlaySound, R.string.play_sound}, {R.id.btnReplay, R.string.replay_writing},
                {R.id.btnSelectLetter, R.string.select_letter}};
        for (int[] hint : hints) {
            view(hint[0]).performLongClick();
            assertEquals(board.getString(hint[1]), toast());
        }
    }

    @Test
    public void writingStaysWithItsLetterAndClearErasesIt() {
        start(1);
        // The list is opened first so the next touch can be seen to close it.
        click(R.id.btnSelectLetter);
        stroke(paper(), 10, 10);
        // Touching the paper closes the letter list; a move under 8 pixels is not recorded.
        assertEquals(View.GONE, view(R.id.viewSelectLetter).getVisibility());
        Screens.touch(paper(), MotionEvent.ACTION_DOWN, 200, 200);
        Screens.touch(paper(), MotionEvent.ACTION_MOVE, 205, 205);
        Screens.touch(paper(), MotionEvent.ACTION_UP, 205, 205);
        // The 14 count the first stroke's points plus the short touch's down and up, its move
        // being dropped.
        assertEquals(14, paper().getNowListPoint().size());
        click(R.id.btnNext);
        assertTrue(paper().getNowListPoint().isEmpty());
        click(R.id.btnBack);
        // Coming back shows the same 14 points, since the writing belongs to the letter.
        assertEquals(14, paper().getNowListPoint().size());
        click(R.id.btnClear);
        assertTrue(paper().getNowListPoint().isEmpty());
    }

    @Test
    public void replayDrawsOneStrokeAPressAndEndsWithAnotherLetter() throws Exception {
        start(1);
        // Two strokes give one pause, at the end of the first.
        stroke(paper(), 10, 10);
        stroke(paper(), 10, 100);
        click(R.id.btnReplay);
        ReplayThread replay = running(ReplayThread.class);
        // Waits up to five seconds for the pause; the replay layout then covers the paper.
        until(replay::isPaused, 5000);
        assertEquals(View.VISIBLE, view(R.id.layReplay).getVisibility());
        assertEquals(View.GONE, paper().getVisibility());
        // A second press lets the replay finish; with no pause after the last stroke the thread
        // ends and the paper shows again.
        click(R.id.btnReplay);
        until(() -> !replay.isAlive(), 5000);
        assertEquals(View.VISIBLE, paper().getVisibility());
        assertEquals(View.GONE, view(R.id.layReplay).getVisibility());

        click(R.id.btnReplay);
        ReplayThread second = running(ReplayThread.class);
        until(second::isPaused, 5000);
        // Moving to another letter ends a paused replay without a second press.
        click(R.id.btnNext);
        until(() -> !second.isAlive(), 5000);
        assertEquals(View.VISIBLE, paper().getVisibility());
    }

    @Test
    public void soundShowsTheLetterAndHoldsNavigationUntilItEnds() {
        // th_1 is given a 500 ms sound, which later(600) below outlasts.
        sound(R.raw.th_1, 500);
        start(1);
        click(R.id.btnPlaySound);
        assertEquals(View.VISIBLE, view(R.id.layImage).getVisibility());
        // Next does nothing while the sound plays: the first letter is still shown.
        click(R.id.btnNext);
        assertEquals(R.drawable.th_1, letterImage());
        later(600);
        assertEquals(View.GONE, view(R.id.layImage).getVisibility());
        click(R.id.btnNext);
        assertEquals(R.drawable.th_2, letterImage());
    }

    @Test
    public void letterWithoutSoundAndMutedVolumeWarn() {
        // Mode 2 has no sounds, so the button only says it is coming soon and shows no image.
        start(2);
        click(R.id.btnPlaySound);
        assertEquals(board.getString(R.string.coming_soon), toast());
        assertEquals(View.GONE, view(R.id.layImage).getVisibility());
        sound(R.raw.th_1, 500);
        start(1);
        // With music volume at 0 the image still shows, but a toast says the volume is off.
        board.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        click(R.id.btnPlaySound);
        assertEquals(board.getString(R.string.volume_is_off), toast());
        assertEquals(View.VISIBLE, view(R.id.layImage).getVisibility());
    }

    @Test
    public void sizeAndLineChoicesApplyAndComeBackOnTheNextStart() {
        start(1);
        // The letter-size panel opens from the menu, and 200 on its slider becomes the letter
        // view's width.
        shadowOf(board).clickMenuItem(R.id.menu_font);
        assertEquals(View.VISIBLE, view(R.id.layLetterSize).getVisibility());
        drag((SeekBar) view(R.id.seekFontSize), 200);
        assertEquals(200, view(R.id.layLetter).getLayoutParams().width);
        shadowOf(board).clickMenuItem(R.id.menu_line);
        assertEquals(View.GONE, view(R.id.layLetterSize).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layLineOptions).getVisibility());
        // Opening the line options closes the letter-size panel; a line size of 12 becomes the
        // paint's stroke width.
        drag((SeekBar) view(R.id.seekLineSize), 12);
        assertEquals(12, paper().getPaint().getStrokeWidth(), 0);
        click(R.id.btnColor3);
        assertEquals(0xFFF44336, paper().getPaint().getColor());
        click(R.id.btnColor12);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).setProgress(0);
        // The picker's first slider at 0 clears only the red byte: 0xFFF44336 becomes 0xFF004336,
        // green 0x43 and blue 0x36 kept.
        assertEquals(0xFF004336, paper().getPaint().getColor());
        picker.dismiss();
        idle();

        // A fresh board reads back the width, line size and colour chosen above.
        start(1);
        assertEquals(200, view(R.id.layLetter).getLayoutParams().width);
        assertEquals(12, paper().getPaint().getStrokeWidth(), 0);
        assertEquals(0xFF004336, paper().getPaint().getColor());
    }

    @Test
    public void backClosesPanelsFirstThenExitsOnASecondPressWithinTwoSeconds() throws Exception {
        start(1);
        shadowOf(board).clickMenuItem(R.id.menu_line);
        // The first press only closes the open line panel.
        board.onBackPressed();
        assertEquals(View.GONE, view(R.id.layLineOptions).getVisibility());
        board.onBackPressed();
        assertEquals(board.getString(R.string.tap_back_again_to_exit), toast());
        // Waits past the two-second window, so the next press counts as a first press again.
        Thread.sleep(2100);
        board.onBackPressed();
        assertFalse(board.isFinishing());
        board.onBackPressed();
        assertTrue(board.isFinishing());
    }
}
