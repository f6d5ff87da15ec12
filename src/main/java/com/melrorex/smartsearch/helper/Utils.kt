package com.melrorex.smartsearch.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.net.URI
import java.net.URLDecoder

object Utils {

    /** Root of the app's folders on external storage. */
    val rootPath: String get() = Environment.getExternalStorageDirectory().absolutePath

    /** Temporary crops; emptied when the home screen starts. */
    val dirPath: String get() = rootPath + File.separator + Const.MY_FOLDER + File.separator + Const.CROP_FOLDER

    /** The last photo added to the photo library. */
    var mPath: String = ""

    fun verifyAvailableNetwork(activity: AppCompatActivity): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun getThumbnailFolder(): String {
        val folder = File(rootPath + File.separator + Const.MY_FOLDER + File.separator + Const.THUMBNAIL)
        folder.mkdirs()
        return folder.absolutePath
    }

    /** The dialog's root grows into place. */
    fun animateDialog(view: View?) {
        view ?: return
        view.scaleX = 0.8f
        view.scaleY = 0.8f
        view.alpha = 0f
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start()
    }

    fun getPathFromURI(context: Context?, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        context ?: return null
        val column = MediaStore.Images.Media.DATA
        return context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(column)) else null
        }
    }

    /** A new file in [dirPath] for a cropped picture. */
    fun createSaveUri(context: Context): Uri {
        val folder = File(dirPath)
        folder.mkdirs()
        return Uri.fromFile(File(folder, "crop_" + System.currentTimeMillis() + ".jpg"))
    }

    /** The search text of a URL that [Const.getUrlEngine] made; "" when it holds none. */
    fun getSearchTextFromUrl(url: String): String {
        val uri = try {
            URI(url)
        } catch (e: Exception) {
            return ""
        }
        val params = uri.rawQuery?.split("&")?.associate {
            it.substringBefore("=") to it.substringAfter("=", "")
        } ?: emptyMap()
        val raw = listOf("q", "p", "text", "query").firstNotNullOfOrNull { params[it] }
            ?: uri.rawPath?.takeIf { it.startsWith("/photos/") }?.removePrefix("/photos/")
            ?: return ""
        return URLDecoder.decode(raw, "utf-8")
    }
}
