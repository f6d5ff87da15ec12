/*
 * Callbacks the splash layout's buttons use to skip or advance the intro.
 */
package com.melrorex.smartsearch.ui.splash

interface ISplashListener {

    fun onSkip()

    fun onNext()

}
