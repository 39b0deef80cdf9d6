/*
 * Main practice screen that shows one letter image at a time from a 44-entry list, with a drawing
 * view on top for tracing. count is a 1-based position shared by back/next, the jump result, the
 * background image, the sound button and the drawing view through setCount. The options menu opens
 * colour, line-size and font-size screens under request codes 1–4, and onActivityResult applies
 * each OK result and saves it to the "handwriting" preferences that loadSetting reads at start. A
 * ThreadWrite replay is toggled by the video button, and showStop clears it. A ThreadUpdate
 * started in onCreate can call dialogUpdate.
 */
package androidcode.in.th.Handwrite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class HandwriteActivity extends Activity {
	private Button 				btnBack;
	private Button 				btnNext;
	private Button 				btnJump;
	private Button 				btnVideo;
	private Button 				btnSound;
	private Button 				btnClear;
	private WebView 			webAds;
	private RelativeLayout 		bgColor;
	private RelativeLayout 		layPaint;
	private RelativeLayout		layMain;
	private SingleTouchEventView touch;
	private Player 				player;
	private SharedPreferences 	settings;
	private ArrayList<Character> charData;
	/**
	 * 1-based position in charData, always read as charData.get(count-1), so it must stay within
	 * 1..charData.size().
	 */
	private int					count = 1;
	/**
	 * Null while no replay is running. rewriteEvent sets it and only showStop resets it to null.
	 */
	private ThreadWrite			threadWrite = null;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        settings 	= getSharedPreferences("handwriting", MODE_PRIVATE);
        btnClear 	= findViewById(R.id.btnClear);
        btnBack 	= findViewById(R.id.btnBack);
    	btnSound 	= findViewById(R.id.btnSound);
        btnNext 	= findViewById(R.id.btnNext);
        btnJump 	= findViewById(R.id.btnJump);
        btnVideo 	= findViewById(R.id.btnVideo);
        layMain 	= findViewById(R.id.layMain);
        bgColor 	= findViewById(R.id.bgColor);
        layPaint 	= findViewById(R.id.layPaint);
        // The drawing view is built in code with no attribute set and placed inside layPaint.
        touch 		= new SingleTouchEventView(this, null);
        layPaint.addView(touch);
        webAds  	= findViewById(R.id.webAds);
        webAds.setPadding(0, 0, 0, 0);
        webAds.getSettings().setJavaScriptEnabled(true);
        webAds.setVerticalScrollBarEnabled(false);
        webAds.setHorizontalScrollBarEnabled(false);
        // The ad page is loaded only when a network is reported; otherwise the web view stays
        // empty.
        if(checkNetworkStatus())
        	webAds.loadUrl("https://www.ads.example/ads/thai_handwriting.php");
		// count starts at 1, so Back starts disabled. disableBtn is not called here, so Next keeps
		// its layout state.
		btnBack.setEnabled(false);
		btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_disable));
		player = new Player(getBaseContext());
		
		// setCharData must run before the charData.get below, and loadSetting needs touch, which
		// is created above.
		setCharData();
		loadSetting();
		layMain.setBackgroundDrawable(getResources().getDrawable(charData.get(count-1).getDrawable()));
		
		btnClear.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				touch.clearPath();
			}
        });
		
        btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back, Jump and Next each first ask any running replay to stop, before count
				// changes.
				stopRewrite();
				backEvent();
			}
		});
        
        btnJump.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopRewrite();
				jumpEvent();
			}
        });
        
        btnVideo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rewriteEvent();
			}
        });
        
        btnSound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundEvent();
			}
        });
        
        btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopRewrite();
				nextEvent();
			}
        });

        // The update check thread gets this activity and may call back into dialogUpdate.
        new ThreadUpdate(this).start();
	}
	
	private void setCharData() {
		// The 44 passed to touch matches the 44 entries added below. List order defines positions:
		// entry n uses th_n for both its image and its sound.
		touch.setMax(44);
		touch.setPath();
		charData = new ArrayList<Character>();
		charData.add(new Character((char)0x0E01, R.drawable.th_1, R.raw.th_1));
		charData.add(new Character((char)0x0E02, R.drawable.th_2, R.raw.th_2));
		charData.add(new Character((char)0x0E03, R.drawable.th_3, R.raw.th_3));
		charData.add(new Character((char)0x0E04, R.drawable.th_4, R.raw.th_4));
		charData.add(new Character((char)0x0E05, R.drawable.th_5, R.raw.th_5));
		charData.add(new Character((char)0x0E06, R.drawable.th_6, R.raw.th_6));
		charData.add(new Character((char)0x0E07, R.drawable.th_7, R.raw.th_7));
		charData.add(new Character((char)0x0E08, R.drawable.th_8, R.raw.th_8));
		charData.add(new Character((char)0x0E09, R.drawable.th_9, R.raw.th_9));
		charData.add(new Character((char)0x0E0A, R.drawable.th_10, R.raw.th_10));
		charData.add(new Character((char)0x0E0B, R.drawable.th_11, R.raw.th_11));
		charData.add(new Character((char)0x0E0C, R.drawable.th_12, R.raw.th_12));
		charData.add(new Character((char)0x0E0D, R.drawable.th_13, R.raw.th_13));
		charData.add(new Character((char)0x0E0E, R.drawable.th_14, R.raw.th_14));
		charData.add(new Character((char)0x0E0F, R.drawable.th_15, R.raw.th_15));
		charData.add(new Character((char)0x0E10, R.drawable.th_16, R.raw.th_16));
		charData.add(new Character((char)0x0E11, R.drawable.th_17, R.raw.th_17));
		charData.add(new Character((char)0x0E12, R.drawable.th_18, R.raw.th_18));
		charData.add(new Character((char)0x0E13, R.drawable.th_19, R.raw.th_19));
		charData.add(new Character((char)0x0E14, R.drawable.th_20, R.raw.th_20));
		charData.add(new Character((char)0x0E15, R.drawable.th_21, R.raw.th_21));
		charData.add(new Character((char)0x0E16, R.drawable.th_22, R.raw.th_22));
		charData.add(new Character((char)0x0E17, R.drawable.th_23, R.raw.th_23));
		charData.add(new Character((char)0x0E18, R.drawable.th_24, R.raw.th_24));
		charData.add(new Character((char)0x0E19, R.drawable.th_25, R.raw.th_25));
		charData.add(new Character((char)0x0E1A, R.drawable.th_26, R.raw.th_26));
		charData.add(new Character((char)0x0E1B, R.drawable.th_27, R.raw.th_27));
		charData.add(new Character((char)0x0E1C, R.drawable.th_28, R.raw.th_28));
		charData.add(new Character((char)0x0E1D, R.drawable.th_29, R.raw.th_29));
		charData.add(new Character((char)0x0E1E, R.drawable.th_30, R.raw.th_30));
		charData.add(new Character((char)0x0E1F, R.drawable.th_31, R.raw.th_31));
		charData.add(new Character((char)0x0E20, R.drawable.th_32, R.raw.th_32));
		charData.add(new Character((char)0x0E21, R.drawable.th_33, R.raw.th_33));
		charData.add(new Character((char)0x0E22, R.drawable.th_34, R.raw.th_34));
		charData.add(new Character((char)0x0E23, R.drawable.th_35, R.raw.th_35));
		charData.add(new Character((char)0x0E25, R.drawable.th_36, R.raw.th_36));
		charData.add(new Character((char)0x0E27, R.drawable.th_37, R.raw.th_37));
		charData.add(new Character((char)0x0E28, R.drawable.th_38, R.raw.th_38));
		charData.add(new Character((char)0x0E29, R.drawable.th_39, R.raw.th_39));
		charData.add(new Character((char)0x0E2A, R.drawable.th_40, R.raw.th_40));
		charData.add(new Character((char)0x0E2B, R.drawable.th_41, R.raw.th_41));
		charData.add(new Character((char)0x0E2C, R.drawable.th_42, R.raw.th_42));
		charData.add(new Character((char)0x0E2D, R.drawable.th_43, R.raw.th_43));
		charData.add(new Character((char)0x0E2E, R.drawable.th_44, R.raw.th_44));
	}
	/**
	 * Colours default to a white background and a black line. Sizes scale with the screen width;
	 * for example, a width of 720 gives a font size of 612 and a line size of 720*3/100 = 21.
	 */
	public void loadSetting() {
		// The background is white and the line black by default.
		bgColor.setBackgroundColor(	Color.rgb(settings.getInt("keyBgR", 255),
									settings.getInt("keyBgG", 255),
									settings.getInt("keyBgB", 255)));
		
		touch.setPaintColor(		Color.rgb(settings.getInt("keyLineR", 0),
									settings.getInt("keyLineG", 0),
									settings.getInt("keyLineB", 0)));
		
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth();
		
		// Same default as ChangeFontSizeActivity, so both screens agree while "keyFontSize" is
		// unset.
		setFontSize(settings.getInt("keyFontSize", width*85/100));
		
		touch.setLineSize(	settings.getInt("keyLineSize", width*3/100));
		
	}
	/**
	 * Makes layMain a size×size square centred in its parent, the same way the font-size screen
	 * sizes its preview.
	 */
	private void setFontSize(int size) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		
        layMain.setLayoutParams(layoutParams);
	}
	/**
	 * Any exception, including a null active network when offline, yields false instead of
	 * crashing onCreate.
	 */
	public boolean checkNetworkStatus() {
		try {
			ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.getActiveNetworkInfo().isConnectedOrConnecting();
		} catch (Exception e) { 
			return false;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);  
		// Item ids 1–4 are the ids onOptionsItemSelected checks, and each opens its screen with
		// the same request code.
		menu.add(1, 1, 1, getString(R.string.changebg)).setIcon(android.R.drawable.ic_menu_slideshow);
		menu.add(2, 2, 2, getString(R.string.changeline)).setIcon(android.R.drawable.ic_menu_edit);
		menu.add(3, 3, 3, getString(R.string.changelinesize)).setIcon(android.R.drawable.ic_menu_sort_by_size);
		menu.add(4, 4, 4, getString(R.string.changefontsize)).setIcon(android.R.drawable.ic_menu_sort_alphabetically);
		return true;
	}
	
	/**
	 * Non-OK results are ignored for every request code. For codes 1–4 the chosen value is applied
	 * at once and saved under the same keys loadSetting reads on the next start.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1) {
	         if(resultCode == RESULT_OK){
	            int r = intent.getExtras().getInt("keyR");
	            int g = intent.getExtras().getInt("keyG");
	            int b = intent.getExtras().getInt("keyB");
	            bgColor.setBackgroundColor(Color.rgb(r, g, b));
	            SharedPreferences.Editor editor = settings.edit();
	 		    editor.putInt("keyBgR", r);
	 		    editor.putInt("keyBgG", g);
	 		    editor.putInt("keyBgB", b);
	 		    editor.commit();
			          
	         }
	    }
		if (requestCode == 2) {
	         if(resultCode == RESULT_OK){
	            int r = intent.getExtras().getInt("keyR");
	            int g = intent.getExtras().getInt("keyG");
	            int b = intent.getExtras().getInt("keyB");

	   		    touch.setPaintColor(Color.rgb(r, g, b));
	            SharedPreferences.Editor editor = settings.edit();
	 		    editor.putInt("keyLineR", r);
	 		    editor.putInt("keyLineG", g);
	 		    editor.putInt("keyLineB", b);
			    editor.commit();
			    // Redraws the current strokes with the new paint colour.
			    touch.invalidate();
	         }
	    }
		if (requestCode == 3) {
	         if(resultCode == RESULT_OK){
	        	SharedPreferences.Editor editor = settings.edit();
	        	editor.putInt("keyLineSize", intent.getExtras().getInt("lineSize"));
	        	touch.setLineSize(intent.getExtras().getInt("lineSize"));
	        	editor.commit();
	        	// Redraws so the new line width shows at once.
	        	touch.invalidate();

	         }
	    }
		if (requestCode == 4) {
	         if(resultCode == RESULT_OK){
	        	SharedPreferences.Editor editor = settings.edit();
	        	editor.putInt("keyFontSize", intent.getExtras().getInt("fontSize"));
	        	editor.commit();
	        	setFontSize(intent.getExtras().getInt("fontSize"));
	        	
	         }
	    }
		
		// The "position" extra becomes count directly, so it is assumed to be 1-based and within
		// 1..charData.size(); otherwise charData.get throws.
		if (requestCode == 5) {
	         if(resultCode == RESULT_OK){
	        	 count = intent.getExtras().getInt("position");
	        	 touch.setCount(count);
	        	 touch.invalidate();
	        	 disableBtn();
	             layMain.setBackgroundDrawable(getResources().getDrawable(charData.get(count-1).getDrawable()));
	         }
	    }
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);  
		if(item.getItemId() == 1) {
			Intent i = new Intent(this, ChangeColorActivity.class);
			// keyMode 0 asks the colour screen for the background (result code 1), and keyMode 1
			// asks for the line colour (code 2).
			i.putExtra("keyMode", 0);
        	startActivityForResult(i, 1);
		}
		if(item.getItemId() == 2) {
			Intent i = new Intent(this, ChangeColorActivity.class);
			i.putExtra("keyMode", 1);
        	startActivityForResult(i, 2);
		}
		if(item.getItemId() == 3) {
			Intent i = new Intent(this, ChangeLineSizeActivity.class);
        	startActivityForResult(i, 3);
		}
		if(item.getItemId() == 4) {
			Intent i = new Intent(this, ChangeFontSizeActivity.class);
        	startActivityForResult(i, 4);
		}
		// Returns false for every item, including ids outside 1–4, which do nothing.
		return false;
	}
	/**
	 * Keeps count at or above 1 only because disableBtn disables Back at position 1. The steps
	 * update the drawing view, then the buttons, then the letter image.
	 */
	private void backEvent() {
		--count;
		touch.setCount(count);
		touch.invalidate();
		disableBtn();
        layMain.setBackgroundDrawable(getResources().getDrawable(charData.get(count-1).getDrawable()));
	}
	private void jumpEvent() {
		Intent i = new Intent(this, JumpCharacterActivity.class);
    	startActivityForResult(i, 5);
	}
	/**
	 * One button toggles replay. If a replay thread exists it is told to stop; otherwise one
	 * starts only when touch.rewrite() returns true.
	 */
	private void rewriteEvent() {
		// The reference is not cleared here, so pressing again before showStop runs only repeats
		// setStop.
		if(threadWrite != null) {
			threadWrite.setStop();
		}
		else if(touch.rewrite()){
			threadWrite = new ThreadWrite(this);
			// The drawing view gets the same thread, and showStop later hands it null.
			touch.setThreadWrite(threadWrite);
			threadWrite.start();
		}
		else {
			Toast.makeText(HandwriteActivity.this, getString(R.string.norewrite), Toast.LENGTH_SHORT).show();
		}
	}
	private void stopRewrite() {
		if(threadWrite != null) {
			threadWrite.setStop();
		}
	}
	private void showVideo() {
		Intent i = new Intent(this, ViewVideoActivity.class);
    	startActivity(i);
	}
	protected void soundEvent() { 
		// Sets the media again on every press. Player releases its previous MediaPlayer and plays
		// the current letter's sound.
		player.setMedia(charData.get(count-1).getMedia());
		player.play();
	}
	/**
	 * Mirrors backEvent, relying on Next being disabled at the last position to keep count ≤
	 * charData.size().
	 */
	protected void nextEvent() { 
		++count;
		touch.setCount(count);
		touch.invalidate();
		disableBtn();
        layMain.setBackgroundDrawable(getResources().getDrawable(charData.get(count-1).getDrawable()));
	}
	/**
	 * Swaps both the drawable and the enabled state. For example, count 1 disables Back, and count
	 * 44 (the list size) disables Next.
	 */
	private void disableBtn() {
		if(count == 1) {
			btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_disable));
			btnBack.setEnabled(false);
		}
		else {
			btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back));
			btnBack.setEnabled(true);
		}
		if(count == charData.size()) {
			btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_next_disable));
			btnNext.setEnabled(false);
		}
		else {
			btnNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_next));
			btnNext.setEnabled(true);
		}
	}
 	/**
 	 * Public hook that returns whatever touch.nextPath() reports.
 	 */
 	public int writeNext() {
		return touch.nextPath();
	}
	/**
	 * Clears the thread reference both here and in the drawing view, so the next video press
	 * starts a new replay; touch.clearTemp() is then called.
	 */
	public void showStop() {
		Toast.makeText(HandwriteActivity.this, getString(R.string.stop), Toast.LENGTH_SHORT).show();
		threadWrite = null;
		touch.setThreadWrite(threadWrite);
		touch.clearTemp();
	}
	/**
	 * Positive opens this package's store listing, negative saves "neverupdate124" = 1 so the
	 * dialog never shows again, and neutral only closes it. For example, "1.30\n" (length 5) is
	 * shown unless the user opted out.
	 */
	public void dialogUpdate(String version) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.checkupdate));
		alertDialog.setMessage(getString(R.string.updatefound) + version + getString(R.string.updatequestion));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.update), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				String name = getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+name));
				startActivity(intent);
			}
		});
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.never),new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog,final int id) { 
				SharedPreferences.Editor editor = settings.edit();
			    editor.putInt("neverupdate124", 1);
			    editor.commit();
			}
		});
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.cancel),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) { }
		});
		
		// Shown only while the screen is open, when not opted out, the version text is non-empty,
		// under 10 chars and differs from "1.24\n". The compared text includes the trailing newline.
		if(!isFinishing() && settings.getInt("neverupdate124", 0) != 1 && !version.equals("1.24\n") &&
				!version.equals("") && version.length() < 10) {
			alertDialog.show();
		}
	}
}
