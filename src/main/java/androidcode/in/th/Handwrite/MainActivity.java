/*
 * Shows the start menu as a two-column grid of seven entries: six letter sets and a contact page.
 * The tapped position picks either BoardActivity, with a mode number one higher than the position,
 * or ContactActivity.
 */
package androidcode.in.th.Handwrite;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidcode.in.th.Handwrite.adapter.CategoryAdapter;
import androidcode.in.th.Handwrite.model.CategoryItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MainActivity extends AppCompatActivity {
    private CategoryItem[] categories;
    private RecyclerView categoryList;
    private CategoryAdapter categoryAdapter;

    private int resumeCount = 0;

    /**
     * Start board view for particular category
     *
     * @param mode letter category selection
     */
    private void openBoard(int mode) {
        // BoardActivity's onCreate reads this "mode" int to build its letter sequence, so the
        // extra must always be set.
        Intent intent = new Intent(this, BoardActivity.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    /**
     * Start contact view
     */
    private void openContacts() {
        Intent intent = new Intent(this, ContactActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        categoryList = findViewById(R.id.recycler_view);
        // Each item holds a label, a count line made of a number plus a string resource, and an
        // image. Positions must line up with the switch in onItemClick.
        categories = new CategoryItem[7];
        categories[0] = new CategoryItem("ก - ฮ", "44 " + getString(R.string.letters), R.drawable.th_1);
        categories[1] = new CategoryItem("๐ - ๙", "10 " + getString(R.string.letters), R.drawable.num_th_1);
        categories[2] = new CategoryItem("อะ - ฦา", "32 " + getString(R.string.letters_2), R.drawable.vowel_th_1);
        categories[3] = new CategoryItem("A - Z", "26 " + getString(R.string.letters), R.drawable.eng_big_1);
        categories[4] = new CategoryItem("a - z", "26 " + getString(R.string.letters), R.drawable.eng_small_1);
        categories[5] = new CategoryItem("0 - 9", "10 " + getString(R.string.letters), R.drawable.num_eng_1);
        categories[6] = new CategoryItem(getString(R.string.contact_and_credits)
                , getString(R.string.developer_details), R.drawable.chat);
        categoryAdapter = new CategoryAdapter(this, categories) {
            @Override
            public void onItemClick(int which) {
                // Positions 0 to 5 map to modes 1 to 6; for example, position 3 opens the board
                // with mode 4. Position 6 opens the contact page.
                switch (which) {
                    case 0:
                        openBoard(1);
                        break;
                    case 1:
                        openBoard(2);
                        break;
                    // Vowel of Thai letter
                    case 2:
                        openBoard(3);
                        break;
                    case 3:
                        openBoard(4);
                        break;
                    case 4:
                        openBoard(5);
                        break;
                    case 5:
                        openBoard(6);
                        break;
                    case 6:
                        openContacts();
                        break;
                }
            }
        };
        // With two columns, the seven entries fill three full rows and half of a fourth.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        categoryList.setLayoutManager(gridLayoutManager);
        categoryList.setItemAnimator(new DefaultItemAnimator());
        categoryList.setAdapter(categoryAdapter);
        Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected void onResume() {
        // Counts every resume of this activity, including the first one after onCreate.
        resumeCount++;
        super.onResume();
    }
}
