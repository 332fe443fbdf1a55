/*
 * Starts the app offline, which leaves the bundled card files in storage, then drives the cards
 * screens as a user would. The tests click views found by text or content description and poll
 * until the pager or a grid has been filled. The expected content is the bundled data: category 1
 * holds three animal cards and category 2 holds weather cards. The page helper finds a card page
 * by its T dialect text. openCards starts CardsActivity directly with the two extras that the
 * basics screen puts on its intent.
 */
package com.beldario.wordfinder;

import static com.beldario.wordfinder.AppTestSupport.mainScreen;
import static com.beldario.wordfinder.AppTestSupport.nextStarted;
import static com.beldario.wordfinder.AppTestSupport.open;
import static com.beldario.wordfinder.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.persistence.FileManager;
import com.beldario.wordfinder.persistence.repositories.CardsRepository;
import com.beldario.wordfinder.presentation.screens.DefinitionSelectionActivity;
import com.beldario.wordfinder.presentation.screens.DialectsActivity;
import com.beldario.wordfinder.presentation.screens.cards.CardsActivity;
import com.beldario.wordfinder.presentation.screens.learnTheBasics.LearnTheBasicsActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Learn the basics, a category's cards and the dialects screen, from the search screen's
 * learn-the-basics card, with the bundled card data copied to storage.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    @Test
    public void learnTheBasicsShowsTheCategoriesAndOpensOnesCards() throws Exception {
        Activity main = mainScreen();
        // The weather category's picture is removed before the basics screen opens, so the grid is
        // built without that file.
        new File(main.getFilesDir(), "categories/2_weather.png").delete();
        ArrayList<View> card = new ArrayList<>();
        // The card is found by its title text, and the click goes to that text view's parent,
        // which carries the listener.
        main.getWindow().getDecorView().findViewsWithText(card, "Learn the basics", View.FIND_VIEWS_WITH_TEXT);
        ((View) card.get(0).getParent()).performClick();
        // The click only queues the intent, and the test opens the activity itself with open().
        Intent intent = nextStarted();
        assertEquals(LearnTheBasicsActivity.class.getName(), intent.getComponent().getClassName());

        Activity basics = open(intent);
        RecyclerView grid = basics.findViewById(R.id.rv_categories);
        // The grid binds its rows after the categories load off the main thread, so the test polls
        // until both rows are there.
        AppTestSupport.waitFor(() -> grid.getChildCount() == 2);
        View animals = grid.getChildAt(0);
        assertEquals("Niġrutit", text(animals, R.id.tv_word));
        assertEquals("Animals", text(animals, R.id.tv_translation));
        // A BitmapDrawable shows that the category's image file was decoded and set on the view.
        assertTrue(image(animals) instanceof BitmapDrawable);
        // A category without its image still shows its names.
        assertEquals("Weather", text(grid.getChildAt(1), R.id.tv_translation));

        animals.performClick();
        Intent cards = nextStarted();
        assertEquals(CardsActivity.class.getName(), cards.getComponent().getClassName());
        // The category id travels as a string extra, the same form that openCards puts.
        assertEquals("1", cards.getStringExtra("categoryId"));
        assertEquals("Animals", cards.getStringExtra("categoryTitle"));
    }

    @Test
    public void theCardsOfACategoryPageSwitchToAGridAndBack() throws Exception {
        mainScreen();
        CardsActivity cards = openCards("1", "Animals");
        ViewPager pager = cards.findViewById(R.id.vp_cards);
        // The position text is 1-based: item 0 of three cards reads "1 of 3", and item 2 reads "3
        // of 3" further down.
        assertEquals("1 of 3", text(cards.getWindow().getDecorView(), R.id.tv_page_position));
        View polarBear = page(pager, "nanuq");
        assertEquals("nanuq", text(polarBear, R.id.tv_dialect_t));
        assertEquals("nanuq", text(polarBear, R.id.tv_dialect_c));
        assertTrue(image(polarBear) instanceof BitmapDrawable);
        // The polar bear card has a visible row and a visible play button for all three dialects.
        assertEquals(3, shownButtons(polarBear));

        // The caribou card has no N or C definition and only a T pronunciation.
        pager.setCurrentItem(1);
        // The page may not exist until the pager has made the pages around the new item, so the
        // test polls for it.
        AppTestSupport.waitFor(() -> page(pager, "tuttu") != null);
        assertEquals("2 of 3", text(cards.getWindow().getDecorView(), R.id.tv_page_position));
        View caribou = page(pager, "tuttu");
        // A dialect row is hidden as a whole, so visibility is read from the text view's parent
        // row.
        assertEquals(View.GONE, ((View) caribou.findViewById(R.id.tv_dialect_n).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) caribou.findViewById(R.id.tv_dialect_c).getParent()).getVisibility());
        assertEquals(1, shownButtons(caribou));

        // The control is found by its content description, and the grid it opens is another view
        // in the same activity.
        tap(cards, "Grid");
        RecyclerView grid = cards.findViewById(R.id.rv_cards);
        AppTestSupport.waitFor(() -> grid.getChildCount() == 3);
        assertEquals("qimmiq", text(grid.getChildAt(2), R.id.tv_word));
        assertTrue(image(grid.getChildAt(2)) instanceof BitmapDrawable);
        // Clicking the third grid item must move the pager to index 2.
        grid.getChildAt(2).performClick();
        AppTestSupport.waitFor(() -> pager.getCurrentItem() == 2);
        assertEquals("3 of 3", text(cards.getWindow().getDecorView(), R.id.tv_page_position));

        // After Grid and then Cards, the pager must be both visible and attached to the window,
        // not only made visible.
        tap(cards, "Grid");
        tap(cards, "Cards");
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertTrue(pager.isAttachedToWindow());
    }

    @Test
    public void aCardPlaysItsPronunciationsTogglesItsFavouriteAndOpensItsRelatedTerms() throws Exception {
        mainScreen();
        CardsActivity cards = openCards("2", "Weather");
        View snow = page(cards.findViewById(R.id.vp_cards), "aniu");
        ArrayList<View> definition = new ArrayList<>();
        // Exactly one view on the card carries this definition text.
        snow.findViewsWithText(definition, "snow on the ground", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, definition.size());

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer the app creates, in order, so players.get(0)
        // belongs to the first playback.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The file name joins the card id with the dialect letter.
        DataSource audio = DataSource.toDataSource(new File(cards.getFilesDir(), "pronunciations/2_1_N.wav").getAbsolutePath());
        // MediaInfo(100, 0) describes a 100 ms clip with no preparation delay, so playback
        // finishes inside the 200 ms idled below.
        ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(100, 0));
        ((ViewGroup) snow.findViewById(R.id.tv_dialect_n).getParent()).getChildAt(2).performClick();
        // The third child of the N row is its play button, and clicking it must create a player on
        // this exact file and start it.
        assertEquals(audio, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A player is released when it completes, and at once when its file can't be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The exception registered for the T file makes setting the data source throw, so the
        // second player must already be ended without having played.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(cards.getFilesDir(), "pronunciations/2_1_T.wav").getAbsolutePath()), new IOException());
        ((ViewGroup) snow.findViewById(R.id.tv_dialect_t).getParent()).getChildAt(2).performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());

        // The toggle is the second child of the card view's first inner group.
        ToggleButton favourite = (ToggleButton) ((ViewGroup) ((ViewGroup) snow.findViewById(R.id.card_view)).getChildAt(0)).getChildAt(1);
        favourite.performClick();
        // Each click flips whether a favorite row exists for this word id in the database.
        assertTrue(DatabaseManager.getInstance(cards).favoriteExists(4));
        favourite.performClick();
        assertFalse(DatabaseManager.getInstance(cards).favoriteExists(4));

        // Each pronunciation fills only its own dialect: ice has a C definition but no C recording.
        View ice = page(cards.findViewById(R.id.vp_cards), "siku");
        assertEquals(View.VISIBLE, ((View) ice.findViewById(R.id.tv_dialect_c).getParent()).getVisibility());
        // Two buttons are shown, meaning two of the three visible dialect rows have a recording.
        assertEquals(2, shownButtons(ice));

        // labelled returns the view beside the label in the same row, which here is the related
        // word.
        TextView related = (TextView) labelled(snow, "Related terms:");
        assertEquals("qanik", related.getText().toString());
        related.performClick();
        Intent selection = nextStarted();
        assertEquals(DefinitionSelectionActivity.class.getName(), selection.getComponent().getClassName());
        // The related term opens definition selection, carrying the word's integer id under
        // "wordID".
        assertEquals(4, selection.getIntExtra("wordID", -1));
    }

    @Test
    public void theDialectRowOpensTheDialectsScreenWhoseBackArrowClosesIt() throws Exception {
        mainScreen();
        CardsActivity cards = openCards("1", "Animals");
        // The dialect row only queues the DialectsActivity intent, and the test opens that
        // activity itself.
        cards.findViewById(R.id.ll_dialect_container).performClick();
        Intent intent = nextStarted();
        assertEquals(DialectsActivity.class.getName(), intent.getComponent().getClassName());
        Activity dialects = open(intent);
        tap(dialects, "Back");
        // isFinishing is true once finish() has been called on the activity, which is what the
        // back arrow must do.
        assertTrue(dialects.isFinishing());
    }

    @Test
    public void aCategoryTakesOnlyItsOwnFilesAndACardWithoutItsImageStaysUnbound() throws Exception {
        mainScreen();
        File images = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images");
        // Category 1 must match only its own files. 12_1.png starts with "1" as text but belongs
        // to category 12. With 1_3.png deleted, 2 images remain for category 1.
        new File(images, "1_3.png").delete();
        new File(images, "12_1.png").createNewFile();
        // The repository is built directly over the app's files, outside any screen.
        CardsRepository repository = new CardsRepository(new FileManager(RuntimeEnvironment.getApplication()), null);
        assertEquals(2, repository.getCardsImagesFromStorage("1").blockingGet().size());
        // Seven pronunciation files in storage belong to category 1, and none of them was removed.
        assertEquals(7, repository.getPronunciationsFromStorage("1").blockingGet().size());

        CardsActivity cards = openCards("1", "Animals");
        ViewPager pager = cards.findViewById(R.id.vp_cards);
        // The third card, whose image was deleted, is expected to come up with empty T text, so it
        // is looked up by the empty string.
        pager.setCurrentItem(2);
        AppTestSupport.waitFor(() -> page(pager, "") != null);
        // No page reads qimmiq, because the card without its image is left unbound.
        assertEquals(null, page(pager, "qimmiq"));
    }

    @Test
    public void aCardWhoseWordIdIsNoNumberIsShownWithoutDefinitions() throws Exception {
        mainScreen();
        File csv = new File(RuntimeEnvironment.getApplication().getFilesDir(), "LTB_cards.csv");
        // The card file is replaced with a single row whose wordId column reads "snow", which
        // cannot parse as a number. The card must still be shown.
        Files.write(csv.toPath(), "categoryId,cardId,T,N,C,wordId,name\n2,2_1,4,4,4,snow,snow\n".getBytes(StandardCharsets.UTF_8));
        CardsActivity cards = openCards("2", "Weather");
        // A single row gives a single page, so the position reads "1 of 1".
        assertEquals("1 of 1", text(cards.getWindow().getDecorView(), R.id.tv_page_position));
    }

    private static CardsActivity openCards(String categoryId, String title) throws Exception {
        // This skips the basics screen and supplies its two extras directly.
        CardsActivity cards = open(new Intent(RuntimeEnvironment.getApplication(), CardsActivity.class)
                .putExtra("categoryId", categoryId).putExtra("categoryTitle", title));
        // The pager is attached once all the card data has arrived.
        AppTestSupport.waitFor(() -> cards.findViewById(R.id.vp_cards) != null
                && ((ViewGroup) cards.findViewById(R.id.vp_cards)).getChildCount() > 0);
        return cards;
    }

    /** The pager's page whose T dialect text is that word, once it is made. */
    private static View page(ViewPager pager, String word) {
        // Child order need not match page order, so each made page is matched by its T text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tv_dialect_t).equals(word)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A dialect row counts only when both the row and its third child, the play button, are
     * VISIBLE. A hidden row counts for nothing even if its button is visible.
     */
    private static int shownButtons(View page) {
        int shown = 0;
        for (int id : new int[]{R.id.tv_dialect_t, R.id.tv_dialect_n, R.id.tv_dialect_c}) {
            ViewGroup row = (ViewGroup) page.findViewById(id).getParent();
            shown += row.getVisibility() == View.VISIBLE && row.getChildAt(2).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The picture of a grid item, or of a card page. */
    private static Drawable image(View item) {
        // A card page has a card_view whose first child's first child is the image. A grid item
        // has no card_view, and its own first child is the image.
        View card = item.findViewById(R.id.card_view);
        View image = card == null ? ((ViewGroup) item).getChildAt(0) : ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(0);
        return ((ImageView) image).getDrawable();
    }

    /**
     * Finds the first view showing the label and returns index 1 of that view's parent, the value
     * shown beside the label.
     */
    private static View labelled(View page, String label) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return ((ViewGroup) found.get(0).getParent()).getChildAt(1);
    }
}
