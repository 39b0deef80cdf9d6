/*
 * Reads the saved line size from the "handwriting" preferences, previews it as a full-width bar
 * whose height is the size, and keeps lineSize in step with the slider so OK can return it. The
 * range, the default and the bar width all come from the screen width.
 */
package androidcode.in.th.Handwrite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * Lets the user set the line size, shown as a bar of that thickness. On OK the chosen size goes
 * back as the "lineSize" extra; the caller saves it. Cancel and Back return no value.
 */
public class ChangeLineSizeActivity extends Activity {
	private SeekBar				seekSize;
	private Button 				btnOk;
	private Button 				btnCancel;
	private RelativeLayout		layLine;
	private SharedPreferences 	settings;
	/**
	 * Holds the size that OK returns: first the saved value, then whatever the slider reports.
	 */
	private int				  	lineSize = 0;
	/**
	 * Screen width in pixels, used for the slider range, the default and the bar's width.
	 */
	private int					width;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.change_line_size);
	    seekSize 	= findViewById(R.id.seekSize);
	    btnOk 		= findViewById(R.id.btnOk);
	    btnCancel 	= findViewById(R.id.btnCancel);
	    layLine 	= findViewById(R.id.background);
	    settings 	= getSharedPreferences("handwriting", MODE_PRIVATE);
	    
	    Display display = getWindowManager().getDefaultDisplay(); 
	    width = display.getWidth();
	    // Lines run from 0 to a tenth of the screen width; the default is 3% of it, as in
	    // HandwriteActivity.
	    seekSize.setMax(width/10);
	    // On a screen 1080 pixels wide the max is 108 and the default is 1080*3/100 = 32, the
	    // integer division dropping the .4.
	    lineSize = settings.getInt("keyLineSize", width*3/100);
	    // The preview is set by hand here because the slider listener is attached only afterwards.
	    setLineSize(lineSize);
	    seekSize.setProgress(lineSize);
	    
	    seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				lineSize = progress;
				setLineSize(lineSize);
			}
			public void onStartTrackingTouch(SeekBar seekBar) {	}
			public void onStopTrackingTouch(SeekBar seekBar) { }
	    });
	    
	    btnCancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				onBackPressed();
			}
	    });
	    
	    btnOk.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("lineSize", lineSize);
				setResult(RESULT_OK, intent);
				finish();
			}
	    });
	}
	private void setLineSize(int size) {
		// A new LayoutParams each call, full width and as tall as the size, so size 0 leaves no
		// visible bar.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, size);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layLine.setLayoutParams(layoutParams);
	}
	/**
	 * RESULT_CANCELED tells the caller to keep its current size.
	 */
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}
}
