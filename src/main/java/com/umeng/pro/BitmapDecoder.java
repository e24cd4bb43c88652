/*
 * Decodes an ImageDecoder source into a Bitmap on API 28 and later and wraps the result with this
 * decoder's own ta pool instance.
 */
package com.umeng.pro;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.P)
public final class BitmapDecoder extends cd<Bitmap> {

    private static final String TAG = "BitmapImageDecoder";
    private final sa bitmapPool = new ta();

    @Override
    public ja<Bitmap> c(ImageDecoder.Source source, int width, int height,
                        ImageDecoder.OnHeaderDecodedListener listener) throws IOException {
        // The width and height arguments do not reach the decoder here, so any resizing has to be
        // set up through the listener.
        final Bitmap result = ImageDecoder.decodeBitmap(source, listener);

        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            String msg = "Decoded";
            msg += " [" + result.getWidth() + "x" + result.getHeight() + "]";
            msg += " for [" + width + "x" + height + "]";
        }
        return new ld(result, bitmapPool);
    }
}
