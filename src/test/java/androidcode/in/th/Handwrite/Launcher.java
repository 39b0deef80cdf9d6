/*
 * Launches each activity that the manifest lists for MAIN/LAUNCHER in Robolectric with native
 * graphics, then draws its screen into a PNG. It asks the package manager for launcher entries in
 * the app's own package, loads each entry's class by name and runs it through the full
 * create-start-resume setup. It then drains the main looper so posted work and layout finish, and
 * renders the decor view into a bitmap.
 */
package androidcode.in.th.Handwrite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app here as the launcher would: each activity that the manifest lists under
 * MAIN/LAUNCHER, and saves a picture of its screen to target/NAME.png. Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> entries = context.getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly two launcher entries are expected, so adding or removing a launcher activity in
        // the manifest fails here before any picture is written.
        assertEquals(2, entries.size());
        for (ResolveInfo entry : entries) {
            // asSubclass throws ClassCastException if a listed name is not an Activity subclass.
            Class<? extends Activity> type = Class.forName(entry.activityInfo.name)
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type,
                    new Intent(launcher).setClassName(context, entry.activityInfo.name)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // The decor view's size comes from layout, and createBitmap rejects a width or height
            // of zero.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                    Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // Each file is named after the class, such as target/MainActivity.png, and replaces
            // the one from an earlier run; the target folder must already exist.
            try (FileOutputStream out = new FileOutputStream("target/" + type.getSimpleName() + ".png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
