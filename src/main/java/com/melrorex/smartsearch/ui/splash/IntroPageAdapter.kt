/*
 * Supplies ViewPager pages for the intro, one per ContentIntro entry in declaration order.
 * instantiateItem inflates the entry's layout, loads its background drawable with Glide, adds the
 * view to the container and returns that same view as the page key. isViewFromObject and
 * destroyItem depend on that key being the view itself.
 */
package com.melrorex.smartsearch.ui.splash

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.melrorex.smartsearch.R

class IntroPageAdapter(context: Context) : PagerAdapter() {
    private var mContext: Context = context

    override fun getCount(): Int {
        // With the three ContentIntro entries this is 3.
        return ContentIntro.values().size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Position is the enum ordinal: 0 gives FIRST and 2 gives THIRD.
        val content = ContentIntro.values()[position]
        val layoutInflater = LayoutInflater.from(mContext)

        val carouselView = layoutInflater.inflate(content.layoutResId, container, false)
        // The layout's root must be a ViewGroup, or this cast throws.
        val vgContainer = carouselView as ViewGroup

        when (content) {
            ContentIntro.FIRST -> {
                // If the id is not found, ?.also skips the image load and the page still shows.
                carouselView.findViewById<AppCompatImageView>(R.id.ivIntro1)
                    ?.also { loadSrc(it, R.drawable.bg_intro_1) }
            }
            ContentIntro.SECOND -> {
                carouselView.findViewById<AppCompatImageView>(R.id.ivIntro2)
                    ?.also { loadSrc(it, R.drawable.bg_intro_2) }
            }
            ContentIntro.THIRD -> {
                carouselView.findViewById<AppCompatImageView>(R.id.ivIntro3)
                    ?.also { loadSrc(it, R.drawable.bg_intro_3) }
            }
        }

        container.addView(vgContainer)

        // The view doubles as the key object, so the equality check in isViewFromObject matches
        // it.
        return vgContainer
    }

    private fun loadSrc(imageView: AppCompatImageView?, @DrawableRes res: Int) {
        // Skips loading when the view or its context is null.
        if (imageView?.context != null) {
            Glide.with(imageView)
                .load(res)
                .into(imageView)
        }
    }
}
