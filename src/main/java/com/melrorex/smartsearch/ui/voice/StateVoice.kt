package com.melrorex.smartsearch.ui.voice

/**
 * Enum class representing the state of the voice state.
 *
 */
enum class StateVoice {

    /** Ready for speech, dialog is "Speak now" */
    READY,

    /** Speaker is speaking, dialog is "Listening" */
    LISTENING,

    /** Partial results are available, dialog shows what was recognized so far */
    TYPING,

    /** Speech timed out or no match was found */
    NO_SIGNAL,

    /** Convert voice to text success*/
    DONE
}
