/*
 * Two pure string helpers: one cuts a base name out of a file path, the other tests whether that
 * name carries a given id prefix.
 */
package com.beldario.wordfinder;

/**
 * File-name rules shared by the repositories and the card adapters.
 */
public class Utils {

    /**
     * The file name after the last "/", cut at its last separator: "/x/12_3.png" with "." gives
     * "12_3", "/x/12_3_T.mp3" with "_" gives "12_3". A name without the separator is kept whole.
     */
    public static String getFileNameFromPath(String path, String separator) {
        // With no "/" in the path, lastIndexOf gives -1 and the +1 makes the start 0, so the whole
        // path is used.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        int end = fileName.lastIndexOf(separator);
        return end < 0 ? fileName : fileName.substring(0, end);
    }

    /**
     * Whether the name belongs to that id: id "12" matches "12_3" but not "123_4".
     */
    public static boolean checkFileNameStartWithId(String fileName, String id) {
        return fileName.startsWith(id + "_");
    }
}
