package com.beldario.wordfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.presentation.screens.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp(AppTestSupport.NO_SERVER);
    }

    @Test
    public void withoutNetworkTheLauncherFillsTheBundledDictionaryAndOpensTheMainScreen() throws Exception {
        Intent main = AppTestSupport.startApp();

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Cursor snow = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).fetchSelectInupiat(4);
        assertEquals(2, snow.getCount());
        assertTrue(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).verifyDatabase());
    }
}
