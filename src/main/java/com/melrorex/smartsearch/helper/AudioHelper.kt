package com.melrorex.smartsearch.helper

import android.content.Context
import android.media.AudioManager
import com.melrorex.smartsearch.Application

/**
 * Audio focus for voice search: held while the recogniser listens, so other sound pauses.
 * [onFocusChanged] tells whether focus is held after each change the system reports.
 */
class AudioHelper(private val onFocusChanged: (Boolean) -> Unit) : AudioManager.OnAudioFocusChangeListener {

    private val audioManager = Application.app!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** True when focus is granted. */
    fun requestAudio(): Boolean =
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    fun stopRequestAudio() {
        audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        onFocusChanged(focusChange == AudioManager.AUDIOFOCUS_GAIN)
    }
}
