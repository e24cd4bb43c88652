/*
 * Casts untyped objects to the platform MediaDescription and its Builder to read or set the media
 * URI on API 23 and later; an object of any other type throws ClassCastException.
 */
package com.umeng.pro;

import android.media.MediaDescription;
import android.net.Uri;

import androidx.annotation.RequiresApi;

@RequiresApi(23)
public class MediaDescriptionHelper {
    private MediaDescriptionHelper() {
    }

    public static Uri getMediaUri2(Object mediaDescription) {
        return ((MediaDescription) mediaDescription).getMediaUri();
    }

    public static class BuilderHelper {
        private BuilderHelper() {
        }

        public static void setMediaUri2(Object builder, Uri value) {
            ((MediaDescription.Builder) builder).setMediaUri(value);
        }
    }
}
