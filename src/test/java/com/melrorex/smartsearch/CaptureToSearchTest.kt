/*
 * Drives the app under Robolectric the way a person would, tapping through the home, camera,
 * gallery, preview and editor screens. Each test checks what its search uploads to a local image
 * search server. setUp clears the process singletons and starts that server, which sets the upload
 * URL property that SearchEngine reads; tearDown stops the server and clears the property. Uploads
 * run on background threads, so the tests poll with waitUntil, which advances the main looper's
 * clock while waiting. The last test leaves permissions ungranted to reach the storage refusal
 * dialog.
 */
package com.melrorex.smartsearch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.karumi.dexter.DexterActivity
import com.melrorex.gifdecode.GifDecoder
import com.melrorex.gifencode.AnimatedGifEncoder
import com.melrorex.imagesearchserver.ImageSearchServer
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Native graphics make bitmaps really encode and decode, which the byte and size checks depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureToSearchTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ImageSearchServer
    /**
     * The album title must show this folder's name after the album is picked.
     */
    private val photos get() = File(app.filesDir, "DCIM")

    @Before
    fun setUp() {
        // The singletons are dropped before anything starts, so no preferences, database or
        // pending permission prompt carry over from the previous test.
        newProcess()
        server = imageSearchServer()
    }

    @After
    fun tearDown() = stop(server)

    /**
     * Waits for the first upload. single fails if more than one has arrived, so each call expects
     * exactly one upload since the list was last cleared.
     */
    private fun uploadedPicture(): Bitmap {
        waitUntil("the upload") { server.uploads.isNotEmpty() }
        return BitmapFactory.decodeFile(server.uploads.single().file.path)
    }

    private fun gridItem(activity: MainActivity, list: Int, position: Int): View {
        val grid = activity.findViewById<RecyclerView>(list)
        // A holder exists only after the RecyclerView has laid out that position, which happens on
        // later passes of the main looper.
        waitUntil("item $position") { grid.findViewHolderForAdapterPosition(position) != null }
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun camera(activity: MainActivity): CameraView {
        // Opens the camera from the home screen's camera icon and waits until the camera screen is
        // current.
        tap(activity.findViewById(R.id.imvCamera))
        waitUntil("the camera") { activity.navController.currentDestination?.id == R.id.cameraFragment }
        return activity.findViewById(R.id.camera)
    }

    /** What the camera hands on when a shot is taken: no camera device exists here. */
    private fun shoot(camera: CameraView, jpeg: ByteArray) {
        // Builds the PictureResult through its declared Stub constructor by reflection, with the
        // stub's data set to the JPEG bytes.
        val stub = Class.forName("com.otaliastudios.cameraview.PictureResult\$Stub").getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
        stub.javaClass.getField("data").set(stub, jpeg)
        val result = PictureResult::class.java.getDeclaredConstructor(stub.javaClass).apply { isAccessible = true }.newInstance(stub)
        @Suppress("UNCHECKED_CAST")
        val listeners = CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(camera) as List<CameraListener>
        listeners.forEach { it.onPictureTaken(result) }
        idle()
    }

    @Test
    fun aShotFromTheCameraIsPreviewedSavedAndSearched() {
        grantAll()
        val activity = launchHome()
        val camera = camera(activity)
        // the host has no camera: its error reopens the camera once, then the messages stop
        fun messagesAfterASecond() = repeat(10) { idle(100); Thread.sleep(100) }.let { ShadowToast.shownToastCount() }
        // Equal toast counts over two one-second windows mean that no new messages are appearing.
        assertEquals(messagesAfterASecond(), messagesAfterASecond())
        val flash = activity.findViewById<View>(R.id.imvFlash)
        tap(flash)
        assertTrue(flash.isSelected)
        tap(flash)
        assertTrue(!flash.isSelected)
        val facing = camera.facing
        // The third child of the tool row switches the camera facing; the assertion only needs the
        // facing to differ from before.
        tap((activity.findViewById<View>(R.id.clTools) as android.view.ViewGroup).getChildAt(2))
        assertTrue(camera.facing != facing)
        tap((activity.findViewById<View>(R.id.camera).parent as android.view.ViewGroup).getChildAt(1)) // cancel
        waitUntil("home") { activity.navController.currentDestination?.id == R.id.mainFragment }
        camera(activity)

        // Creates a 60 x 40 blue JPEG at quality 90. The assertion below requires the uploaded
        // file to be exactly these bytes.
        val shot = ByteArrayOutputStream().also {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        shoot(activity.findViewById(R.id.camera), shot)
        assertEquals(R.id.previewFragment, activity.navController.currentDestination?.id)
        tap(activity.findViewById(R.id.tvContinue))
        // Waits on the same uploads list, then single requires that exactly one upload arrived.
        assertArrayEquals(shot, server.uploads.also { waitUntil("the upload") { it.isNotEmpty() } }.single().file.readBytes())
        waitUntil("the results page") { activity.navController.currentDestination?.id == R.id.searchFragment }
    }

    @Test
    fun aPictureFromTheGalleryIsPreviewedAndSearched() {
        grantAll()
        // A 50 x 20 PNG, registered in the photo library so the gallery lists it.
        val file = picture(photos, "beach.png", 50, 20)
        PhotoLibrary.install(photos).add(file)
        val activity = launchHome()
        camera(activity)
        tap(activity.findViewById(R.id.imvCircle))
        waitUntil("the gallery") { activity.navController.currentDestination?.id == R.id.galleryFragment }
        tap(activity.findViewById(R.id.lPickAlbum))
        // Opens the album at position 1 of the album list; the title check confirms that it is the
        // DCIM folder.
        tap(gridItem(activity, R.id.rcvAlbum, 1))
        waitUntil("the album") { activity.findViewById<TextView>(R.id.txtTitle).text == "DCIM" }
        tap(gridItem(activity, R.id.rcvMyImage, 0).findViewById(R.id.imvPress))
        waitUntil("the preview") { activity.navController.currentDestination?.id == R.id.previewFragment }
        tap(activity.findViewById(R.id.tvCrop))
        waitUntil("the editor") { activity.navController.currentDestination?.id == R.id.editFragment }
        // Leaves the editor with back and no edits; the upload is then compared byte for byte with
        // the original file.
        tap(activity.findViewById(R.id.imgBack))
        waitUntil("the preview") { activity.navController.currentDestination?.id == R.id.previewFragment }
        tap(activity.findViewById(R.id.tvContinue))
        assertArrayEquals(file.readBytes(), server.uploads.also { waitUntil("the upload") { it.isNotEmpty() } }.single().file.readBytes())
    }

    @Test
    fun anEditedPictureIsCroppedToItsRatioTurnedAndSearched() {
        grantAll()
        PhotoLibrary.install(photos).add(picture(photos, "wide.png", 40, 30))
        val activity = launchHome()
        tap(gridItem(activity, R.id.rcvImages, 1).findViewById(R.id.imvCrop))
        waitUntil("the editor") { activity.navController.currentDestination?.id == R.id.editFragment }
        val ratios = activity.findViewById<RecyclerView>(R.id.rcvRatio)
        waitUntil("the ratios") { ratios.findViewHolderForAdapterPosition(1) != null }
        tap(ratios.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("Square", ratios.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvRatio).text)
        tap(activity.findViewById(R.id.imgNext))
        val uploaded = uploadedPicture()
        // Square applied to a 40 x 30 picture keeps a 30 x 30 area, the length of the shorter
        // side.
        assertEquals(30, uploaded.width)
        assertEquals(30, uploaded.height)

        // Cleared so that uploadedPicture's single sees only the second upload.
        server.uploads.clear()
        tap(activity.findViewById(R.id.imgBack)) // from the results back to home
        waitUntil("home") { activity.navController.currentDestination?.id == R.id.mainFragment }
        tap(gridItem(activity, R.id.rcvImages, 1).findViewById(R.id.imvCrop))
        waitUntil("the editor") { activity.navController.currentDestination?.id == R.id.editFragment }
        val reset = activity.findViewById<View>(R.id.tvReset)
        tap(activity.findViewById(R.id.cslFlip))
        // A flip shows Reset; tapping Reset undoes the flip and hides it again, so only the
        // rotation below reaches the upload.
        assertTrue(reset.isShown)
        tap(reset)
        assertTrue(!reset.isShown)
        tap(activity.findViewById(R.id.cslRotate))
        tap(activity.findViewById(R.id.imgNext))
        val turned = uploadedPicture()
        // The turn swaps the sides, so a 40 x 30 picture uploads as 30 x 40.
        assertEquals(30, turned.width)
        assertEquals(40, turned.height)
    }

    @Test
    fun aGifIsDecodedEditedFrameByFrameAndSearchedAsAGif() {
        grantAll()
        photos.mkdirs()
        val gif = File(photos, "wave.gif")
        // Writes a three-frame 40 x 30 GIF, red, then green, then blue, for the editor to decode.
        gif.outputStream().use { out ->
            AnimatedGifEncoder().run {
                setRepeat(0)
                start(out)
                listOf(Color.RED, Color.GREEN, Color.BLUE).forEach {
                    addFrame(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(it) })
                }
                finish()
            }
        }
        PhotoLibrary.install(photos).add(gif)
        val activity = launchHome()
        tap(gridItem(activity, R.id.rcvImages, 1).findViewById(R.id.imvCrop))
        waitUntil("the editor") { activity.navController.currentDestination?.id == R.id.editFragment }
        tap(activity.findViewById(R.id.cslFlip))
        tap(activity.findViewById(R.id.imgNext))
        // Allows 30 seconds, rather than the default 10, for the frame-by-frame work.
        waitUntil("the upload", 30_000) { server.uploads.isNotEmpty() }
        val decoder = GifDecoder()
        decoder.read(server.uploads.single().file.inputStream(), 0)
        // The upload must keep all three frames and a .gif name rather than become a single still
        // image.
        assertEquals(3, decoder.frameCount)
        decoder.advance()
        val first = decoder.nextFrame!!
        assertEquals(30, first.width)
        assertEquals(40, first.height)
        assertTrue(server.uploads.single().fileName.endsWith(".gif"))
    }

    @Test
    fun refusedStorageShowsThePermissionDialog() {
        // grantAll isn't called here, so launching home starts the permission request activity
        // instead of getting storage access at once.
        val activity = launchHome()
        val prompt = shadowOf(app).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, prompt.component?.className)
        // The prompt activity is built from the started intent, and every permission it requested
        // is answered as denied, as if a person refused.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, prompt).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        idle()
        // The newest dialog must show the storage-denied text while the app stays on the home
        // screen.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.permision_denied_storage), dialog.findViewById<TextView>(R.id.tvMessageDialog).text)
        assertEquals(R.id.mainFragment, activity.navController.currentDestination?.id)
    }
}
