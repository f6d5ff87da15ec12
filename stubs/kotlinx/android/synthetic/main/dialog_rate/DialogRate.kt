/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
 * dialog_rate; the plugin doesn't run in a Maven build.
 */
package kotlinx.android.synthetic.main.dialog_rate

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import com.melrorex.smartsearch.R

val Dialog.maybeLater: TextView get() = findViewById(R.id.maybeLater)
val Dialog.imgStar1: ImageView get() = findViewById(R.id.imgStar1)
val Dialog.imgStar2: ImageView get() = findViewById(R.id.imgStar2)
val Dialog.imgStar3: ImageView get() = findViewById(R.id.imgStar3)
val Dialog.imgStar4: ImageView get() = findViewById(R.id.imgStar4)
val Dialog.imgStar5: ImageView get() = findViewById(R.id.imgStar5)
