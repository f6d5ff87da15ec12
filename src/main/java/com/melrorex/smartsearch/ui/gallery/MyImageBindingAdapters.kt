/*
 * Data-binding adapters that layout XML attributes call to fill gallery, search, settings and
 * voice views from MyImage, MySettings, StateVoice and integer engine codes. Each adapter is
 * stateless and runs again whenever its bound expression changes. Images go through Glide, and the
 * click attributes wrap the bound listener in debouncing helpers with different delays.
 */
package com.melrorex.smartsearch.ui.gallery

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.model.MyImage
import com.melrorex.smartsearch.model.MySettings
import com.melrorex.smartsearch.ui.voice.StateVoice
import com.melrorex.smartsearch.utils.extension.canRunAction
import com.melrorex.smartsearch.utils.extension.onDebouncedClick
import com.melrorex.smartsearch.utils.extension.onItemEditClick
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@BindingAdapter("bindImageFromUrl")
fun bindImageFromUrl(view: ImageView, imageUrl: String?) {
    // A null URL and an empty URL are treated the same way: the view is hidden and nothing is
    // loaded.
    if (!imageUrl.isNullOrEmpty()) {
        view.visibility = View.VISIBLE
        // The two transforms run in order, so the corners are rounded by 14 px on the already
        // center-cropped bitmap; on a load failure the loading drawable is shown.
        Glide.with(view.context)
            .load(imageUrl)
            .error(R.drawable.loading)
            .transition(DrawableTransitionOptions.withCrossFade())
            .transform(CenterCrop(), RoundedCorners(14))
            .into(view)
    } else {
        view.visibility = View.GONE
    }
}

@BindingAdapter("isGone")
fun bindIsGone(view: View, myImage: MyImage) {
    // isGone and isGoneLine are exact opposites: an empty path hides a view bound with isGone and
    // shows a view bound with isGoneLine, so a layout can swap the two.
    if (myImage.path == "") {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
    }
}

@BindingAdapter("isGoneLine")
fun bindIsGoneLine(view: View, myImage: MyImage) {
    if (myImage.path == "") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

@BindingAdapter("nameText")
fun bindNameText(textView: TextView, myImage: MyImage) {
    // When textSearch is empty the view keeps whatever text it already had.
    if (myImage.textSearch.isNotEmpty()) {
        textView.text = myImage.textSearch
    }
}

@BindingAdapter("nameImage")
fun bindNameImage(textView: TextView, myImage: MyImage) {
    if (myImage.path.isNotEmpty()) {
        // The last segment after the final slash is shown, e.g. "/a/b/cat.jpg" gives "cat.jpg"; a
        // path ending in a slash gives an empty name.
        val path = myImage.path.split("/")
        textView.text = path[path.size - 1]
    }
}

@BindingAdapter("timeText")
fun bindTimeText(textView: TextView, myImage: MyImage) {
    // timeSearch is read as epoch milliseconds and formatted as 24-hour hours and minutes in the
    // device's default time zone.
    textView.text = SimpleDateFormat("HH:mm", Locale.US).format(Date(myImage.timeSearch))
}

@BindingAdapter("timeTextHeader")
fun bindTimeTextHeader(textView: TextView, myImage: MyImage) {
    val sdf = SimpleDateFormat("EE, MMM dd, yyyy", Locale.US)
    val cal = Calendar.getInstance()
    // Both dates use the same pattern, so equal strings mean the same weekday, month, day and
    // year, and only then is the "Today - " prefix added.
    val today = sdf.format(cal.timeInMillis)

    val calHeader = Calendar.getInstance()
    calHeader.timeInMillis = myImage.timeSearch
    val day = SimpleDateFormat("EE, MMM dd, yyyy", Locale.US).format(calHeader.time)
    textView.text = if (today == day) {
        "Today - $day"
    } else {
        day
    }
}

@BindingAdapter("textFromResId")
fun textFromResId(textView: TextView, resId: Int) {
    // resId must name a string resource, or getString throws Resources.NotFoundException.
    textView.text = textView.context.getString(resId)
}

@BindingAdapter("deboundClick")
fun View.onDeboundClick(listener: View.OnClickListener) {
    // The listener receives this view itself, not the view passed to the debounced lambda.
    this.onDebouncedClick {
        listener.onClick(this)
    }
}


@BindingAdapter("debounceEditClick")
fun View.onDebounceEditClick(listener: View.OnClickListener) {
    this.onItemEditClick(350) {
        listener.onClick(this)
    }
}

@BindingAdapter("debounceClick")
fun View.onDebounceClick(listener: View.OnClickListener) {
    this.onDebouncedClick {
        listener.onClick(this)
    }
}

@BindingAdapter("clickWithDebounce")
fun View.onClickWithDebounce(listener: View.OnClickListener) {
    // The delay of 350 is passed explicitly; shortClick below passes 100.
    this.onDebouncedClick(delayBetweenClicks = 350) {
        listener.onClick(this)
    }
}

@BindingAdapter("shortClick")
fun View.onShortClick(listener: View.OnClickListener) {
    this.onDebouncedClick(delayBetweenClicks = 100) {
        listener.onClick(this)
    }
}
// type: 1 = multi search, 2 = save search, anything else = safe search
@BindingAdapter(value = ["switchListener", "typeSetting"], requireAll = true)
fun switchListener(view: SwitchCompat, setting: MySettings?, type: Int) {
    // This replaces any earlier listener on the switch. The setting object is changed in place and
    // nothing else is notified here; with a null setting a toggle changes only the switch.
    view.setOnCheckedChangeListener { _, isChecked ->
        canRunAction(500)
        setting?.apply {
            when (type) {
                1 -> multiSearch = isChecked
                2 -> saveSearch = isChecked
                else -> {
                    safeSearch = isChecked
                }
            }
        }
    }
}

@BindingAdapter("updateBackgroundAlbum")
fun updateBackgroundAlbum(view: LinearLayout, isSelected: Boolean) {
    view.setBackgroundResource(if (isSelected) R.color.color_album_selected else android.R.color.transparent)
}

@BindingAdapter("updateStateVoice")
fun updateStateVoice(view: AppCompatImageView, voiceState: StateVoice) {
    when (voiceState) {
        // Three states share one icon; any state not listed leaves the current image unchanged.
        StateVoice.READY, StateVoice.LISTENING, StateVoice.TYPING -> {
            view.setImageResource(R.drawable.ic_voice_on)
        }
        StateVoice.NO_SIGNAL -> {
            view.setImageResource(R.drawable.ic_voice_off_state)
        }
        StateVoice.DONE -> {
            view.setImageResource(R.drawable.ic_voice_checked)
        }
        else -> {}
    }
}

@BindingAdapter("updateVisibilityVoice")
fun updateVisibilityVoice(view: TextView, voiceState: StateVoice) {
    when (voiceState) {
        StateVoice.TYPING, StateVoice.DONE -> {
            // The view with id tvTitleVoice always has the opposite visibility of every other
            // TextView bound this way: TYPING or DONE hides the title and shows the others, and
            // any other state does the reverse.
            if (view.id == R.id.tvTitleVoice) {
                view.visibility = View.GONE
            }else{
                view.visibility = View.VISIBLE
            }
        }
        else -> {
            if (view.id == R.id.tvTitleVoice) {
                view.visibility = View.VISIBLE
            }else{
                view.visibility = View.GONE
            }
        }
    }
}


@BindingAdapter("setEngineIcon")
fun setEngineIcon(view: ImageView, engine: Int?) {
    // A null engine leaves the view untouched. Codes outside 2 to 9, including 0 and 1, fall back
    // to the drawable in the else branch.
    engine?.let {
        val url = when (engine) {
            2 -> R.drawable.ic_bing
            3 -> R.drawable.ic_yahoo
            4 -> R.drawable.ic_yandex
            5 -> R.drawable.ic_pinterest
            6 -> R.drawable.ic_flickr
            7 -> R.drawable.ic_picsearch
            8 -> R.drawable.ic_getty_image
            9 -> R.drawable.ic_naver
            else -> R.drawable.ic_google
        }
        // Glide loads the local drawable resource id here, not a URL, despite the variable name.
        Glide.with(view.context)
            .load(url)
            .into(view)
    }
}

@BindingAdapter("setNameAsEngine")
fun setNameAsEngine(view: TextView, engine: Int?) {
    engine?.let {
        // A null engine leaves the previous text in place.
        view.setText(Const.getNameEngine(engine))
    }
}
