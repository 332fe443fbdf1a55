/*
 * Decodes an image file on the calling thread and puts the bitmap on an ImageView.
 */
package com.beldario.wordfinder.presentation.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * What the layouts' imageUrl attribute runs.
 */
public class ImageUtils {

    /**
     * Shows the image file at that path; a null path clears the view.
     */
    public static void setImageUrl(ImageView imageView, String url) {
        // decodeFile returns null for a missing or unreadable file, so such a path also leaves the
        // view without a picture.
        imageView.setImageBitmap(url == null ? null : BitmapFactory.decodeFile(url));
    }
}
