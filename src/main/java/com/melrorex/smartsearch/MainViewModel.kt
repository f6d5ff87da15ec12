/*
 * Keeps gallery state for the UI as LiveData: it lists image paths for every photo or for one
 * album folder, builds an album list with photo counts, and writes rotated JPEG thumbnails.
 * getListAlbum reads MediaStore rows into mAllImage, then getTotalInAlbum groups them, using
 * listAlbum as a snapshot that isExistInAlbum and getPositionFromName search. getListOfAlbums
 * reads mAlbumName and mAlbumPath, so those must be set before it runs. It also replaces
 * listMyUri, which getUriFromPath scans to set uriSelected.
 */
package com.melrorex.smartsearch

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.model.AlbumPhoto
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.model.MySettings
import com.melrorex.smartsearch.model.MyUri
import com.melrorex.smartsearch.ui.histories.database.HistoryRepository
import com.melrorex.smartsearch.ui.histories.database.HistorySearchDB
import com.melrorex.smartsearch.utils.FileUtils
import com.otaliastudios.cameraview.PictureResult

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel: ViewModel() {
    var pictureResult: PictureResult? = null
    var mAlbumName = MutableLiveData<String>()
    var mAlbumPath: String? = null
    var uriSelected: Uri? = null
    var somePathImage: String? = null
    var pathGallery: String? = null
    var currentUri: Uri? = null
    /**
     * One entry per image file that still exists, from the last getListAlbum query, newest first.
     * Each query clears it first.
     */
    private val mAllImage: MutableList<AlbumPhoto> = ArrayList()
    /**
     * Copy of the album list built so far, refreshed before each image in getTotalInAlbum, so
     * lookups read the copy and not the list being built.
     */
    private val listAlbum = ArrayList<AlbumPhoto>()

    var mListImage = MutableLiveData<List<String>>()
    var mListAlbum = MutableLiveData<List<AlbumPhoto>>()
    var mLastFolder: String = "All photo"
    var mySettings: MySettings = MySettings()

    var listMyUri: List<MyUri> = ArrayList()

    /**
     * Scans every entry, so when a path appears twice the last match wins. With no match,
     * uriSelected keeps its previous value.
     */
    fun getUriFromPath(path: String) {
        for (item in listMyUri) {
            if (item.path == path) uriSelected = item.uri
        }
    }

    var isLoading =  MutableLiveData(false)

    fun getListOfAlbums() {
        viewModelScope.launch {
            // Only the exact string "All photo" loads every image. Any other value loads from
            // mAlbumPath, and nothing is posted if mAlbumPath is null.
            if (mAlbumName.value == "All photo") {
                // Needs Application.app to be set, since the !! throws when the let yields null.
                listMyUri = Application.app?.let { FileUtils.getAllShownImagesPath(it) }!!
                val listAllPhoto = arrayListOf<String>()
                withContext(Dispatchers.IO) {
                    for (i in listMyUri.indices) {
                        listAllPhoto.add(listMyUri[i].path)
                    }
                }
                // Kept as a sample image path. It is left unchanged when no images are found.
                if (listAllPhoto.isNotEmpty()) somePathImage = listAllPhoto[0]
                mListImage.postValue(listAllPhoto)
            } else {
                mAlbumPath?.let {
                    listMyUri = Application.app?.let { it1 -> FileUtils.getListImagesFromAlbum(it, it1) }!!
                    val listPhoto = arrayListOf<String>()
                    withContext(Dispatchers.IO) {
                        for (i in listMyUri.indices) {
                            listPhoto.add(listMyUri[i].path)
                        }
                    }
                    mListImage.postValue(listPhoto)
                }
            }
        }
    }

    fun getListAlbum(activity: Activity?, nameFolder: String?) {
        if (activity == null) return
        mAllImage.clear()
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        // Sorting by DATE_ADDED descending puts the newest images first, so mAllImage[0] and each
        // album's first entry are its newest image.
        val cursor = activity.contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")!!
        val dataIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        while (cursor.moveToNext()) {
            val path = cursor.getString(dataIndex)
            // MediaStore rows whose file is gone from disk are skipped, so the counts cover only
            // existing files.
            if (File(path).exists()) {
                val photo = AlbumPhoto()
                photo.firstImage = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // For example, "/storage/emulated/0/DCIM/a.jpg" gives "/storage/emulated/0/DCIM/".
                photo.pathFolder = getFolderFromImage(photo.firstImage!!)

                val bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                // A missing or blank bucket name becomes "0".
                if (bucketName.isNullOrBlank()) {
                    photo.name = "0"
                } else {
                    photo.name = bucketName
                }
                mAllImage.add(photo)
            }
        }
        cursor.close()
        getTotalInAlbum(nameFolder)
    }

    private fun getTotalInAlbum(nameFolder: String?) {
        // With no images, nothing is posted and mListAlbum keeps its previous value.
        if (mAllImage.isEmpty()) return
        val list = mutableListOf<AlbumPhoto>()
        // The all-photos entry gets the total count and the newest image as cover. Its pathFolder
        // is null, so getPositionFromName never matches it by path.
        list.add(AlbumPhoto("All photo", mAllImage.size, mAllImage[0].firstImage, null, true))
        for (i in mAllImage.indices) {
            listAlbum.clear()
            listAlbum.addAll(list)
            // An album is keyed by both name and folder, so images in /a/Cam/ and /b/Cam/ give two
            // "Cam" entries.
            if (!isExistInAlbum(mAllImage[i].name, mAllImage[i].pathFolder)) {
                list.add(AlbumPhoto(mAllImage[i].name, 1, mAllImage[i].firstImage, mAllImage[i].pathFolder))
            } else {
                // The index is valid in list because listAlbum was just copied from it. The lookup
                // goes by folder path only.
                val position = getPositionFromName(mAllImage[i].pathFolder!!)
                list[position].totalPhoto = list[position].totalPhoto + 1
            }
        }
        mListAlbum.postValue(list)
    }

    private fun isExistInAlbum(name: String?, path: String?): Boolean {
        var check = false
        for (item in listAlbum) {
            // The loop keeps going after a match. The result is true if any entry matches.
            if (item.name == name && path == item.pathFolder) {
                check = true
            }
        }
        return check
    }

    private fun getPositionFromName(name: String): Int {
        // Falls back to 0, the all-photos entry, when no folder matches. When several match, the
        // last index wins.
        var position = 0
        for (i in listAlbum.indices) {
            listAlbum[i].pathFolder?.let {
                if (name == it)
                    position = i
            }
        }
        return position
    }

    private fun getFolderFromImage(path: String): String {
        // Joins every segment but the file name, each followed by "/". A leading "/" yields an
        // empty first segment, which restores the leading slash. A path without "/" returns "".
        val array = path.split("/")
        val lastName = StringBuffer()
        for (i in 0 until array.size - 1) {
            lastName.append(array[i] + "/")
        }
        return lastName.toString()
    }

    @SuppressLint("NewApi")
    private fun getCurrentDate(): String {
        // Both branches use the same pattern with slashes removed, giving a 15-character
        // ddMMyyyy_HHmmss stamp for temp file names.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy_HH/mm/ss")).toString().replace("/", "")
        } else {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy_HH/mm/ss", Locale.UK)
            val date = Date()
            dateFormat.format(date).toString().replace("/", "")
        }
    }

    /** Records a search in history, as the save-search setting allows. */
    fun addImage(myImage: MyImage, activity: Activity) {
        if (!mySettings.saveSearch) return
        val dao = HistorySearchDB.getInstance(activity.applicationContext).historyDao()
        // The insert runs off the main thread in viewModelScope, so it is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) { HistoryRepository.getInstance(dao).insertToHistory(myImage) }
    }

    fun saveThumbnail(myName: String, myImage: MyImage): String {
        var filePath = ""
        var fileOutputStream: FileOutputStream? = null
        val destinationPath = Utils.getThumbnailFolder()
        // A blank name gives a timestamped temp_ file. Otherwise myName is used as the file name
        // in the thumbnail folder.
        filePath = if (myName.isBlank()) {
            destinationPath + "/temp_" + getCurrentDate() + ".jpg"

        } else {
            destinationPath + "/$myName"
        }
        // An existing file is returned as it is, so a named thumbnail is never regenerated.
        if (File(filePath).exists()) return filePath
        val options = BitmapFactory.Options()
        // Read only the image bounds so the sample size can be computed
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(myImage.path, options)
        // Targets about 100x100 pixels.
        options.inSampleSize = calculateInSampleSize(options, 100, 100)
        options.inJustDecodeBounds = false
        // A missing source returns "", the same value as a failed write below.
        if (!File(myImage.path).exists()) return ""
        // If decoding fails, bm is null, so bm.width throws and the catch returns "".
        val bm = BitmapFactory.decodeFile(myImage.path, options)
        try {
            val exif = ExifInterface(myImage.path)
            val rotation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only the three plain rotations are applied. Mirrored or other EXIF orientations are
            // treated as 0 degrees.
            val rotationInDegrees = when (rotation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            val matrix = Matrix()
            when (rotationInDegrees) {
                90 -> matrix.postRotate(90f)
                180 -> matrix.postRotate(180f)
                270 -> matrix.postRotate(270f)
            }
            val rotatedBitmap: Bitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            val file = File(filePath)
            if (file.exists()) file.delete()
            fileOutputStream = FileOutputStream(File(filePath))
            // JPEG at quality 90, written over any file created since the check above.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            // Callers tell success by a non-empty path.
            filePath = ""
        } finally {
            try {
                // Closed in finally so the stream is released whether or not compress succeeded.
                fileOutputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return filePath
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // Example: a 4000x3000 image with a 100x100 target has halves 2000 and 1500. The size
        // doubles to 16, where 1500/16=93 falls below 100, so it decodes at about 250x188.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

}
