/*
 * Checks the menu and contact screens by tapping their list cards and reading the intent each tap
 * starts, without running the target activity. card scrolls the RecyclerView so that a holder
 * exists for the position, and tap clicks it. Each tap then takes the next started intent from the
 * Robolectric shadow, which removes it from the queue, so every tap reads only its own intent.
 */
package androidcode.in.th.Handwrite;

import static androidcode.in.th.Handwrite.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so the list
     * is scrolled and the looper drained first; otherwise itemView throws NullPointerException.
     */
    private static View card(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tap(Activity activity, int position) {
        card(activity, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoryCardsOpenTheSixBoardsAndTheContacts() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Seven cards: six for the boards and one for the contacts.
        assertEquals(7, ((RecyclerView) menu.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("32 vowels", ((TextView) card(menu, 2).findViewById(R.id.txtDetail)).getText().toString());
        // Card n opens BoardActivity with "mode" n + 1, so position 0 gives mode 1 and position 5
        // gives mode 6; the default 0 makes a missing extra fail.
        for (int position = 0; position < 6; position++) {
            Intent board = tap(menu, position);
            assertEquals(BoardActivity.class.getName(), board.getComponent().getClassName());
            assertEquals(position + 1, board.getIntExtra("mode", 0));
        }
        assertEquals(ContactActivity.class.getName(), tap(menu, 6).getComponent().getClassName());
    }

    @Test
    public void contactCardsOpenThePagesAndWriteTheMail() {
        // Contact cards in order: 0 the college page, 1 the mail, 2 the font release page.
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        Intent college = tap(contacts, 0);
        assertEquals(Intent.ACTION_VIEW, college.getAction());
        assertEquals("http://college.example", college.getDataString());
        Intent mail = tap(contacts, 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@letters.example", mail.getDataString());
        // Only the end of the mail subject is checked, so the text before " 1.24" may change.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" 1.24"));
        assertEquals("http://fonts.example/release/font/", tap(contacts, 2).getDataString());
    }
}
