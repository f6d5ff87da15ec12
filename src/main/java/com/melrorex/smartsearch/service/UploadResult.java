package com.melrorex.smartsearch.service;

/**
 * What an upload came to: the result page's URL, or an error code (1 file not found, 2 the server
 * refused with a message, 3 the server answered without a result, 4 a read or write failed,
 * 5 anything else).
 */
public class UploadResult {

    /** The uploaded picture. */
    public static class Data {
        /** Its local path. */
        public final String path;

        Data(String path) {
            this.path = path;
        }
    }

    private final String url;
    private final int errorCode;
    private final String errorMessage;
    private final Data data;

    UploadResult(String url, int errorCode, String errorMessage, String path) {
        this.url = url;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = new Data(path);
    }

    public String getUrl() {
        return url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Data getData() {
        return data;
    }
}
