/*
 * Reads a whole image stream into memory and decodes it with a power-of-two downsampling factor.
 * It then re-encodes the bitmap as PNG and returns those bytes. Returns null when the stream is
 * null or the bytes cannot be decoded.
 */
package com.melrorex.smartsearch.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * designedSize is compared against the raw byte count, so it is a size in bytes, not pixels;
     * the stream is read to its end but not closed here.
     */
    public static byte[] resizeImage(InputStream is, int designedSize) throws IOException {
        if (is == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size comes from the stream's byte count, read whole before decoding, not from
        // the image dimensions.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = is.read(buffer)) != -1; ) data.write(buffer, 0, read);
        // If data is at most designedSize, the factor stays 1 and the image is decoded at full
        // resolution.
        options.inSampleSize = calculateInSampleSize(data.size(), designedSize);

        Bitmap bitmap = BitmapFactory.decodeByteArray(data.toByteArray(), 0, data.size(), options);
        if (bitmap == null) return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        Log.d("ResizeImage", "inSampleSize = " + options.inSampleSize);
        return byteArray;
    }

    /**
     * For example, 1000 bytes with designedSize 200: 1000 becomes 250 with factor 2, then 250
     * becomes 62 with factor 4, and the loop stops, so the result is 4.
     */
    private static int calculateInSampleSize(int originLength,
                                             int designedSize) {
        int inSampleSize = 1;

        // Halving both dimensions cuts the pixel count to a quarter
        while (originLength > designedSize) {
            inSampleSize *= 2;
            originLength = originLength / 4;
        }
        return inSampleSize;
    }
}
