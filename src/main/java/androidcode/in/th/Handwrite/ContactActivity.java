/*
 * Shows a one-column list of three contact entries and turns a tap on each into an outside action:
 * the first and third open web pages in a browser, and the second starts an email. Titles and
 * details come from string resources, and the position the adapter reports selects the action.
 */
package androidcode.in.th.Handwrite;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidcode.in.th.Handwrite.adapter.ContactAdapter;
import androidcode.in.th.Handwrite.model.ContactItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ContactActivity extends AppCompatActivity {
    private ContactItem[] contacts;
    private ContactAdapter contactAdapter;
    private RecyclerView contactList;

    /**
     * Open url by browser
     *
     * @param url url to open
     */
    private void openUrl(String url) {
        // A matching app must handle ACTION_VIEW for the URI; with none, startActivity throws
        // ActivityNotFoundException.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Send email to specific address
     *
     * @param emailTo email to send
     */
    private void sendFeedbackEmail(String emailTo) {
        String versionName = "";
        // If the package lookup fails, the version stays empty and the subject simply ends with a
        // space.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // ACTION_SENDTO with a mailto: URI addresses the message to emailTo, with the app version
        // in the subject and an empty body.
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_SUBJECT, "Contact From Thai Handwriting " + versionName);
        email.putExtra(Intent.EXTRA_TEXT, "");
        email.setData(Uri.parse("mailto:" + emailTo));
        // NEW_TASK starts the mail app in its own task.
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        contactList = findViewById(R.id.recycler_view);

        // The order here must match the cases in onItemClick below: positions 0 and 2 open pages,
        // and position 1 sends email.
        contacts = new ContactItem[3];
        contacts[0] = new ContactItem(R.drawable.mscim,
                getString(R.string.contact_title_0), getString(R.string.contact_detail_0));
        contacts[1] = new ContactItem(R.drawable.th_1,
                getString(R.string.contact_title_1), getString(R.string.contact_detail_1));
        contacts[2] = new ContactItem(R.drawable.th_1,
                getString(R.string.contact_title_2), getString(R.string.contact_detail_2));
        contactAdapter = new ContactAdapter(this, contacts) {
            @Override
            public void onItemClick(int which) {
                switch (which) {
                    case 0:
                        openUrl("http://college.example");
                        break;
                    case 1:
                        sendFeedbackEmail("contact@letters.example");
                        break;
                    case 2:
                        openUrl("http://fonts.example/release/font/");
                        break;
                }
            }
        };
        // A single column, so the entries stack vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        contactList.setLayoutManager(gridLayoutManager);
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.setAdapter(contactAdapter);
    }
}
