package com.melrorex.smartsearch.service;

import androidx.core.util.Pair;

import java.util.ArrayList;

/** One picture to upload, and how the engine takes it. */
public class UploadParam {
    /** The result page is where the server's redirect points. */
    public static final int RESULT_REDIRECT = 0;
    /** The server answers with the result page's URL as its body. */
    public static final int RESULT_BODY = 1;

    final int engineId;
    final int type;
    final String filePath;
    final String fileName;
    final String uploadUrl;
    final String postFileKey;
    final ArrayList<Pair<String, String>> postTextFields;
    final ArrayList<Pair<String, String>> headers;
    final int resultOpenAction;

    public UploadParam(int engineId, int type, String filePath, String fileName, String uploadUrl,
                       String postFileKey, ArrayList<Pair<String, String>> postTextFields,
                       ArrayList<Pair<String, String>> headers, int resultOpenAction) {
        this.engineId = engineId;
        this.type = type;
        this.filePath = filePath;
        this.fileName = fileName;
        this.uploadUrl = uploadUrl;
        this.postFileKey = postFileKey;
        this.postTextFields = postTextFields;
        this.headers = headers;
        this.resultOpenAction = resultOpenAction;
    }
}
