/*
 * Converts dp to pixels and copies an input stream into a file, by default under the app's cache
 * directory, creating parent folders as needed.
 */
package com.melrorex.smartsearch.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    public static int dpToPx(int dp) {
        // Density comes from the system resources, not from a Context.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The cast truncates; for example, 3 dp at density 2.625 gives 7.875, which becomes 7 px.
        return (int) (dp * density);
    }

    public static File streamToCacheFile(Context context, InputStream is, String fileName) {
        // The empty folder yields a path with "//", which java.io.File collapses to a single
        // separator.
        return streamToCacheFile(context, is, "", fileName);
    }

    public static File streamToCacheFile(Context context, InputStream is, String folder, String fileName) {
        String filePath = context.getCacheDir().getAbsolutePath() + "/" + folder + "/" + fileName;

        return streamToFile(is, filePath);
    }

    public static File streamToFile(InputStream is, String filePath) {
        File result = new File(filePath);
        if (!result.getParentFile().exists())
            result.getParentFile().mkdirs();
        try {
            result.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                int read;
                byte[] bytes = new byte[1024];

                // An existing file is truncated by FileOutputStream. The input stream is read to
                // its end but left open for the caller to close.
                while ((read = is.read(bytes)) != -1)
                    fos.write(bytes, 0, read);
            }
        } catch (IOException e) {
            // On failure the File is still returned, and it may be missing, empty or partly
            // written.
            e.printStackTrace();
        }
        return result;
    }

}
