/*
 * Hosts the navigation graph and relays keyboard height and back presses to it. onCreate gets
 * MainViewModel, starts KeyboardHeightProvider once the root layout is posted, and loads three
 * boolean preferences into viewModel.mySettings. The activity registers itself as keyboard
 * observer in onResume, clears it in onPause and closes the provider in onDestroy, so callbacks
 * only arrive while it is in the foreground. Back presses go to SearchFragment's handler when that
 * fragment is the primary navigation fragment.
 */
package com.melrorex.smartsearch

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.melrorex.smartsearch.helper.PrefUtils
import com.melrorex.smartsearch.model.MySettings
import com.melrorex.smartsearch.ui.search.SearchFragment
import com.melrorex.smartsearch.utils.keyboard.KeyboardHeightObserver
import com.melrorex.smartsearch.utils.keyboard.KeyboardHeightProvider
import java.io.File

class MainActivity : AppCompatActivity(), KeyboardHeightObserver {

    private lateinit var keyboardHeightProvider: KeyboardHeightProvider
    private var mFileCamera: File? = null
    lateinit var viewModel: MainViewModel
    /**
     * postValue lets keyboard callbacks from any thread deliver the height on the main thread.
     */
    private val keyboard = MutableLiveData<Int>()
    var startToSearchFrom = SearchFrom.MAIN

    enum class SearchFrom {
        MAIN, HISTORY, EDIT, SEARCH_TEXT
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        setContentView(R.layout.activity_main)

        keyboardHeightProvider = KeyboardHeightProvider(this)

        val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        // post delays starting the provider until the root layout has been attached and the
        // message queue reaches it.
        rootLayout?.post { keyboardHeightProvider.start() }
        getMySettings()

    }

    private var pref: PrefUtils? = null
    private fun getMySettings() {
        pref = PrefUtils.getInstance(this)
        // Each setting falls back to true when the key is absent or pref is null.
        val multiSearch = pref?.getBoolean("MULTI_SEARCH", true) ?: true
        val saveSearch = pref?.getBoolean("SAVE_SEARCH", true) ?: true
        val safeSearch = pref?.getBoolean("SAFE_SEARCH", true) ?: true

        viewModel.mySettings = MySettings(multiSearch, saveSearch, safeSearch)

    }

    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, com.ehteco.smartsearch.R.id.nav_host_fragment).navigateUp()
    }

    override fun onBackPressed() {
        // Both !! calls throw if the layout has no nav host or no primary navigation fragment is
        // set.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        when (val currentFragment = navHost.childFragmentManager.primaryNavigationFragment!!) {
            is SearchFragment -> {
                // While SearchFragment is showing, its SearchHandler takes the back press and
                // super.onBackPressed is not called, so the activity does not pop or finish here.
                currentFragment.SearchHandler().onBackPress()
            }
            else ->
                super.onBackPressed()
        }
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        keyboard.postValue(height)
    }

    override fun onPause() { // Make sure there is no observer
        // Clearing the observer stops height callbacks reaching a paused activity; onResume
        // registers it again.
        keyboardHeightProvider.setKeyboardHeightObserver(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider.setKeyboardHeightObserver(this)
    }

    override fun onDestroy() {
        keyboardHeightProvider.close()
        super.onDestroy()
    }

    /**
     * Returns null when no nav host exists, unlike onBackPressed, which throws in that case.
     */
    fun getCurrentFragment(): Fragment? {
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) ?: return null

        val navChild = navHost.childFragmentManager

        return navChild.primaryNavigationFragment
    }

    companion object {
        var REQUEST_CAPTURE_IMAGE = 145
        var isNotCheckingPermission = true

    }
}
