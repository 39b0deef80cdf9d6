/*
 * Reads the starting color from the "handwriting" preferences, keeps the swatch in step with three
 * sliders, and returns the slider values as the activity result; nothing here writes the
 * preferences. The slider listener is attached only after loadSetting has set the first values, so
 * the first preview comes from loadSetting itself.
 */
package androidcode.in.th.Handwrite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Lets the user mix a color with red, green and blue sliders. The "keyMode" extra picks what is
 * edited: 0 the background (keyBgR/G/B, white by default), 1 the line (keyLineR/G/B, black by
 * default). On OK the color goes back as the keyR, keyG and keyB extras; the caller saves it.
 * Cancel and Back return no value.
 */
public class ChangeColorActivity extends Activity {
	private SeekBar				seekR;
	private SeekBar				seekG;
	private SeekBar				seekB;
	private TextView			txtColor;
	private Button 				btnOk;
	private Button 				btnCancel;
	private SharedPreferences 	settings;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.change_color);
	    seekR 		= findViewById(R.id.seekR);
	    seekG 		= findViewById(R.id.seekG);
	    seekB 		= findViewById(R.id.seekB);
	    txtColor 	= findViewById(R.id.txtColor);
	    btnOk 		= findViewById(R.id.btnOk);
	    btnCancel 	= findViewById(R.id.btnCancel);
	    settings 	= getSharedPreferences("handwriting", MODE_PRIVATE);
	    
	    // getExtras() is used without a check, so the caller has to send a "keyMode" extra.
	    loadSetting(getIntent().getExtras().getInt("keyMode"));
	    
	    SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Any change, from the user or from code, repaints the swatch from all three
				// sliders.
				showColor();
			}
			public void onStartTrackingTouch(SeekBar seekBar) {	}
			public void onStopTrackingTouch(SeekBar seekBar) { }
	    };
	    seekR.setOnSeekBarChangeListener(listener);
	    seekG.setOnSeekBarChangeListener(listener);
	    seekB.setOnSeekBarChangeListener(listener);
	    
	    btnCancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				onBackPressed();
			}
	    });
	    
	    btnOk.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent();
				// Each value is 0-255 because loadSetting set every slider's max to 255.
				intent.putExtra("keyR", seekR.getProgress());
				intent.putExtra("keyG", seekG.getProgress());
				intent.putExtra("keyB", seekB.getProgress());
				setResult(RESULT_OK, intent);
				finish();
			}
	    });
	}
	/**
	 * Starts the sliders at the saved color of the edited part.
	 */
	private void loadSetting(int mode) {
		// Any mode other than 0 edits the line keys, so mode 5 acts like mode 1.
		String key = mode == 0 ? "keyBg" : "keyLine";
		int color = mode == 0 ? 255 : 0;
		// The max is raised before the saved values go in, since a SeekBar clamps progress to its
		// max (100 by default) and would cut 200 down to 100.
		seekR.setMax(255);
		seekG.setMax(255);
		seekB.setMax(255);
		seekR.setProgress(settings.getInt(key + "R", color));
		seekG.setProgress(settings.getInt(key + "G", color));
		seekB.setProgress(settings.getInt(key + "B", color));
		// Called directly because the listeners are not attached yet when the sliders are first
		// set.
		showColor();
	}
	private void showColor() {
		// Color.rgb gives an opaque color: sliders at 10, 20, 30 make 0xFF0A141E.
		txtColor.setBackgroundColor(Color.rgb(seekR.getProgress(), seekG.getProgress(), seekB.getProgress()));
	}
	/**
	 * RESULT_CANCELED tells the caller to keep its current color.
	 */
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}
}
