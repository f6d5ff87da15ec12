/*
 * Runs the splash screen and the first-launch intro. Once the splash GIF is shown,
 * checkFirstInstall waits one second and then either reveals the intro ViewPager or navigates to
 * the main screen, depending on the is_first_install preference. Next, back and swipes all pass
 * through updateTextButton, which keeps the button label in step with the page. Finishing or
 * skipping the intro stores is_first_install as false, so later launches go straight home.
 */
package com.melrorex.smartsearch.ui.splash

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melrorex.smartsearch.R
import com.melrorex.smartsearch.databinding.FragmentSplashBinding
import com.melrorex.smartsearch.helper.PrefUtils

class SplashFragment : Fragment(), ISplashListener {

    private lateinit var binding: FragmentSplashBinding

    private lateinit var introAdapter: IntroPageAdapter

    private var pref: PrefUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hide status bar
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentSplashBinding.inflate(inflater, container, false).also {
            it.listener = this
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViews()
        initEvents()
    }

    private fun initViews() {
        pref = PrefUtils.getInstance(requireContext())

        // The intro starts off; only the delayed branch in checkFirstInstall switches it on.
        binding.isFirstInstall = false

        // The GIF is cached neither in memory nor on disk, so it is decoded again on each load.
        Glide.with(this)
            .asGif()
            .load(R.drawable.bg_splash)
            .centerCrop()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?,
                ) {
                    binding.imvSplash.setImageDrawable(resource)
                    resource.start()
                    binding.tvTitleSplash.visibility = View.VISIBLE
                    // The first-launch check waits for the GIF to be shown, or for the request to
                    // be cleared below.
                    checkFirstInstall()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    checkFirstInstall()
                }
            })
        introAdapter = IntroPageAdapter(requireContext())

        binding.vpSplash.adapter = introAdapter

        // Binds the page indicator to the pager so it follows the current page.
        binding.indicator.setViewPager(binding.vpSplash)
    }

    private fun initEvents() {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onPressBack()
                }
            })

        binding.vpSplash.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            // Keeps the button label correct when the user swipes instead of tapping.
            override fun onPageSelected(position: Int) {
                updateTextButton(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    private fun checkFirstInstall() {
        // A null pref and a missing key both count as a first install.
        val isFirstInstall = pref?.getBoolean("is_first_install", true) ?: true
        // Deletes the cache directory and everything under it each time this check runs.
        context?.cacheDir?.deleteRecursively()
        // After 1000 ms on the main thread, shows the intro on first install or goes home
        // otherwise.
        Handler(Looper.getMainLooper()).postDelayed({
            when (isFirstInstall) {
                true -> binding.isFirstInstall = true
                else -> navigateToHome()
            }
        }, 1000)

    }

    private fun navigateToHome() {
        // Navigates only while attached and still on the splash destination, so calls made after
        // leaving it are ignored.
        if (activity != null && findNavController().currentDestination?.id == R.id.splashFragment2) {
            findNavController().navigate(R.id.action_splashFragment2_to_mainFragment)
        }
    }

    private fun updateTextButton(position: Int) {
        // Moves the pager too, so onNext and onPressBack change pages through this method alone.
        binding.vpSplash.currentItem = position

        when {
            // With three pages, positions 0 and 1 show the next label and position 2 shows done.
            position < introAdapter.count - 1 -> {
                binding.btnNext.text = getString(R.string.text_next)
            }
            else -> {
                binding.btnNext.text = getString(R.string.text_done)
            }
        }
    }

    private fun onPressBack() {
        var current = binding.vpSplash.currentItem
        when {
            // From page 2, back goes to page 1 and the label returns to next; on page 0 the
            // activity finishes.
            current > 0 -> {
                current--
                updateTextButton(current)
            }
            else -> activity?.finish()
        }
    }

    override fun onSkip() {
        // Stored before navigating so the intro is not shown on the next launch.
        pref?.putBoolean("is_first_install", false)
        navigateToHome()
    }

    override fun onNext() {
        var current = binding.vpSplash.currentItem

        when {
            // From page 0 or 1 this advances; on the last page it completes the intro the same way
            // onSkip does.
            current < introAdapter.count - 1 -> {
                current++
                updateTextButton(current)
            }
            else -> {
                binding.btnNext.text = getString(R.string.text_done)
                pref?.putBoolean("is_first_install", false)
                navigateToHome()
            }
        }
    }

}
