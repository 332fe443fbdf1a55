/*
 * Moves content between streams from the network, the bundled assets and the app's private files
 * folder. saveFileToStorage stores a download as one file or unpacks a zip into a folder.
 * getFilesPaths and getDataFromCSVFile read those results back, while loadDictionaryFromAssets
 * reads the copy shipped with the app. The Rx methods do no work until subscribed, and every read
 * and write goes through the shared copy helper.
 */
package com.beldario.wordfinder.persistence;

import android.content.Context;
import android.content.res.AssetManager;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads and writes the app's downloaded content under its private files folder, and reads the
 * bundled copies in assets/data.
 */
public class FileManager {

    private static final String ASSETS_DATA = "data";
    private Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    public AssetManager getAssetManager() {
        return context.getAssets();
    }

    /**
     * Paths of the files in a folder of storage, sorted by name; empty while the folder is missing.
     */
    public List<String> getFilesPaths(String folder) {
        List<String> paths = new ArrayList<>();
        // listFiles returns null for a missing folder or for a path that is not a folder, hence
        // the check.
        File[] files = new File(context.getFilesDir(), folder).listFiles();
        if (files != null) {
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        // The sort compares full paths as text, so "10.png" comes before "2.png".
        Collections.sort(paths);
        return paths;
    }

    /**
     * Every line of a CSV file in storage, the header included, split at commas; empty columns are
     * kept as "". A file not yet saved gives no rows.
     */
    public List<String[]> getDataFromCSVFile(String fileName) throws IOException {
        List<String[]> rows = new ArrayList<>();
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return rows;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines that are empty or hold only whitespace are skipped; readLine has already
                // removed the line ending.
                if (!line.trim().isEmpty()) {
                    // The limit -1 keeps trailing empty columns: "a,,b," gives ["a", "", "b", ""].
                    rows.add(line.split(",", -1));
                }
            }
        }
        return rows;
    }

    /**
     * The text of the first file in assets/data whose name contains "dictionary".
     */
    public Single<String> loadDictionaryFromAssets() {
        return Single.fromCallable(() -> {
            AssetManager assets = getAssetManager();
            // The first match in the order list returns wins; if none matches, the Single fails
            // with the IOException below.
            for (String fileName : assets.list(ASSETS_DATA)) {
                if (fileName.contains("dictionary")) {
                    return readText(assets.open(ASSETS_DATA + File.separator + fileName));
                }
            }
            throw new IOException("no dictionary in assets/" + ASSETS_DATA);
        });
    }

    /**
     * Writes the stream to storage under fileName, then closes it. A ".zip" is unpacked instead, into
     * a folder named without ".zip": "images.zip" fills the folder "images".
     */
    public Completable saveFileToStorage(InputStream inputStream, String fileName) {
        return Completable.fromAction(() -> {
            File filesDir = context.getFilesDir();
            try (InputStream in = inputStream) {
                if (fileName.endsWith(".zip")) {
                    File folder = new File(filesDir, fileName.substring(0, fileName.length() - ".zip".length()));
                    folder.mkdirs();
                    // The try closes in, which this stream reads from, even when an entry fails to
                    // write.
                    ZipInputStream zip = new ZipInputStream(in);
                    ZipEntry entry;
                    while ((entry = zip.getNextEntry()) != null) {
                        // writeFile reads zip only to the end of the current entry, and
                        // getNextEntry then moves to the next one. Two entries with the same name
                        // in different folders end up as one file holding the later entry's
                        // content.
                        if (!entry.isDirectory()) {
                            // Only the entry's own name is kept, so folders inside the archive
                            // are flattened.
                            writeFile(zip, new File(folder, new File(entry.getName()).getName()));
                        }
                    }
                } else {
                    // An existing file with that name is replaced.
                    writeFile(in, new File(filesDir, fileName));
                }
            }
        });
    }

    private static void writeFile(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // copy closes neither stream; this method closes out, and the caller owns in.
            copy(in, out);
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream input = in) {
            copy(input, out);
        }
        // Decoding once, after all bytes are in, keeps a UTF-8 character split between two reads
        // intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads up to 8192 bytes at a time and writes only the count read; -1 marks the end of the
        // stream.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
