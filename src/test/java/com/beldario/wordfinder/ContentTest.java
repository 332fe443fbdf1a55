/*
 * Runs the app against a local HTTP server that serves a temporary copy of the bundled data
 * folder, so each test can edit a served file and start the app again. setUp copies the files and
 * starts the server; tearDown stops it. Every start goes through resetApp, so the holder instances
 * are built anew. The files directory and the database stay from the previous start, which lets
 * the tests check what is kept and what is fetched again.
 */
package com.beldario.wordfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.stubs.ContentServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start and the content update against the stand-in content server on 127.0.0.1, each start of
 * the app a new process as far as the app's singletons go.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File data;
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        data = folder.newFolder("data");
        // The bundled data is copied, so replaceOnServer edits only the temporary copy.
        for (File file : new File("src/main/assets/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        server = ContentServer.start(0, data);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theDictionaryComesFromTheServerAndIsKeptWhileItsLastModifiedIsTheSame() throws Exception {
        // Renaming a word in the served dictionary lets the test tell the server's copy apart from
        // any other.
        replaceOnServer("dictionary.json", "\"polar bear\"", "\"ice bear\"");
        start();
        assertEquals(1, englishCount("ice bear"));

        // Same last_modified: the app sends its own, gets only the timestamp back and keeps its words.
        replaceOnServer("dictionary.json", "\"ice bear\"", "\"white bear\"");
        start();
        assertEquals(1, englishCount("ice bear"));
        assertEquals(0, englishCount("white bear"));

        // A changed last_modified makes the app take the new word list, and afterwards all 10
        // English words are present.
        replaceOnServer("dictionary.json", "2026-12-01 00:00:00", "2026-12-02 00:00:00");
        start();
        assertEquals(1, englishCount("white bear"));
        assertEquals(10, DatabaseManager.getInstance(app()).fetchAllEnglish().getCount());
    }

    @Test
    public void theSearchScreenDownloadsWhatTheManifestListsAndOnlyWhatChanged() throws Exception {
        // On the first start everything the manifest lists is downloaded, including 12
        // pronunciation files.
        AppTestSupport.mainScreen(url);
        assertEquals(12, new File(app().getFilesDir(), "pronunciations").list().length);
        assertTrue(new File(app().getFilesDir(), "categories/1_animals.png").isFile());
        assertEquals(read(new File(data, "LTB_cards.csv")), read(new File(app().getFilesDir(), "LTB_cards.csv")));

        // Nothing changed on the server: a file removed from storage is not fetched again.
        new File(app().getFilesDir(), "images/1_1.png").delete();
        // Between these two starts only the categories file changes on the server.
        replaceOnServer("LTB_categories.csv", "Animals", "Animals and birds");
        AppTestSupport.mainScreen(url);
        assertFalse(new File(app().getFilesDir(), "images/1_1.png").exists());
        assertTrue(read(new File(app().getFilesDir(), "LTB_categories.csv")).contains("Animals and birds"));

        // A changed file whose save fails keeps its old version, so the next start fetches it again.
        File categories = new File(app().getFilesDir(), "LTB_categories.csv");
        // A directory standing where the file belongs makes saving the new version fail.
        categories.delete();
        categories.mkdir();
        replaceOnServer("LTB_categories.csv", "Weather", "Weather and seasons");
        // This start cannot save the changed file. Removing the directory afterwards lets the
        // following start fetch and write it.
        AppTestSupport.mainScreen(url);
        categories.delete();
        AppTestSupport.mainScreen(url);
        assertTrue(read(categories).contains("Weather and seasons"));
    }

    @Test
    public void withoutTheServerTheBundledFilesAreCopiedToStorage() throws Exception {
        // The unreachable address makes the manifest load fail, which sends the app to the asset
        // copy.
        url = AppTestSupport.NO_SERVER;
        AppTestSupport.mainScreen(url);
        // Five bundled images end up in storage, and no dictionary file is written on this path.
        assertEquals(5, new File(app().getFilesDir(), "images").list().length);
        assertTrue(new File(app().getFilesDir(), "LTB_categories.csv").isFile());
        assertFalse(new File(app().getFilesDir(), "dictionary.json").exists());
    }

    private void start() throws Exception {
        // Only the launcher activity is opened, and the test waits until it starts the next
        // activity before checking the dictionary.
        AppTestSupport.resetApp(url);
        AppTestSupport.startApp();
    }

    private int englishCount(String english) {
        // Counts the rows that the English search returns for this text.
        return DatabaseManager.getInstance(app()).getEnglishSearch(english).getCount();
    }

    private void replaceOnServer(String name, String from, String to) throws Exception {
        File file = new File(data, name);
        // Every occurrence is replaced, and the result is written back as UTF-8, so the next
        // request gets the edited file.
        Files.write(file.toPath(), read(file).replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
