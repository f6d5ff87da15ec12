/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
 * item_image (and item_camera's imvPress); the plugin doesn't run in a Maven build.
 */
package kotlinx.android.synthetic.main.item_image.view

import android.view.View
import android.widget.ImageView
import com.melrorex.smartsearch.R

val View.imvPress: View get() = findViewById(R.id.imvPress)
val View.imvImage: ImageView get() = findViewById(R.id.imvImage)
val View.imvCrop: View get() = findViewById(R.id.imvCrop)
val View.ivGif: View get() = findViewById(R.id.ivGif)
