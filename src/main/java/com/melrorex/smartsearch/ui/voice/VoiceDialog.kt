package com.melrorex.smartsearch.ui.voice

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

import com.melrorex.smartsearch.MainActivity
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.DialogVoiceBinding
import com.melrorex.smartsearch.helper.AudioHelper
import com.melrorex.smartsearch.helper.Const
import com.melrorex.smartsearch.helper.Utils
import com.melrorex.smartsearch.model.MyImage

import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.bundleOf

/**
 * DialogFragment subclass for handling voice input and displaying a dialog.
 *
 * This dialog provides functionality for:
 * - Recording and processing voice input
 * - Displaying recognized text
 * - Initiating searches based on recognized text
 * - Handling various states of voice recognition
 */
class VoiceDialog : DialogFragment(), IVoiceListener, RecognitionListener {

    /**
     * Set by back, close and onPause. Checked by the delayed search after a final result, and
     * cleared again in onResume, which runs a search that a pause held back.
     */
    private var isCancel: Boolean = false
    /**
     * True from onReadyForSpeech until end of speech, an error or final results. onPause and the
     * audio callback act only while it is set.
     */
    private var isRecognizing = false
    private var currentState: StateVoice = StateVoice.READY
    private var currentText: String = ""
    private lateinit var textReady: String
    private lateinit var textListening: String
    private lateinit var textNoSignal: String
    private lateinit var binding: DialogVoiceBinding
    private lateinit var recognizerIntent: Intent
    private lateinit var speechRecognizer: SpeechRecognizer
    private lateinit var mAudioHelper: AudioHelper

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back is routed to navigateUp() rather than the default cancel, so isCancel is set and
        // the nav back stack stays in sync with the dialog.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                navigateUp()
            }
        }
    }

    /**
     * Called to create the dialog's view hierarchy.
     *
     * This method inflates the layout and sets up the dialog window properties.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogVoiceBinding.inflate(inflater, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return binding.root
    }

    /**
     * Called after the activity has been created and it's safe to use findViewById().
     *
     * This method is where we initialize the dialog content, set up data binding,
     * and perform any necessary setup operations.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Blocks the default back and outside-touch cancel; back is handled by the dialog override
        // in onCreateDialog.
        isCancelable = false

        // Initialize
        initTextTitle()

        // Data binding
        binding.currentText = textReady
        binding.listener = this

        // Update data of View
        updateText()
        updateState()
        // Must run before onResume, which uses speechRecognizer, recognizerIntent and
        // mAudioHelper.
        initViews()
    }

    /**
     * Called when the Fragment is resumed.
     *
     * This method starts the speech recognizer if audio can be requested.
     */
    override fun onResume() {
        super.onResume()
        // Listening starts automatically only in READY. After NO_SIGNAL or DONE, resuming does not
        // restart it; the mic tap (onRecord) does.
        if (currentState == StateVoice.READY) {
            // Request audio
            if (mAudioHelper.requestAudio()) {
                speechRecognizer.startListening(recognizerIntent)
            }
        }
        if (currentState == StateVoice.DONE && isCancel) searchWithText(currentText)
        // Cleared after the listening check so a result arriving after the user returns can still
        // trigger the search.
        isCancel = false
    }

    /**
     * Called when the Fragment is paused.
     *
     * This method ensures that speech recognition is stopped when the fragment is not visible.
     */
    override fun onPause() {
        // Marks the session cancelled so a pending delayed search does not navigate while the
        // fragment is paused.
        isCancel = true
        if (isRecognizing) {
            speechRecognizer.stopListening()
            mAudioHelper.stopRequestAudio()
        }
        super.onPause()
    }

    /**
     * Called when the view hierarchy associated with the fragment is being removed.
     *
     * This method is responsible for cleaning up resources, such as stopping and destroying
     * the SpeechRecognizer instance, to prevent memory leaks.
     */
    override fun onDestroyView() {
        // Stop SpeechRecognizer
        speechRecognizer.stopListening()
        speechRecognizer.cancel()
        // After destroy() this recognizer cannot be reused; initViews() creates a fresh one when
        // the view is rebuilt.
        speechRecognizer.destroy()
        super.onDestroyView()
    }

    /**
     * Initializes text title.
     */
    private fun initTextTitle() {
        textReady = getString(R.string.text_speak_now)
        textListening = getString(R.string.text_listening)
        textNoSignal = getString(R.string.text_no_signal)
        currentText = textReady
    }

    /**
     * Initializes view.
     */
    private fun initViews() {
        // Create SpeechRecognizer
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
        recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.toLanguageTag())
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            putExtra(
                RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, DELAY_VOICE
            )

        }
        speechRecognizer.setRecognitionListener(this)
        // The callback dismisses the dialog only when it reports a grant while recognition is
        // active.
        mAudioHelper = AudioHelper { isPermissionGranted ->
            if (isPermissionGranted && isRecognizing) {
                dismiss()
            }
        }
        binding.tvTitleVoice.setTypeface(binding.tvTitleVoice.typeface, Typeface.ITALIC)
    }

    /**
     * Updates both text and state in the binding.
     * This method ensures that both the text and state are updated simultaneously in the data binding.
     */
    private fun updateAllState() {
        binding.setCurrentText(currentText)
        binding.setState(currentState)
    }

    /**
     * Updates the state in the binding.
     * This method only updates the state in the data binding without changing the text.
     */
    private fun updateState() {
        binding.setState(currentState)
    }

    /**
     * Updates the text currentText in the binding.
     * This method only updates the text in the data binding without changing the state.
     */
    private fun updateText() {
        binding.setCurrentText(currentText)
    }

    /**
     * Searches based on the provided text.
     * This method checks the validity of the text and network availability before initiating a search.
     */
    private fun searchWithText(text: String) {
        // Searches only with non-blank text and an available network. Otherwise a missing network
        // is reported before blank text, so blank input offline shows the no-internet message.
        if (text.trim().isNotEmpty() && Utils.verifyAvailableNetwork(activity as AppCompatActivity)) {
            val search = MyImage().apply {
                path = ""
                timeSearch = Calendar.getInstance().timeInMillis
                textSearch = text
                url = Const.getUrlEngine(text)
            }
            val result = bundleOf("EXTRA_KEY_URL" to search.url, "EXTRA_KEY_SEARCH" to search)
            onNavigate(result)
        } else if (!Utils.verifyAvailableNetwork(activity as AppCompatActivity)) {
            onShowMessage(R.string.no_internet)
        } else if (text.trim().isEmpty()) {
            onShowMessage(R.string.empty_data)
        } else {
            onShowMessage(R.string.error)
        }
    }

    /**
     * Navigates to the search fragment with the given bundle of arguments.
     */
    private fun onNavigate(bundle: Bundle?) {
        try {
            // Set before navigating so the search screen sees the source as text search.
            if (activity is MainActivity) {
                (activity as MainActivity).startToSearchFrom = MainActivity.SearchFrom.SEARCH_TEXT
            }
            // The destination check skips navigation once the dialog has already left, e.g. a
            // second result or a late delayed search.
            if (activity != null && findNavController().currentDestination?.id == R.id.voiceDialog) {
                findNavController().navigate(R.id.action_voiceDialog_to_searchFragment, bundle)
            }
        } catch (e: IllegalArgumentException) {
            Log.e(
                "",
                "Multiple navigation attempts handled."
            )
        } catch (e: Exception) {
            Log.e(
                "",
                "Exception Multiple navigation attempts handled."
            )
        }
    }

    /**
     * Shows a toast message with the given message Int Res id.
     */
    private fun onShowMessage(res: Int) {
        // Without a context the toast is skipped; requireContext() would throw.
        context ?: return
        Toast.makeText(requireContext(), getString(res), Toast.LENGTH_LONG).show()
    }

    /**
     * Navigates up to the previous fragment.
     */
    private fun navigateUp() {
        isCancel = true
        if (activity != null && findNavController().currentDestination?.id == R.id.voiceDialog) {
            findNavController().navigateUp()
        }
    }

    /**
     * Called when the close icon is clicked.
     * This method handles the navigation when the dialog is closed.
     */
    override fun onClose() {
        navigateUp()
    }

    /**
     * Called when the microphone icon is clicked.
     * This method restarts the speech recognition process when appropriate.
     */
    override fun onRecord() {
        // Mic taps are ignored unless the last attempt ended with a timeout or no match.
        if (currentState != StateVoice.NO_SIGNAL) return
        if (mAudioHelper.requestAudio()) {
            speechRecognizer.startListening(recognizerIntent)
        }
    }

    /**
     * Called when the speech recognition service is ready for speech input.
     * This method updates the UI to reflect that speech input can begin.
     */
    override fun onReadyForSpeech(params: Bundle?) {
        isRecognizing = true
        currentText = textReady
        currentState = StateVoice.READY
        updateAllState()
    }

    /**
     * Called when speech input begins.
     * This method updates the UI to reflect that speech input is in progress.
     */
    override fun onBeginningOfSpeech() {
        currentText = textListening
        currentState = StateVoice.LISTENING
        updateAllState()
    }

    /**
     * Called when speech input ends.
     * This method stops requesting audio from the user.
     */
    override fun onEndOfSpeech() {
        isRecognizing = false
        // Audio is released as soon as speech ends, before final results arrive.
        mAudioHelper.stopRequestAudio()
    }

    /**
     * Called when an error occurs during speech recognition.
     * This method handles different types of errors during speech recognition:
     * - For network, server and client errors, it shows a toast to the user with a message indicating that
     *   network is not available and dismisses the dialog.
     * - For ERROR_SPEECH_TIMEOUT or ERROR_NO_MATCH, it updates the UI state
     *   and text to indicate that no signal was detected.
     * @param error The error code indicating the type of error that occurred.
     */
    override fun onError(error: Int) {
        isRecognizing = false
        when (error) {
            // Other error codes leave the text and state unchanged, with only isRecognizing
            // cleared.
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT, SpeechRecognizer.ERROR_NETWORK, SpeechRecognizer.ERROR_SERVER, SpeechRecognizer.ERROR_CLIENT -> {
                // Without a context the method returns before dismiss(), so the dialog is not
                // dismissed.
                context ?: return
                Toast.makeText(
                    requireContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT
                )
                    .show()
                dismiss()
            }

            SpeechRecognizer.ERROR_SPEECH_TIMEOUT, SpeechRecognizer.ERROR_NO_MATCH -> {
                currentText = textNoSignal
                currentState = StateVoice.NO_SIGNAL
                updateAllState()
            }
        }
    }

    /**
     * Called when speech recognition results are available.
     * This method extracts the recognized speech text from the results and updates the UI.
     */
    override fun onResults(results: Bundle?) {
        isRecognizing = false
        results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.let {
            // Only the top-ranked result is used; a blank one leaves the current text and state as
            // they are.
            if (it[0].isNullOrBlank()) return
            currentText = it[0]
            currentState = StateVoice.DONE
            updateAllState()
            // Waits one second on the main thread so the recognized text stays on screen before
            // searching. isCancel is read only after the wait, so closing or pausing in that
            // second suppresses the search, as does a dialog that has left its activity.
            GlobalScope.launch(Dispatchers.Main) {
                delay(1000L)
                if (!isCancel && activity != null) {
                    // Searches currentText as it stands when the delay ends, not the value
                    // captured when the result arrived.
                    searchWithText(currentText)
                }
            }
        }
    }

    /**
     * Called when partial speech recognition results are available.
     * This method extracts the unstable text from the partial results and updates the UI.
     */
    override fun onPartialResults(partialResults: Bundle?) {
        // Partial text is read from the unstable-text key, not RESULTS_RECOGNITION.
        partialResults?.getStringArrayList("android.speech.extra.UNSTABLE_TEXT")
            ?.let {
                if (it[0].isNullOrBlank()) return
                currentText = it[0]
                currentState = StateVoice.TYPING
                updateAllState()
            }
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        // no-op
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
        // no-op
    }

    override fun onRmsChanged(rmsdB: Float) {
        // no-op
    }

    companion object {

        /** Silence length in milliseconds after which speech input is considered complete */
        private const val DELAY_VOICE: Long = 2000
    }
}
