package com.beldario.wordfinder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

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
 * runs it to the main screen, prints what that screen shows and writes a picture of it to
 * target/main-screen.png. Not one of the tests: only run by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.resetApp(System.getProperty(ApiService.BASE_URL_SETTING, AppTestSupport.NO_SERVER));
        Intent main = AppTestSupport.startApp();
        View screen = AppTestSupport.open(main).getWindow().getDecorView();

        System.out.println("Main screen: " + main.getComponent().getShortClassName());
        System.out.println("Word of the day: " + ((TextView) screen.findViewById(R.id.daily_word)).getText()
                + " - " + ((TextView) screen.findViewById(R.id.daily_definition)).getText());

        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
