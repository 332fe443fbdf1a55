/*
 * Test helpers that take the app from a clean state to a given screen and wait for its
 * asynchronous work. resetApp must come first in each test: it sets the base-URL property and
 * nulls the single-instance static fields of the app's holder classes. startApp opens the launcher
 * activity and polls until that activity starts another one. open builds and resumes any activity
 * from an intent. waitFor keeps draining the main looper until a condition holds, so a test can
 * block until results posted from background threads have been delivered.
 */
package com.beldario.wordfinder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.persistence.eventdispatcher.EventDispatcher;
import com.beldario.wordfinder.persistence.network.ApiService;
import com.beldario.wordfinder.presentation.screens.BrowseWordsFragment;
import com.beldario.wordfinder.presentation.screens.FavoritesFragment;
import com.beldario.wordfinder.presentation.screens.MainActivity;
import com.beldario.wordfinder.presentation.screens.search.SearchWordsFragment;
import com.beldario.wordfinder.presentation.utils.FontProvider;
import com.beldario.wordfinder.presentation.utils.TextProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers for the Robolectric tests: a fresh app state for each test, and waiting for work that
 * runs on RxJava's io threads.
 */
public final class AppTestSupport {

    /** A port nothing listens on: requests to it fail at once, as with no network. */
    public static final String NO_SERVER = "http://127.0.0.1:9/";

    private AppTestSupport() {
    }

    /**
     * Clears the app's singletons, which outlive one test's application, and points the app at
     * baseUrl.
     */
    public static void resetApp(String baseUrl) throws Exception {
        System.setProperty(ApiService.BASE_URL_SETTING, baseUrl);
        // These classes keep an instance of themselves in a static field that survives from one
        // test's application to the next.
        Class<?>[] holders = {DatabaseManager.class, EventDispatcher.class, TextProvider.class, FontProvider.class,
                SearchWordsFragment.class, BrowseWordsFragment.class, FavoritesFragment.class};
        for (Class<?> holder : holders) {
            for (Field field : holder.getDeclaredFields()) {
                // Only a static field whose type is its own class is cleared. Other static fields,
                // such as constants, keep their values.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == holder) {
                    field.setAccessible(true);
                    // A null receiver is how reflection sets a static field.
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time because the awaited work runs on real threads, which
        // the looper's clock does not move.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first delivers whatever the background threads have posted to the main
            // thread, so the condition below sees it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The test fails once the deadline has passed. Otherwise the loop sleeps briefly so
            // the background threads get time to run.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** True once the search screen of the main activity has hidden its content update's progress. */
    public static boolean contentLoaded(Activity main) {
        ViewGroup column = main.findViewById(R.id.main_container);
        for (int i = 0; i < column.getChildCount(); i++) {
            // Only the first ProgressBar among the container's direct children is checked, and a
            // container with none counts as not loaded.
            if (column.getChildAt(i) instanceof ProgressBar) {
                // Only GONE counts as loaded, so an INVISIBLE progress bar still reads as loading.
                return column.getChildAt(i).getVisibility() == View.GONE;
            }
        }
        return false;
    }

    /** The intent of the activity the app started last, or null. */
    public static Intent nextStarted() {
        // Each call takes one intent off the shadow application's queue, so a second call returns
        // the next intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the launcher activity and waits until it opens the main screen. */
    public static Intent startApp() throws InterruptedException {
        // The launch intent names the activity that the manifest declares as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        Intent[] main = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. Polling stops at the
        // first activity started after the launcher, which is the intent returned.
        waitFor(() -> (main[0] = nextStarted()) != null);
        return main[0];
    }

    /** Starts the app offline, from the launcher to the main screen. */
    public static MainActivity mainScreen() throws Exception {
        return mainScreen(NO_SERVER);
    }

    /** Starts the app against baseUrl, from the launcher to the main screen with its content loaded. */
    public static MainActivity mainScreen(String baseUrl) throws Exception {
        // The reset has to run before any activity asks a holder for its instance, or that
        // activity would get the previous test's objects.
        resetApp(baseUrl);
        MainActivity main = open(startApp());
        waitFor(() -> contentLoaded(main));
        return main;
    }

    /** Clicks the view whose content description is that word, as a user taps a control. */
    public static void tap(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText does a case-insensitive containment match here, so the click goes to
        // the first view in tree order whose content description contains the word.
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // performClick returns false when the view has no click listener, which fails this
        // assertion.
        assertTrue(description + " not found", found.get(0).performClick());
        // Idling runs whatever the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row position of a list, as a user does. */
    public static void tapRow(ListView list, int position) {
        // This builds a fresh row from the adapter rather than using the one on screen. Only a
        // listener that the adapter sets on the row itself fires, and the list's item-click
        // listener is not involved.
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static <T extends Activity> T open(Intent intent) {
        // setup() runs create, start, postCreate and resume and makes the activity visible. The
        // idle that follows runs the work those steps posted.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked: if the caller's type does not match the intent's activity, a
        // ClassCastException comes at the caller's assignment.
        @SuppressWarnings("unchecked")
        T activity = (T) controller.get();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name an explicit component, whose class is loaded by name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
