/*
 * Drives the app from launch to its main screen through AppTestSupport.mainScreen. The backend is
 * the one named by the base-URL system property, or the helper's unreachable address when that
 * property is unset. It then reads facts off the live activity and the app's storage and prints
 * them. It also draws the window's decor view into a bitmap and saves that as a PNG file. Nothing
 * is asserted.
 */
package com.beldario.wordfinder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.persistence.network.ApiService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the README's start command: starts the launcher activity as Android would,
 * runs it to the main screen until its content is loaded, prints what that screen shows and what
 * storage holds, and writes a picture of the screen to target/main-screen.png. Not one of the
 * tests: only run by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = AppTestSupport.mainScreen(System.getProperty(ApiService.BASE_URL_SETTING, AppTestSupport.NO_SERVER));
        View screen = activity.getWindow().getDecorView();

        // By this point resetApp has set the property, so an unset property prints as the
        // unreachable default.
        System.out.println("Backend: " + System.getProperty(ApiService.BASE_URL_SETTING));
        System.out.println("Main screen: " + activity.getComponentName().getShortClassName());
        // Reads the lastModified value from the "preferences" file and prints an empty string when
        // no value is stored.
        System.out.println("Dictionary: " + DatabaseManager.getInstance(activity).fetchAllEnglish().getCount()
                + " English words, last modified " + activity.getSharedPreferences("preferences", 0).getString("lastModified", ""));
        System.out.println("Word of the day: " + ((TextView) screen.findViewById(R.id.daily_word)).getText()
                + " - " + ((TextView) screen.findViewById(R.id.daily_definition)).getText());

        // The bitmap is sized to the decor view's laid-out width and height, so the whole window
        // fits in the picture.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
        // The empty name lists the files directory itself. Each folder must exist by now, because
        // list() returns null for a missing folder and String.join throws on null.
        for (String folder : new String[]{"", "categories", "images", "pronunciations"}) {
            System.out.println("Storage " + folder + "/: " + String.join(" ", new File(activity.getFilesDir(), folder).list()));
        }
    }
}
