package com.melrorex.smartsearch.ui.voice

/**
 * Interface for handling voice-related actions in the application.
 */
interface IVoiceListener {

    /**
     * Called when a voice recording action is initiated.
     */
    fun onRecord()

    /**
     * Called when the voice-related dialog or action should be closed.
     */
    fun onClose()
}
