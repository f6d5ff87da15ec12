/*
 * Callbacks that let a fragment ask to return home or open another Fragment.
 */
package com.melrorex.smartsearch.interfaces

import androidx.fragment.app.Fragment

interface OnFragmentInteractListener {
    fun onBackToHome()
    fun onOpenFragment(fragment: Fragment)
}
