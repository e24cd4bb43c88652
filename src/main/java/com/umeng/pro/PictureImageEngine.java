/*
 * Gives out one shared instance whose load methods all go through show() and differ only in the
 * target size: 1080 for full pictures, 180 for folder covers and 200 for grid cells. show()
 * decodes twice, first reading only the dimensions and then the pixels at a power-of-two sample
 * size, so a large photo never enters memory at full size. Decoding runs on the calling thread. A
 * picture that can't be read leaves the ImageView unchanged, and the second loadImage ignores its
 * long-image view and its callback.
 */
package com.umeng.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The image engine the avatar picker (PictureSelector) draws its pictures with: decodes a file
 * path or a content:// / file:// URI, scaled down to the size shown.
 */
public class PictureImageEngine implements ImageEngine {

    private static PictureImageEngine instance;

    /**
     * Created on the first call and reused after that.
     */
    public static PictureImageEngine getInstance() {
        if (instance == null) {
            instance = new PictureImageEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        show(context, url, imageView, 1080);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        show(context, url, imageView, 1080);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        show(context, url, imageView, 180);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        show(context, url, imageView, 200);
    }

    private static void show(Context context, String url, ImageView imageView, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decoder fills in only outWidth and outHeight and
        // returns no bitmap.
        options.inJustDecodeBounds = true;
        decode(context, url, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still keep the long side at or
        // above maxSize. For a 4000 px side and maxSize 1080: 4000/2 = 2000 ≥ 1080 gives 2, then
        // 4000/4 = 1000 stops the loop, so the picture is decoded at about 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(context, url, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static Bitmap decode(Context context, String url, BitmapFactory.Options options) {
        try (InputStream in = url.startsWith("content://") || url.startsWith("file://")
                ? context.getContentResolver().openInputStream(Uri.parse(url))
                : new FileInputStream(url)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
