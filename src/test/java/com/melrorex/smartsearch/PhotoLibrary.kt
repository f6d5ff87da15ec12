/*
 * Stands in for MediaStore under Robolectric: install registers a PhotoLibrary under
 * MediaStore.AUTHORITY and fills it from a folder. Rows live in an in-memory SQLite table. insert
 * derives name, folder, pixel size and a date from the file, while query, update and delete pass
 * straight to SQLite. openFile maps a content URI's id back to the stored path and opens that file
 * read-only.
 */
package com.melrorex.smartsearch

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's photo library, as the host lends it to the app: MediaStore's image table, filled
 * with the pictures of a folder, answering the app's queries, inserts and deletes, and opening a
 * picture by its content URI.
 */
class PhotoLibrary : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // SQLiteDatabase.create(null) makes an in-memory database, so each provider created by
        // install starts empty.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT," +
                " bucket_display_name TEXT, mime_type TEXT, width INTEGER, height INTEGER, date_added INTEGER)"
        )
        return true
    }

    /** Adds [file] as the newest picture. */
    fun add(file: File): Uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
        put(MediaStore.Images.Media.DATA, file.absolutePath)
    })

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query("images", projection, selection, args, null, null, sort)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        val file = File(row.getAsString(MediaStore.Images.Media.DATA))
        // inJustDecodeBounds reads only the header to fill outWidth and outHeight; for a file that
        // is no picture both stay -1.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        row.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.parentFile?.name)
        row.put(MediaStore.Images.Media.WIDTH, bounds.outWidth)
        row.put(MediaStore.Images.Media.HEIGHT, bounds.outHeight)
        // date_added is the row count plus one, so later adds rank as newer: the first file gets
        // 1, the third gets 3.
        row.put(MediaStore.Images.Media.DATE_ADDED, android.database.DatabaseUtils.queryNumEntries(db, "images") + 1)
        // The returned URI ends with the new _id, which openFile reads back through
        // lastPathSegment.
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), db.insert("images", null, row))
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("images", selection, args)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        db.update("images", values, selection, args)

    override fun getType(uri: Uri) = "image/*"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // The id is the URI's last segment, so a URI ending in /3 opens row 3; check throws if no
        // row has that id.
        val path = db.rawQuery("SELECT _data FROM images WHERE _id = ?", arrayOf(uri.lastPathSegment)).use {
            check(it.moveToFirst()) { "no picture $uri" }
            it.getString(0)
        }
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    companion object {
        /** Registers the library for this run, with the pictures of [folder] in name order. */
        fun install(folder: File? = null): PhotoLibrary {
            // setupContentProvider creates the provider, runs onCreate and binds it to the
            // MediaStore authority for this run.
            val library = Robolectric.setupContentProvider(PhotoLibrary::class.java, MediaStore.AUTHORITY)
            // Only these extensions are taken, in any letter case, and sorting by name sets the
            // insert order, so the name last in order gets the highest date_added.
            folder?.listFiles { f -> f.extension.lowercase() in setOf("jpg", "jpeg", "png", "gif", "webp") }
                ?.sortedBy { it.name }?.forEach { library.add(it) }
            return library
        }
    }
}
