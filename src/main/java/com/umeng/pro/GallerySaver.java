/*
 * Inserts a MediaStore image row, then streams the bitmap into that row as PNG and returns the
 * row's Uri. A failure after the insert deletes the row again, so a failed save leaves no empty
 * gallery entry behind.
 */
package com.umeng.pro;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves a picture to the gallery (Pictures/RefTime), where the payment app can open it to scan the
 * code. Before Android 10 this needs the storage permission, which the caller asks for first.
 */
public class GallerySaver {

    /** The saved picture's Uri, or null when it could not be saved. */
    public static Uri save(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond clock after the fixed prefix keeps the names of separate saves apart.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "RefTime_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from Android 10 (Q); on older versions the row gets no folder
        // hint at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/RefTime");
        }
        // Declared outside the try so that the catch can delete a row that was inserted before the
        // failure.
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means no row was made, so there is nothing to write to or delete.
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // PNG is lossless, so the quality argument 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            return null;
        }
    }
}
