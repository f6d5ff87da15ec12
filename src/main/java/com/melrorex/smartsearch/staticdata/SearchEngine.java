/*
 * Holds the engine table. Gson loads it from a raw JSON resource into one shared, synchronized
 * list, which getItemById searches by id. Gson fills the fields by their names, so the JSON keys
 * must match them, post_text_key and post_text_value included.
 */
package com.melrorex.smartsearch.staticdata;

import android.content.Context;

import com.google.gson.Gson;
import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.service.UploadParam;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The engines that take an uploaded picture, read from res/raw/search_engines.json. The system
 * property {@code smartsearch.upload.url}, where set, points the upload at another server.
 */
public class SearchEngine {

    private static final List<SearchEngine> engines = new ArrayList<>();

    private int id;
    private String uploadUrl;
    private String postFileKey;
    private int resultOpenAction;
    public List<String> post_text_key = new ArrayList<>();
    public List<String> post_text_value = new ArrayList<>();

    /**
     * Replaces the list's content with the resource's entries and turns a read failure into an
     * IllegalStateException. getItemById finds nothing until this has run.
     */
    public static void getList(Context context) {
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.search_engines), "UTF-8")) {
            SearchEngine[] table = new Gson().fromJson(reader, SearchEngine[].class);
            synchronized (engines) {
                engines.clear();
                engines.addAll(Arrays.asList(table));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("search_engines.json can't be read", e);
        }
    }

    /**
     * Returns the first engine with that id, or null if there is none or the list isn't loaded
     * yet.
     */
    public static SearchEngine getItemById(int id) {
        synchronized (engines) {
            for (SearchEngine engine : engines) {
                if (engine.id == id) return engine;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getUploadUrl() {
        // On every call the system property, when set, takes precedence over the engine's own URL.
        return System.getProperty("smartsearch.upload.url", uploadUrl);
    }

    public String getPostFileKey() {
        return postFileKey;
    }

    /** {@link UploadParam#RESULT_REDIRECT} or {@link UploadParam#RESULT_BODY}. */
    public int getResultOpenAction() {
        return resultOpenAction;
    }
}
