/*
 * Fills the grid with images looked up by name and returns the tapped cell as the activity result;
 * Back leaves the result unset, which reaches the caller as RESULT_CANCELED with no data.
 */
package androidcode.in.th.Handwrite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A grid of the 44 letters. The chosen one goes back as the 1-based "position" extra.
 */
public class JumpCharacterActivity extends Activity {
	private GridView gridview;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.jump_character);
	    gridview = findViewById(R.id.gridview);
	    gridview.setAdapter(new BaseAdapter() {
			public int getCount() {
				// Fixed at 44, matching the drawables mini_th_1 to mini_th_44.
				return 44;
			}
			public Object getItem(int position) {
				return null;
			}
			public long getItemId(int position) {
				return position;
			}
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled cell when the grid offers one instead of building a new
				// ImageView.
				ImageView image = convertView == null ? new ImageView(JumpCharacterActivity.this) : (ImageView) convertView;
				// The name is built at run time, so cell 0 shows mini_th_1; a name with no
				// drawable gives id 0 from getIdentifier.
				image.setImageResource(getResources().getIdentifier("mini_th_" + (position + 1), "drawable", getPackageName()));
				return image;
			}
	    });
	    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent();
				// Cell 9 goes back as position 10.
				intent.putExtra("position", position + 1);
				setResult(RESULT_OK, intent);
				finish();
			}
	    });
	}
}
