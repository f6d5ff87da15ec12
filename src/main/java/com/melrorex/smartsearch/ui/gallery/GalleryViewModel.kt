/*
 * Loads device images through MediaStore and exposes them as LiveData: image paths for the current
 * album, and a list of albums with photo counts. getListAlbum queries every image newest first and
 * keeps only the usable ones in mAllImage. getTotalInAlbum then groups them by bucket name and
 * folder under a leading "Gallery" entry that covers every image. getListOfAlbums fills listMyUri,
 * so getUriFromPath can only find a path after that call has finished.
 */
package com.melrorex.smartsearch.ui.gallery

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melrorex.smartsearch.model.AlbumPhoto
import com.melrorex.smartsearch.model.MyUri
import com.melrorex.smartsearch.utils.FileUtils
import com.melrorex.smartsearch.utils.default
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryViewModel(application: Application) : AndroidViewModel(application) {
    var mAlbumPath: String? = null
    var mListImage: MutableLiveData<List<String>> = MutableLiveData()
    var mAlbumName = MutableLiveData<String>().default("Gallery")
    private val mAllImage: MutableList<AlbumPhoto> = ArrayList()
    /**
     * Scratch mirror of the albums built so far, read by isExistInAlbum and getPositionFromName
     * during grouping.
     */
    private val listAlbum: ArrayList<AlbumPhoto> = ArrayList()
    var mListAlbum: MutableLiveData<List<AlbumPhoto>> = MutableLiveData()
    /**
     * Path and URI pairs from the last getListOfAlbums run; empty until then.
     */
    private var listMyUri: List<MyUri> = mutableListOf()

    /**
     * Scans the whole list, so when several entries share a path the last one wins; returns null
     * when none matches.
     */
    fun getUriFromPath(path: String): Uri? {
        var uri: Uri? = null
        for (item: MyUri in listMyUri) {
            if (item.path == path) {
                uri = item.uri
            }
        }
        return uri
    }

    fun getListOfAlbums(context: Context?) {
        viewModelScope.launch {
            // The default name "Gallery" selects every shown image. Any other name loads only
            // mAlbumPath's images, and nothing is posted while that path is null.
            if (mAlbumName.value == "Gallery") {
                listMyUri = FileUtils.getAllShownImagesPath(getApplication())
            } else {
                listMyUri = if (mAlbumPath == null) {
                    return@launch
                } else {
                    FileUtils.getListImagesFromAlbum(mAlbumPath!!, getApplication())
                }
            }
            val images = mutableListOf<String>()
            withContext(Dispatchers.IO) {
                for (uri in listMyUri) {
                    images.add(uri.path)
                }
            }
            mListImage.postValue(images)
        }
    }

    fun getListAlbum(activity: Activity?) {
        if (activity == null) return

        // Runs in GlobalScope, so the query is not cancelled when the ViewModel is cleared.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Cleared first so a repeated call rebuilds the list instead of appending
                // duplicates.
                mAllImage.clear()
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.WIDTH,// width of the image
                    MediaStore.Images.Media.HEIGHT,//Height of the image
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                )
                // Sorted by DATE_ADDED descending, so mAllImage[0] and each album's first kept
                // image are the newest ones.
                val cursor = getApplication<Application>().contentResolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                )
                cursor?.use {
                    val columnData = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    val columnWidth = it.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)
                    val columnHeight = it.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)
                    val columnFolderName =
                        it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val columnFirstImage = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    while (it.moveToNext()) {
                        var path = it.getString(columnData)
                        val width = it.getString(columnWidth)
                        val height = it.getString(columnHeight)

                        //check exist file
                        if (width != null && height != null) {
                            // Rows missing width or height, or whose file no longer exists on
                            // disk, are skipped.
                            val file = File(path)
                            if (!file.exists()) {
                                continue
                            }
                            val allPhoto = AlbumPhoto()
                            // columnFirstImage is the DATA column again, so firstImage is this
                            // image's own path; a null becomes "0".
                            var folderName = it.getString(columnFirstImage)
                            if (folderName == null) {
                                folderName = "0"
                            }
                            allPhoto.firstImage = folderName

                            folderName = it.getString(columnFolderName)
                            if (folderName == null) {
                                folderName = "0"
                            }
                            allPhoto.name = folderName

                            // For "/storage/DCIM/Camera/a.jpg" the folder is
                            // "/storage/DCIM/Camera/".
                            allPhoto.pathFolder = getFolderFromImage(allPhoto.firstImage!!)
                            mAllImage.add(allPhoto)
                        }
                    }
                }
            }
            // Called after the IO block returns, so grouping sees the complete mAllImage.
            getTotalInAlbum()

        }
    }

    private suspend fun getTotalInAlbum() {
        // Nothing is posted when no image qualified, so observers keep their previous list.
        if (mAllImage.isEmpty()) return

        val listPhoto: ArrayList<AlbumPhoto> = ArrayList()
        withContext(Dispatchers.IO) {
            val allPhoto = AlbumPhoto("Gallery", mAllImage.size, mAllImage[0].firstImage)
            listPhoto.add(allPhoto)
            for (photo in mAllImage) {
                // listAlbum is refreshed before each image so the lookups see albums added so far.
                // It holds the same objects as listPhoto, so its indexes match listPhoto's.
                listAlbum.clear()
                listAlbum.addAll(listPhoto)
                // Albums are keyed by bucket name and folder together. Two images in "/a/x/" named
                // "x" give one album with totalPhoto 2.
                if (!isExistInAlbum(photo.name, photo.pathFolder)) {
                    val album =
                        AlbumPhoto(photo.name, 1, photo.firstImage, photo.pathFolder)
                    listPhoto.add(album)
                } else {
                    // The index is found by folder path alone and falls back to 0, the "Gallery"
                    // entry, when no album in listAlbum has that folder.
                    listPhoto[getPositionFromName(photo.pathFolder!!)].totalPhoto =
                        listPhoto[getPositionFromName(photo.pathFolder!!)].totalPhoto + 1
                }
            }
        }
        mListAlbum.postValue(listPhoto)
    }


    private fun isExistInAlbum(name: String?, path: String?): Boolean {
        var isExist = false
        for (photo in listAlbum) {
            if (photo.name == name && path == photo.pathFolder) {
                isExist = true
            }
        }
        return isExist
    }

    // Returns the last album whose folder matches, or 0 when none does
    private fun getPositionFromName(name: String): Int {
        val size: Int = listAlbum.size
        var position = 0
        for (i in 0 until size) {
            val pathFolder = listAlbum[i].pathFolder
            if (pathFolder != null && name == pathFolder) {
                position = i
            }
        }
        return position
    }

    /**
     * Splitting "/a/b.jpg" gives ["", "a", "b.jpg"]; every part but the last is joined with "/",
     * giving "/a/". A path with no "/" yields "".
     */
    private fun getFolderFromImage(url: String): String {
        val arrays = url.split("/")
        val sb = StringBuffer()
        val length = arrays.size
        for (i in 0 until length - 1) {
            sb.append(arrays[i] + "/")
        }
        return sb.toString()
    }

}
