/*
 * Lets the user pick the size of the letter view with a seek bar that runs from 0 to the screen
 * width in pixels. The square preview layout is resized live as the bar moves. loadSetting seeds
 * the bar, the preview and fontSize from the stored "keyFontSize", which defaults to 85% of the
 * width. OK returns fontSize as the "fontSize" extra with RESULT_OK, while Cancel and back return
 * RESULT_CANCELED. Preferences are only read here; the calling screen stores the result.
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

public class ChangeFontSizeActivity extends Activity {
	private SeekBar				seekSize;
	private Button 				btnOk;
	private Button 				btnCancel;
	private RelativeLayout		layMain;
	private SharedPreferences 	settings;
	/**
	 * Value returned on OK. The seek listener and loadSetting both keep it in step with the bar.
	 */
	private int				  	fontSize = 0;
	
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.change_font_size);
	    seekSize 	= findViewById(R.id.seekSize);
	    btnOk 		= findViewById(R.id.btnOk);
	    btnCancel 	= findViewById(R.id.btnCancel);
	    layMain 	= findViewById(R.id.background);
	    settings 	= getSharedPreferences("handwriting", MODE_PRIVATE);
	    
	    // Runs before the seek listener is attached, so setProgress there fires no listener; that
	    // is why loadSetting also assigns fontSize itself.
	    loadSetting();
	    
	    seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				fontSize = progress;
				setFontSize(fontSize);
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
				intent.putExtra("fontSize", fontSize);
				setResult(RESULT_OK, intent);
				finish();
			}
	    });
	}
	private void loadSetting() {
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();
		
	    // The max equals the width in pixels, so the square preview can never be wider than the
	    // screen.
	    seekSize.setMax(width);
	    
	    // The default is 85% of the width in integer math; for example, a width of 720 gives
	    // 720*85/100 = 612.
	    setFontSize(settings.getInt("keyFontSize", width*85/100));
	    seekSize.setProgress(settings.getInt("keyFontSize", width*85/100));
	    fontSize = settings.getInt("keyFontSize", width*85/100);
	}
	private void setFontSize(int size) {
		// The preview is a size×size square centred both ways inside its parent.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        
        layMain.setLayoutParams(layoutParams);
	}
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		finish();
	}
}
