/*
 * Contract the settings layout calls through to request leaving the screen.
 */
package com.melrorex.smartsearch.ui.setting

interface ISettingListener {
    fun onBack()
}
