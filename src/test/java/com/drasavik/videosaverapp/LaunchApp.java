/*
 * Boots the app from its launcher intent under Robolectric with native graphics. It lets the
 * splash run, picks up the MainActivity it starts, and does the same two things for each screen:
 * it prints the visible view tree with resource names and texts, and it renders the decor view
 * into a 1080x1920 PNG under target/. launch fixes the order of these steps, show lays out and
 * draws one screen, and print walks the views recursively.
 */
package com.drasavik.videosaverapp;


import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavik.videosaverapp.activity.MainActivity;
import com.drasavik.videosaverapp.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric from its launcher activity, as the README says:
 * mvn -q test -Dtest=LaunchApp. Prints the visible views of each screen and writes target/<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The package manager's launch intent is the same one the home screen would send, so the
        // splash starts as it would on a device.
        android.content.Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        show(splash);
        // Eight idle seconds give the splash time for its delayed steps; the next line reports
        // whether it has finished.
        AppStart.idle(Duration.ofSeconds(8));
        System.out.println("splash finishing: " + splash.isFinishing());
        // AppStart.follow picks up the MainActivity that the splash started, so this must run
        // after the splash has had its idle time.
        MainActivity main = AppStart.follow(splash, MainActivity.class).get();
        AppStart.idle(Duration.ofSeconds(1));
        show(main);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root, "");
        // EXACTLY specs force a fixed 1080x1920 size, and layout must follow measure before draw,
        // or the views have no size and the bitmap stays blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file name comes from the activity class, for example target/SplashActivity.png;
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0x7f000000 are looked up by entry name, since those belong to the app's
        // own package; views without an id or with framework ids print without a "#name".
        String name = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        // TextView subclasses such as Button also match, so their text is printed in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (name.isEmpty() ? "" : " #" + name) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
