/*
 * Stand-in for the colour picker library, which no registry serves: a dialog with red, green and
 * blue sliders (and alpha when asked), under the library's obfuscated names. See README.
 */
package com.onegravity.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class b_2 {
    private static int lastId = 0;

    private final Context context;
    private final int initialColor;
    private final boolean alpha;

    public b_2(Context context, int initialColor, boolean alpha) {
        this.context = context;
        this.initialColor = initialColor;
        this.alpha = alpha;
    }

    /**
     * Shows the dialog, its sliders at the initial color.
     *
     * @return the dialog's id, for m.c
     */
    public int n() {
        final int id = ++lastId;
        final SeekBar[] bars = new SeekBar[alpha ? 4 : 3];
        int[] start = {Color.red(initialColor), Color.green(initialColor),
                Color.blue(initialColor), Color.alpha(initialColor)};
        SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                m.listener(id).e(Color.argb(alpha ? bars[3].getProgress() : 255,
                        bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int n = 0; n < bars.length; n++) {
            bars[n] = new SeekBar(context);
            bars[n].setMax(255);
            bars[n].setProgress(start[n]);
            bars[n].setOnSeekBarChangeListener(change);
            layout.addView(bars[n]);
        }
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                m.listener(id).b();
            }
        });
        dialog.show();
        return id;
    }
}
