/*
 * Sends one picture to a search server and reports where its results are. execute runs upload on a
 * new thread and posts the outcome through a main-looper Handler, so openWebView runs on the main
 * thread. upload writes the multipart body by hand: one part per text field, then the file part,
 * then the closing boundary. It then reads the result page from either the Location header or the
 * body, depending on the parameter's result action.
 */
package com.melrorex.smartsearch.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.melrorex.smartsearch.utils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Uploads a picture as a multipart POST, the file under the engine's file key beside its text
 * fields, and hands the result to {@link IOpenWebView} on the main thread: the result page's URL,
 * an error code, or null when the connection failed.
 */
public class UploadTask {

    public interface IOpenWebView {
        void openWebView(UploadResult result);
    }

    /**
     * Marks where each part of the body starts and ends; the Content-Type header carries the same
     * value, so the server can find the parts.
     */
    private static final String BOUNDARY = "----SmartSearchBoundary";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String myName;
    private final IOpenWebView listener;

    public UploadTask(Context context, String myName, IOpenWebView listener) {
        this.myName = myName;
        this.listener = listener;
    }

    /**
     * Each call starts its own thread; the listener can receive null, which upload returns after a
     * SocketException.
     */
    public void execute(UploadParam param) {
        new Thread(() -> {
            UploadResult result = upload(param);
            main.post(() -> listener.openWebView(result));
        }).start();
    }

    private UploadResult upload(UploadParam param) {
        File file = new File(param.filePath);
        // Code 1 comes when the path is missing or is a directory, before any connection is
        // opened.
        if (!file.isFile()) return new UploadResult(null, 1, null, param.filePath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(param.uploadUrl).openConnection();
            // Redirects are not followed, so a 3xx answer stays here and its Location header can
            // be read as the result.
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            for (Pair<String, String> header : param.headers) {
                connection.setRequestProperty(header.first, header.second);
            }
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                for (Pair<String, String> field : param.postTextFields) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.first
                            + "\"\r\n\r\n" + field.second + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.postFileKey
                        + "\"; filename=\"" + myName + "\"\r\nContent-Type: " + HttpUtils.guessMimeType(param.filePath)
                        + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                // The CRLF ends the file's bytes, and the trailing dashes mark the last boundary.
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // On a 4xx or 5xx answer the error stream's text becomes the message; readAll turns a
            // missing stream into an empty string.
            if (status >= 400) {
                return new UploadResult(null, 2, readAll(connection.getErrorStream()), param.filePath);
            }
            // RESULT_REDIRECT takes the Location header; any other action reads the whole body and
            // trims it. A missing header or a blank body gets code 3 below.
            String url = param.resultOpenAction == UploadParam.RESULT_REDIRECT
                    ? connection.getHeaderField("Location")
                    : readAll(connection.getInputStream()).trim();
            if (url == null || url.isEmpty()) {
                return new UploadResult(null, 3, "The server gave no result (" + status + ")", param.filePath);
            }
            return new UploadResult(new URL(new URL(param.uploadUrl), url).toString(), 0, null, param.filePath);
        } catch (SocketException e) {
            return null;
        } catch (IOException e) {
            return new UploadResult(null, 4, e.getMessage(), param.filePath);
        } catch (RuntimeException e) {
            return new UploadResult(null, 5, e.getMessage(), param.filePath);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Reads the stream to its end, decodes it as UTF-8 and closes it; a null stream gives an empty
     * string.
     */
    private static String readAll(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] bytes = new byte[4096];
            for (int n; (n = stream.read(bytes)) != -1; ) buffer.write(bytes, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
