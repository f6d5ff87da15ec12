/*
 * Picks a MIME type for a file path from its extension, using the JDK's file-name map, and falls
 * back to generic binary when no match is found.
 */
package com.melrorex.smartsearch.utils;

import android.text.TextUtils;

import java.net.FileNameMap;
import java.net.URLConnection;

public class HttpUtils {

    public static String guessMimeType(String path) {
        String baseType = "application/octet-stream";
        String mimeType;

        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        mimeType = baseType;
        try {
            // The map can return null for an unknown extension, and the check below turns null or
            // empty into the octet-stream fallback.
            mimeType = fileNameMap.getContentTypeFor(path);
        } catch (Exception ignore) {
        }

        if (TextUtils.isEmpty(mimeType)) return baseType;
        return mimeType;
    }
}
