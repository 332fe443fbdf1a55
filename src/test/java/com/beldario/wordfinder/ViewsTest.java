/*
 * Tests three building blocks on their own: the segmented control, the scrolling list and the text
 * provider, each after a reset app with no server. Each test builds its piece from the application
 * context and checks its behaviour directly, without opening a screen.
 */
package com.beldario.wordfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.beldario.wordfinder.presentation.utils.TextProvider;
import com.beldario.wordfinder.presentation.views.G1Button;
import com.beldario.wordfinder.presentation.views.ScrollingList;
import com.beldario.wordfinder.presentation.views.SegmentedControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The views and helpers that the screens build on.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp(AppTestSupport.NO_SERVER);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theSegmentedControlSelectsOneOptionAndTellsItsHandler() {
        SegmentedControl control = new SegmentedControl(context);
        control.addOption("Iñupiat", 2);
        control.addOption("English", 1);
        int[] changes = {0};
        control.setOnChangedHandler(() -> changes[0]++);
        // Each option carries a value besides its label; with nothing selected, the value is -1.
        assertEquals(-1, control.getValue());

        // setSelection(1) picks English, the option at index 1, which holds value 1; later, 7
        // matches no option and leaves the value at 2. Across the three changes, the handler runs
        // twice.
        control.setSelection(1);
        assertEquals(1, control.getValue());
        // Clicking the first child selects its option, Iñupiat, with value 2.
        control.getChildAt(0).performClick();
        assertEquals(2, control.getValue());
        control.setSelection(7);
        assertEquals(2, control.getValue());
        assertEquals(2, changes[0]);
    }

    @Test
    public void aScrollingListPutsItsChildrenInItsInnerColumn() {
        ScrollingList list = new ScrollingList(context);
        G1Button button = new G1Button(context);
        list.addView(button);
        assertSame(list.ll, button.getParent());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void theTextProviderReadsAnAssetOnceAndRemembersAFailedRead() {
        TextProvider texts = TextProvider.getInstance(context);
        String page = texts.getFile("html/definition.html");
        // The definition template holds placeholders such as %INUPIAT%, which the definition page
        // fills in.
        assertTrue(page.contains("%INUPIAT%"));
        // A second read returns the same String instance, so the content is cached.
        assertSame(page, texts.getFile("html/definition.html"));

        // A missing asset throws on the first read; a second read of it returns null without
        // throwing.
        try {
            texts.getFile("html/missing.html");
            fail();
        } catch (RuntimeException expected) {
            assertNull(texts.getFile("html/missing.html"));
        }
    }
}
