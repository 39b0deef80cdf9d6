/*
 * Runs the writing board: it shows one letter at a time from a LetterSequence built from the
 * "mode" extra, lets the user trace over it on a PaperLayout, and offers sound, replay, clear and
 * letter-picking controls. refreshLetter is the one place that pushes the current letter's path,
 * points and background image into the views and sets the back and next buttons, so every index
 * change is followed by it. Font size, line size and line color live in the "handwriting"
 * SharedPreferences; restoreSettings reads them once in onCreate, and they are written back when a
 * seek bar is released or a color is chosen. While SoundUtil.isPlaying is set, navigation, sound,
 * replay and letter selection ignore input.
 */
package androidcode.in.th.Handwrite;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidcode.in.th.Handwrite.adapter.LetterAdapter;
import androidcode.in.th.Handwrite.model.LetterSequence;
import androidcode.in.th.Handwrite.model.SoundUtil;
import androidcode.in.th.Handwrite.thread.ReplayThread;
import androidcode.in.th.Handwrite.view.ExampleLineView;
import androidcode.in.th.Handwrite.view.PaperLayout;
import androidcode.in.th.Handwrite.view.ReplayLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.onegravity.colorpicker.m;

public class BoardActivity extends AppCompatActivity implements View.OnClickListener,
        com.onegravity.colorpicker.c, View.OnLongClickListener {

    /**
     * linePanel and letterSizePanel are the two settings panels opened from the menu, and
     * letterList is the horizontal letter picker; hidePanels closes all three.
     */
    private RelativeLayout linePanel, letterSizePanel, letterContainer,
            imageLayout;
    private RecyclerView letterList;
    private PaperLayout paperLayout;
    private ReplayLayout replayLayout;
    private ImageButton soundButton, backButton, nextButton,
            replayButton, clearButton, selectLetterButton;
    private RelativeLayout exampleLineHolder;
    private ExampleLineView exampleLine;
    private SeekBar fontSizeBar, lineSizeBar;
    /**
     * Twelve buttons, looked up by the id names btnColor1 to btnColor12.
     */
    private Button[] colorButtons;
    private LetterSequence letterSequence;
    /**
     * Width of the display in pixels, used for the default sizes, the image area and the font seek
     * bar's maximum.
     */
    private int screenWidth;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * Time in milliseconds of the last back press that did not exit. It starts at 0, so the first
     * press only shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Kept between clicks so a paused replay can be resumed; it is replaced only once it has
     * terminated.
     */
    private ReplayThread replayThread;
    private LetterAdapter letterAdapter;

    /**
     * Shortcut hide all panels
     *
     * @return true means at least one panel is shown
     */
    private boolean hidePanels() {
        // All three panels are checked rather than stopping at the first, so one call closes every
        // open panel. onBackPressed uses the returned flag to tell whether the press was spent
        // closing panels.
        boolean gotSomethingToClose = false;
        if (linePanel.getVisibility() == View.VISIBLE) {
            linePanel.setVisibility(View.GONE);
            gotSomethingToClose = true;
        }
        if (letterSizePanel.getVisibility() == View.VISIBLE) {
            letterSizePanel.setVisibility(View.GONE);
            gotSomethingToClose = true;
        }

        if (letterList.getVisibility() == View.VISIBLE) {
            letterList.setVisibility(View.GONE);
            gotSomethingToClose = true;
        }
        return gotSomethingToClose;
    }

    /**
     * Update paper layout & controller button according to current letter selected
     */
    private void refreshLetter() {
        // The path and point list are handed over before invalidating, so the next draw of the
        // paper and its parent uses the new letter's data.
        paperLayout.setNowPath(letterSequence.getCurrentLetter().getPath());
        paperLayout.setNowListPoint(letterSequence.getCurrentLetter().getListPoint());
        letterContainer.setBackgroundResource(letterSequence.getCurrentLetter().getImageResource());
        // Redraw view to new-comer path
        paperLayout.invalidate();
        ((View) paperLayout.getParent()).invalidate();

        // With indices 0 to 9, index 0 disables back, index 9 disables next, and any index in
        // between enables whichever button is off. With a last index of 0, both buttons are
        // disabled.
        int index = letterSequence.getIndex();
        int maxIndex = letterSequence.getLastIndex();
        if (index == 0) {
            backButton.setEnabled(false);
        } else if (!backButton.isEnabled()) {
            backButton.setEnabled(true);
        }
        if (index == maxIndex) {
            nextButton.setEnabled(false);
        } else if (!nextButton.isEnabled()) {
            nextButton.setEnabled(true);
        }
    }

    /**
     * Restore saved settings from SharedPreferences like font size & line size & color
     */
    private void restoreSettings() {
        // Restore font size
        setFontSize(shared.getInt("keyFontSize", screenWidth * 85
                / 100));

        // Restore line size
        setLineSize(shared.getInt("keyLineSize", screenWidth * 3 / 100));

        // Restore line color
        setLineColor(shared.getInt("keyLineColor", Color.BLACK));
    }

    /**
     * Set line size to selected size
     *
     * @param size - size of line
     */
    private void setLineSize(int size) {
        // Keeps the preview line, the seek bar and the paper in step. Setting the progress can
        // fire the bar's listener, which applies the same size to both views again. With nothing
        // saved on a 1080 px screen, restoreSettings passes 1080*3/100 = 32.
        exampleLine.setLineSize(size);
        lineSizeBar.setProgress(size);
        paperLayout.setLineSize(size);
    }

    /**
     * Set line color to selected color
     *
     * @param color - color to set
     */
    private void setLineColor(int color) {
        // Only updates the two views and does not store the color; restoreSettings supplies the
        // saved value or black.
        paperLayout.setLineColor(color);
        exampleLine.setLineColor(color);
    }

    /**
     * Set font size to selected size
     *
     * @param size - size of font
     */
    private void setFontSize(int size) {
        // The one size is used for both width and height, so the letter area stays square. Setting
        // the progress may call back into this method through the bar's listener with the same
        // value, and that ends there because the progress no longer changes. With nothing saved,
        // restoreSettings passes 85 percent of the width, e.g. 1080*85/100 = 918.
        fontSizeBar.setProgress(size);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) letterContainer
                .getLayoutParams();
        params.width = size;
        params.height = size;
        // Reassigning the params makes the layout measure the container again at the new size.
        letterContainer.setLayoutParams(params);
    }

    /**
     * Show quick toast text
     *
     * @param text - text to show
     */
    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return whether the device is connected or connecting to a network
     */
    public boolean isOnline() {
        // Any failure is caught and reported as offline, including a null active network info when
        // there is no default network.
        try {
            ConnectivityManager cm = (ConnectivityManager) this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the paper paint's color at the time of the call under keyLineColor, with a
     * synchronous commit.
     */
    @Override
    public void b() {
        // Save the current line color
        editor.putInt("keyLineColor", paperLayout.getPaint().getColor());
        editor.commit();
    }

    /**
     * Applies the color to the preview line and the paper without saving it; b is what stores the
     * paint color.
     */
    @Override
    public void e(int color) {
        // Apply the picked color
        exampleLine.setLineColor(color);
        paperLayout.setLineColor(color);
    }

    @Override
    public void onBackPressed() {
        // Override hardware back button
        // Double tap to exit the application
        if (!hidePanels()) {
            // Outside a panel-closing press, exiting needs a second press within 2000 ms. A press
            // at t=10000 stores the time and shows the hint. A press at t=11500 then passes 12000
            // > 11500 and finishes, while one at t=12500 only restarts the window.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                showToast(getString(R.string.tap_back_again_to_exit));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: // Previous letter
                // Back, next, sound and letter selection all return early while a sound is
                // playing.
                if (SoundUtil.isPlaying) {
                    return;
                }
                hidePanels();
                // A -1 from previous() ends the click without refreshing, so the board keeps its
                // current letter.
                if (letterSequence.previous() == -1) {
                    return;
                }
                refreshLetter();
                break;
            case R.id.btnClear: // Remove all draw line
                // Clearing is not blocked by sound playback.
                paperLayout.clear();
                break;
            case R.id.btnNext: // Next letter
                if (SoundUtil.isPlaying) {
                    return;
                }
                hidePanels();
                if (letterSequence.next() == -1) {
                    return;
                }
                refreshLetter();
                break;
            case R.id.btnPlaySound: // Play sound of selected letter
                if (SoundUtil.isPlaying) {
                    return;
                }
                AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
                // A muted music stream only shows a warning; playback still goes ahead.
                if (am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    showToast(getString(R.string.volume_is_off));
                }
                // Letters whose sound resource is -1 get the coming_soon message and no playback.
                if (letterSequence.getCurrentLetter().getSoundResource() == -1) {
                    showToast(getString(R.string.coming_soon));
                    return;
                }
                hidePanels();
                // Play the letter's sound
                SoundUtil.play(BoardActivity.this, imageLayout, letterSequence.getCurrentLetter());
                break;
            case R.id.btnReplay: // Replay writing of selected letter
                // Replay is refused during sound playback and for letters whose isReplayable() is
                // false.
                if (SoundUtil.isPlaying || !letterSequence.getCurrentLetter().isReplayable()) {
                    return;
                }
                // A new thread is built only when none exists or the previous one has terminated.
                // load runs before start(), handing the replay layout the paper paint and the
                // current point list. A live paused thread is resumed, and a live running one is
                // left alone.
                if (replayThread == null
                        || replayThread.getState() == Thread.State.TERMINATED) {
                    replayThread = new ReplayThread(this, replayLayout, paperLayout);
                    replayLayout.load(paperLayout.getPaint(), paperLayout.getNowListPoint());
                    replayThread.start();
                } else if (replayThread.isPaused()) {
                    replayThread.unpause();
                }
                break;
            case R.id.btnSelectLetter:
                if (SoundUtil.isPlaying) {
                    return;
                }
                // Each click flips the picker between visible and gone.
                letterList.setVisibility(letterList.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up initial view
        setContentView(R.layout.activity_board);

        // One private preferences file and one editor are reused for every setting saved in this
        // activity.
        shared = getSharedPreferences("handwriting", Context.MODE_PRIVATE);
        editor = shared.edit();
        // The width is read first, because the image area, the seek bar maximum and the default
        // sizes below all derive from it.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Get view from layout
        letterContainer = findViewById(R.id.layLetter);
        paperLayout = findViewById(R.id.layPaper);
        // Touching the paper closes any open panel.
        paperLayout.setTouchDownListener(new PaperLayout.TouchDownListener() {
            @Override
            public void onTouchDown() {
                hidePanels();
            }
        });
        replayLayout = findViewById(R.id.layReplay);
        imageLayout = findViewById(R.id.layImage);
        // The image area is set to 80 percent of the width in both dimensions, e.g. 864 by 864 px
        // on a 1080 px screen.
        imageLayout.getLayoutParams().width = (int) (0.8 * screenWidth);
        imageLayout.getLayoutParams().height = (int) (0.8 * screenWidth);
        // Each control button uses this activity for both clicks and long clicks; onLongClick maps
        // its id to a hint.
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        backButton.setOnLongClickListener(this);
        soundButton = findViewById(R.id.btnPlaySound);
        soundButton.setOnClickListener(this);
        soundButton.setOnLongClickListener(this);
        replayButton = findViewById(R.id.btnReplay);
        replayButton.setOnClickListener(this);
        replayButton.setOnLongClickListener(this);
        selectLetterButton = findViewById(R.id.btnSelectLetter);
        selectLetterButton.setOnClickListener(this);
        selectLetterButton.setOnLongClickListener(this);
        clearButton = findViewById(R.id.btnClear);
        clearButton.setOnClickListener(this);
        clearButton.setOnLongClickListener(this);
        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        nextButton.setOnLongClickListener(this);

        // Setup letter size config
        letterSizePanel = findViewById(R.id.layLetterSize);
        letterSizePanel.setVisibility(View.GONE);
        fontSizeBar = findViewById(R.id.seekFontSize);
        // The font size can range from 0 to the full width in pixels.
        fontSizeBar.setMax(screenWidth);
        fontSizeBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Every progress change, dragged or set from code, resizes the letter
                        // area. Storing waits until the touch ends.
                        setFontSize(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        editor.putInt("keyFontSize", seekBar.getProgress());
                        editor.commit();
                    }
                });

        // Setup line size & color config
        linePanel = findViewById(R.id.layLineOptions);
        linePanel.setVisibility(View.GONE);
        exampleLineHolder = findViewById(R.id.layExampleLine);
        exampleLine = new ExampleLineView(this);
        exampleLineHolder.addView(exampleLine);
        lineSizeBar = findViewById(R.id.seekLineSize);
        // The line size is capped at the height the preview holder's layout params hold.
        lineSizeBar.setMax(exampleLineHolder.getLayoutParams().height);
        lineSizeBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Both views are updated directly rather than through setLineSize, which
                        // would set the bar's progress again.
                        exampleLine.setLineSize(progress);
                        paperLayout.setLineSize(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The size is stored only on release, not on every step of a drag.
                        editor.putInt("keyLineSize", seekBar.getProgress());
                        editor.commit();
                    }
                });
        colorButtons = new Button[12];
        View.OnClickListener colorButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the twelfth button differs: it passes the paper's current color and this
                // activity into the library calls instead of applying a color itself.
                if (v.getId() == R.id.btnColor12) {
                    m.c(new com.onegravity.colorpicker.b_2(
                            BoardActivity.this, paperLayout.getPaint()
                            .getColor(), true)
                            .n(),
                            BoardActivity.this);
                } else {
                    // The other buttons take their color from a ColorDrawable background, which
                    // each of them must have for the cast. They apply the color and store it at
                    // once.
                    int color = ((ColorDrawable) v.getBackground()).getColor();
                    exampleLine.setLineColor(color);
                    paperLayout.setLineColor(color);
                    editor.putInt("keyLineColor", color);
                    editor.commit();
                }
            }
        };
        for (int n = 0; n < colorButtons.length; n++) {
            // Ids are resolved by name at run time, so the layout has to define btnColor1 through
            // btnColor12.
            colorButtons[n] = findViewById(getResources().getIdentifier("btnColor" + (n + 1),
                    "id", getPackageName()));
            colorButtons[n].setOnClickListener(colorButtonListener);
        }

        isOnline();
        // Resets the static playing flag that every guarded control checks before the board
        // becomes usable.
        SoundUtil.isPlaying = false;
        // This runs after the seek bars, preview line and paper exist, because restoreSettings
        // writes to all of them.
        restoreSettings();

        // The extras must be present, so this activity expects to be started with a "mode" int, as
        // MainActivity.openBoard does.
        letterSequence = new LetterSequence(getIntent().getExtras().getInt("mode"));
        refreshLetter();
        letterList = findViewById(R.id.viewSelectLetter);
        letterAdapter = new LetterAdapter(this,
                new LetterAdapter.OnLetterSelectedListener() {
                    @Override
                    public void onLetterSelected(int index) {
                        // Picks from the list are ignored while a sound plays. Otherwise the
                        // sequence jumps to that index and the board refreshes.
                        if (!SoundUtil.isPlaying) {
                            letterSequence.select(index);
                            refreshLetter();
                        }
                    }
                }, letterSequence.getLetters());
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        letterList.setLayoutManager(llm);
        letterList.setAdapter(letterAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        // Setup a long listener to show hint toast
        int info = -1;
        // For ids not listed, info stays -1 and no toast is shown. The long click is consumed in
        // every case.
        switch (v.getId()) {
            case R.id.btnBack:
                info = R.string.show_previous_letter;
                break;
            case R.id.btnClear:
                info = R.string.clean_board;
                break;
            case R.id.btnNext:
                info = R.string.show_next_letter;
                break;
            case R.id.btnPlaySound:
                info = R.string.play_sound;
                break;
            case R.id.btnReplay:
                info = R.string.replay_writing;
                break;
            case R.id.btnSelectLetter:
                info = R.string.select_letter;
                break;
        }
        if (info != -1) {
            showToast(getString(info));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggle settings panels from the action bar menu
        switch (item.getItemId()) {
            // Opening either panel closes the other, so the menu never leaves both shown.
            case R.id.menu_font:
                if (letterSizePanel.getVisibility() == View.GONE) {
                    if (linePanel.getVisibility() == View.VISIBLE) {
                        linePanel.setVisibility(View.GONE);
                    }
                    letterSizePanel.setVisibility(View.VISIBLE);
                } else {
                    letterSizePanel.setVisibility(View.GONE);
                }
                break;
            case R.id.menu_line:
                if (linePanel.getVisibility() == View.GONE) {
                    if (letterSizePanel.getVisibility() == View.VISIBLE) {
                        letterSizePanel.setVisibility(View.GONE);
                    }
                    linePanel.setVisibility(View.VISIBLE);
                    // The preview line is given the screen width and the holder's height each time
                    // the line panel opens.
                    exampleLine.setArea(
                            screenWidth,
                            exampleLineHolder.getLayoutParams().height);
                } else {
                    linePanel.setVisibility(View.GONE);
                }
                break;
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }
}
