/*
 * Shows the settings screen by binding the activity-scoped MainViewModel's mySettings to the
 * layout. The layout's onBack call and the system back button both go through onBack, which writes
 * the three flags to pref and then calls onBackPressed.
 */
package com.melrorex.smartsearch.ui.setting

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.melrorex.smartsearch.MainViewModel
import com.melrorex.smartsearch.databinding.FragmentSettingBinding
import com.melrorex.smartsearch.helper.PrefUtils
import com.melrorex.smartsearch.ui.BaseFragment

class SettingFragment : BaseFragment(), ISettingListener {
    private lateinit var binding: FragmentSettingBinding
    private lateinit var viewModel: MainViewModel
    private var pref: PrefUtils? = null

    override fun setStatusBarColorGradient(): BarColor {
        return BarColor.WHITE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSettingBinding.inflate(inflater, container, false).also {
            it.listener = this
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViews()

        // Tied to viewLifecycleOwner, so this back handler is removed when the fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            })
    }

    private fun initViews() {
        // Scoped to the activity, so mySettings is the same instance other fragments of that
        // activity get.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        pref = PrefUtils.getInstance(requireContext())

        binding.apply {
            listener = this@SettingFragment
            mySetting = viewModel.mySettings
            // True only on API 27 (O_MR1) and above.
            safeEditable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
        }
    }

    override fun onBack() {
        viewModel.mySettings.let {
            pref?.putBoolean("MULTI_SEARCH", it.multiSearch)
            pref?.putBoolean("SAVE_SEARCH", it.saveSearch)
            pref?.putBoolean("SAFE_SEARCH", it.safeSearch)
        }
        // Runs after the writes, so the flags are stored before the screen is left.
        onBackPressed()
    }

}
