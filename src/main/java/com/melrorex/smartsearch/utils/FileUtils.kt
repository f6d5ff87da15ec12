/*
 * Static file and media helpers for an image-search app: they create and locate folders under
 * Utils.rootPath, list images from MediaStore, copy, decode and save bitmaps, register files with
 * the media store and clear caches. Every member sits in the companion object, so callers use them
 * without an instance. The folder getters build paths from the same root and create directories on
 * demand, and outputFolder caches the first resolved output folder. The MediaStore queries run on
 * Dispatchers.IO inside suspend functions and return MyUri pairs of file path and content Uri;
 * removeUriPhoto reads and then clears the shared Utils.mPath.
 */
package com.melrorex.smartsearch.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider

import com.melrorex.smartsearch.Application
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.model.MyUri

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileUtils {

    companion object {
        const val JPEG_FILE_PREFIX = "IMG_"
        const val JPEG_FILE_SUFFIX = ".jpg"
        const val CAMERA_FOLDER = "CAMERA"
        const val TEMP_GIF_FOLDER = "TempFile"
        internal val TAG = FileUtils::class.java.simpleName
        private const val OUTPUT_FOLDER = "SearchByImage"
        /**
         * Filled on the first getOutputFolder call and reused afterwards, even if Utils.rootPath
         * changes later.
         */
        private var outputFolder: File? = null

        @JvmStatic
        fun deleteFolder(directory: File) {
            // Runs in GlobalScope, so the call returns at once and the work is not tied to any
            // lifecycle. Only the children are removed; the directory itself stays.
            GlobalScope.launch(Dispatchers.Main) {
                if (directory.exists()) {
                    withContext(Dispatchers.IO){
                        // listFiles returns null when the path is not a directory or cannot be
                        // read, and then nothing is deleted.
                        directory.listFiles()?.let {
                            it.forEach { file ->
                                if (file.isFile) {
                                    file.delete()
                                } else {
                                    file.deleteRecursively()
                                }
                            }
                        }
                    }
                    // Runs on Main after withContext has returned, so the scan always comes after
                    // the deletion and the media store sees the files gone.
                    MediaScannerConnection.scanFile(
                        Application.app,
                        arrayOf(directory.absolutePath),
                        null
                    ) { path, uri -> }
                }
            }
        }

        @JvmStatic
        fun getCameraFolder(): File {
            // Resolves to rootPath/SearchByImage/CAMERA. The result of mkdirs is ignored, so the
            // returned folder may still be missing if creation failed.
            val file =
                File(Utils.rootPath + File.separator + OUTPUT_FOLDER + File.separator + CAMERA_FOLDER)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

        @JvmStatic
        fun getTempGifFolder(context: Context): File {
            // Resolves to rootPath/SearchByImage/TempFile and is created on demand, like the
            // camera folder.
            val file = File(Utils.rootPath + File.separator + OUTPUT_FOLDER + File.separator + TEMP_GIF_FOLDER)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

        fun getOutputFolder(): File {
            if (outputFolder == null) {
                outputFolder = File(Utils.rootPath + File.separator + OUTPUT_FOLDER)
                if (!outputFolder!!.exists()) {
                    outputFolder!!.mkdirs()
                }
            }
            return outputFolder!!
        }

        private fun getUriFromFile(context: Context, file: File): Uri {
            var uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above a content Uri is built, and this authority has to match a
                // FileProvider declared for the app. Older versions get a plain file Uri.
                uri = FileProvider.getUriForFile(context, "com.melrorex.searchbyimage.provider", file)
            } else {
                uri = Uri.fromFile(file)
            }
            return uri
        }

        @Throws(IOException::class)
        fun createTempFile(prefix: String, suffix: String): File {
            // The timestamp makes the prefix much longer than the three characters
            // File.createTempFile requires. The JDK then adds a random number before the suffix,
            // so two calls in the same second still get distinct files in the camera folder.
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US).format(Date())
            val jpgFileName = prefix + timeStamp
            return File.createTempFile(jpgFileName, suffix, getCameraFolder())
        }

        /**
         * Returns null when storage is not mounted, or when the folder could neither be created
         * nor already existed. mkdirs also returns false for an existing folder, which is why
         * exists is checked afterwards.
         */
        private fun getStorageDir(dir: File, name: String): File? {
            var file: File? = null
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                file = File(dir, name)
                if (!file.mkdirs()) {
                    if (!file.exists()) {
                        return null
                    }
                }
            }
            return file
        }

        // Parent folder of the given path, with a trailing slash
        internal fun getFolderFromImage(path: String): String {
            // Example: "/storage/DCIM/a.jpg" splits into "", "storage", "DCIM" and "a.jpg". Every
            // part but the last is joined back with "/", giving "/storage/DCIM/". A name with no
            // slash gives "".
            val listNameFolder = path.split("/")
            val buffer = StringBuffer()
            val size = listNameFolder.size - 1
            for (i in 0 until size) {
                buffer.append(listNameFolder[i] + "/")
            }
            return buffer.toString()
        }

        /**
         * Returns the images directly inside pathFolder, newest first by DATE_ADDED. The folder is
         * created if missing. Errors are logged, and whatever was collected up to that point is
         * returned.
         */
        suspend fun getListImagesFromAlbum(pathFolder: String, context: Context): List<MyUri> {
            val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val resultList = ArrayList<MyUri>()
            withContext(Dispatchers.IO) {
                try {
                    val dir = File(pathFolder)
                    if (!dir.exists()) dir.mkdirs()
                    val contentResolver = context.contentResolver
                    // An empty pathFolder leaves selection and arguments null, so the query
                    // returns every image before the exact folder check below.
                    val noSlashPathFolder = pathFolder.isNotEmpty()
                    contentResolver.query(
                        uri,
                        arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA),
                        if (noSlashPathFolder) "${MediaStore.Files.FileColumns.DATA} like ? " else null,
                        if (noSlashPathFolder) arrayOf("%$pathFolder%") else null,
                        MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
                    ).use { cursor ->
                        if (cursor != null) {
                            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                            val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                            while (cursor.moveToNext()) {
                                val id = cursor.getLong(idColumn)
                                val path = cursor.getString(pathColumn)
                                // Rows whose file is no longer on disk are skipped.
                                if (File(path).exists()) {
                                    val folder = getFolderFromImage(path)
                                    // The id is appended to the Files content Uri, not to the
                                    // Images Uri used for the query.
                                    val pathUri = ContentUris.withAppendedId(
                                        MediaStore.Files.getContentUri("external"),
                                        id
                                    )
                                    // The LIKE clause also matches subfolders, and this exact
                                    // comparison drops them. With pathFolder "/sdcard/Pics",
                                    // "/sdcard/Pics/x.jpg" is kept (its folder equals
                                    // "/sdcard/Pics/"), while "/sdcard/Pics/old/y.jpg" is not.
                                    // pathFolder may come with or without a trailing slash.
                                    if (folder == pathFolder || folder == "$pathFolder/")
                                        resultList.add(MyUri(path, pathUri))
                                }
                            }
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    Log.e(TAG, "getListImagesFromAlbum: " + e.message)
                } catch (e: Exception) {
                    Log.e(TAG, "getListImagesFromAlbum: " + e.message)
                }
            }
            return resultList
        }

        /**
         * Sorts only when checkIsSameTime finds a shared timestamp. The order is then descending
         * by the string comparison of the name part before the first "-". Example: "b-1.jpg" comes
         * before "a-2.jpg"; a name without "-" uses the whole name as its key.
         */
        private fun sortList(list: MutableList<String>) {
            if (checkIsSameTime(list))
                list.sortWith(Comparator { p1, p2 ->
                    val p1Date = File(p1!!).name.split("-")[0]
                    val p2Date = File(p2!!).name.split("-")[0]

                    when {
                        p1Date.compareTo(p2Date) > 0 -> -1
                        p1Date.compareTo(p2Date) < 0 -> 1
                        else -> 0
                    }
                })
        }

        /**
         * True as soon as any later element has the same lastModified as the first. An empty or
         * one-element list gives false, and missing files all report 0, so they count as equal.
         */
        private fun checkIsSameTime(list: List<String>): Boolean {
            if (list.isEmpty()) return false
            for (i in 1 until list.size) {
                if (File(list[i]).lastModified() == File(list[0]).lastModified())
                    return true
            }
            return false
        }

        /**
         * Lists every image, newest first, skipping rows whose file no longer exists. Unlike
         * getListImagesFromAlbum, nothing is caught here, so query errors reach the caller. A null
         * cursor gives an empty list.
         */
        suspend fun getAllShownImagesPath(context: Context): List<MyUri> {
            val listOfAllImages = ArrayList<MyUri>()
            withContext(Dispatchers.IO) {
                val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                var cursor: Cursor? = null

                val projection = arrayOf(
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA
                )

                cursor = context.contentResolver.query(
                    uri, projection, null, null,
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
                )
                cursor?.use {cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idColumn)
                        val pathUri = ContentUris.withAppendedId(
                            MediaStore.Files.getContentUri("external"),
                            id
                        )
                        val path = cursor.getString(pathColumn)
                        if (File(path).exists()) {
                            listOfAllImages.add(MyUri(path, pathUri))
                        }
                    }
                }
            }
            return listOfAllImages

        }

        @Throws(IOException::class)
        fun copyFile(pathFrom: String, pathTo: String) {
            // The paths are compared ignoring case. Copying a file onto itself would truncate the
            // source as soon as the output stream opens it.
            if (pathFrom.equals(pathTo, true)) {
                return
            }
            var src: FileChannel? = null
            var dst: FileChannel? = null
            try {
                src = FileInputStream(File(pathFrom)).channel
                // Creates or truncates the destination. Its parent folder must already exist,
                // otherwise FileNotFoundException is thrown.
                dst = FileOutputStream(File(pathTo)).channel
                src.transferTo(0, src.size(), dst)
                src.close()
            } finally {
                // Closing an already closed channel has no effect, so the second close of src
                // after a successful copy does nothing. The finally block closes both channels
                // when any step throws.
                src?.close()
                dst?.close()
            }
        }

        /**
         * Decodes the whole file as ARGB_8888, then turns it upright using the Exif orientation.
         * Returns null when decoding fails.
         */
        fun getBitmapFromPath(pathFrom: String?): Bitmap? {
            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888
            val bitmap = BitmapFactory.decodeFile(pathFrom, bitmapOptions)
            var newBitmap: Bitmap? = null
            try {
                val exif = ExifInterface(pathFrom ?: "")
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val rotationAngle = exifToDegrees(orientation)
                val matrix = Matrix()
                // exifToDegrees already maps an undefined orientation to 0, so either way the
                // matrix stays unrotated for it.
                if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
                    matrix.preRotate(rotationAngle.toFloat())
                }
                // The copy takes the rotated dimensions: a 4000x3000 image tagged ROTATE_90 comes
                // out 3000x4000. Filtering smooths the resampling.
                newBitmap = bitmap?.let { Bitmap.createBitmap(it, 0, 0, it.width, it.height,matrix, true) }

            } catch (e: IOException) {
                // Without its Exif data the picture is kept unturned.
                Log.e(TAG, "Failed to get Exif data", e)
                newBitmap = bitmap
            }
            return newBitmap
        }

        /**
         * Only the three pure rotations map to an angle. Flipped and transposed orientations fall
         * to 0, so mirroring is not undone.
         */
        private fun exifToDegrees(exifOrientation: Int): Int {
            return when (exifOrientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        }

        fun saveBitmapToFile(image: Bitmap, file: File) {
            try {
                val fos = FileOutputStream(file)
                // JPEG at quality 100. The Boolean result of compress is ignored and IOException
                // is swallowed, so callers get no signal that the save failed.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.close()
            } catch (e: IOException) {

            }
        }

        @JvmStatic
        fun getMIMEType(path: String): String {
            var type: String? = "image/*"
            try {
                val extension = path.substring(path.lastIndexOf("."))
                val mimeTypeMap = URLConnection.guessContentTypeFromName(extension)
                if (mimeTypeMap != null) {
                    type = mimeTypeMap
                }
            } catch (ex: Exception) {

            }
            // type starts non-null and is only replaced by a non-null value, so the assertion
            // always holds.
            return type!!
        }

        /**
         * Does nothing for a missing file. On API 29 and above it inserts a MediaStore row
         * pointing at the path; below that it asks the media scanner to index the file. Any
         * exception is logged with the path.
         */
        fun galleryAddPic(currentPhotoPath: String, context: Context?) {
            try {
                val mediaFile = File(currentPhotoPath)
                if (!mediaFile.exists()) {
                    return
                }

                if (Build.VERSION.SDK_INT >= 29) {
                    val values = ContentValues()
                    // "/sdcard/x/IMG_1.jpg" gives "IMG_1.jpg"; a path without "/" is used whole.
                    val fileName = currentPhotoPath.substring(currentPhotoPath.lastIndexOf("/") + 1)
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    val mimeType = getMIMEType(currentPhotoPath)
                    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    values.put(MediaStore.Images.Media.DATA, currentPhotoPath)
                    if (!mimeType.isNullOrBlank() && context != null) {
                        context.contentResolver?.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                    }
                } else {
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(currentPhotoPath), null
                    ) { path, uri -> }
                }
            }catch (e:Exception){
                Log.e("HVV1312", "-> galleryAddPic : $currentPhotoPath")
            }
        }

        /**
         * Deletes the MediaStore image rows whose DATA equals Utils.mPath, then clears the path so
         * a second call does nothing. A blank path skips the delete.
         */
        fun removeUriPhoto(context: Context) {
            if (Utils.mPath.isNotBlank()) {
                context.contentResolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " = ?",
                    arrayOf(Utils.mPath)
                );
                Utils.mPath = ""
            }
        }

        /**
         * Clears the internal cache, the external cache and, on API 21 and above, the code cache.
         * The folders themselves are removed along with their contents. A null externalCacheDir
         * just makes deleteDir return false. Return values are ignored and exceptions are printed.
         */
        fun deleteCache(context: Context?) {
            try {
                if (context != null) {
                    val dir = context.cacheDir
                    val dir2 = context.externalCacheDir
                    deleteDir(dir)
                    deleteDir(dir2)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        deleteDir(context.codeCacheDir)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Deletes depth-first and stops at the first child that fails, leaving the rest in place
         * and returning false. A null or nonexistent path also returns false.
         */
        private fun deleteDir(dir: File?): Boolean {
            if (dir != null && dir.isDirectory) {
                val children = dir.list()
                for (child in children) {
                    val success = deleteDir(File(dir, child))
                    if (!success) {
                        return false
                    }
                }
                return dir.delete()
            } else if (dir != null && dir.isFile) {
                return dir.delete()
            }
            return false
        }

    }

}
