/*
 * Encodes the text with zxing's QR writer into a bit matrix at the requested pixel size, copies
 * the matrix pixel by pixel into an ARGB bitmap, and can scale a logo into the centre square.
 * Encoding errors and rejected arguments return null instead of throwing.
 */
package com.umeng.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures (zxing core): black modules on white, high error correction so that a logo
 * drawn over the middle fifth still scans.
 */
public class QrCodeBitmap {

    /** The QR code of content, width x height pixels, with logo in the middle when it is not null; null if it can't be encoded. */
    public static Bitmap create(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 1 keeps a one-module quiet zone instead of zxing's default of 4, so more of
        // the picture is code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // The writer scales the modules up to fill the requested size, so each module spans
            // several pixels.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // Pixels are stored row by row: pixel (x, y) sits at y * width + x, the layout setPixels
        // expects with a stride of width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo square's side is a fifth of the shorter side: for 500 x 400 it is 80, drawn
            // from (210,160) to (290,240).
            int size = Math.min(width, height) / 5;
            Rect middle = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
            // A null source rect takes the whole logo and scales it into the square, whatever the
            // logo's own size.
            new Canvas(bitmap).drawBitmap(logo, null, middle, null);
        }
        return bitmap;
    }
}
