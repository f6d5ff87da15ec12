/*
 * Copies a plain-text string onto the system clipboard under the label "copy text", replacing
 * whatever clip it held before.
 */
package com.melrorex.smartsearch.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtils {

    public static void putTextIntoClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("copy text", text);

        clipboard.setPrimaryClip(clip);
    }

}
