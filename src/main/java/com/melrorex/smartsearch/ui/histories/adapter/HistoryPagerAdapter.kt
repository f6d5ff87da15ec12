/*
 * Supplies a ViewPager2 with pages from a fragment list held by reference. addFragments swaps in
 * the caller's own list, and the page count and each page come straight from it.
 */
package com.melrorex.smartsearch.ui.histories.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HistoryPagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {

    private var listFragment = mutableListOf<Fragment>()

    fun addFragments(fragments: MutableList<Fragment>) {
        listFragment = fragments
    }

    override fun getItemCount(): Int {
        return listFragment.size
    }

    override fun createFragment(position: Int): Fragment {
        return listFragment[position]
    }

}
