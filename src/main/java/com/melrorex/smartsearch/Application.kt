/*
 * Sets up process-wide state at startup: it stores this instance in the companion property, loads
 * the search-engine list, and hands the Firebase Remote Config instance to the RemoteConfigs
 * holder before applying XML defaults and starting a fetch.
 */
package com.melrorex.smartsearch

import com.melrorex.smartsearch.staticdata.SearchEngine
import com.melrorex.smartsearch.utils.RemoteConfigs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class Application : android.app.Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
        SearchEngine.getList(this)
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfigs = RemoteConfigs.getInstance()
        remoteConfigs.setConfig(firebaseRemoteConfig)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config)
        // A minimum fetch interval of 0 treats cached values as stale, so every launch asks the
        // server; only a successful fetch leads to activation.
        firebaseRemoteConfig.fetch(0).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                RemoteConfigs.getInstance().config.fetchAndActivate()
            }
        }
    }

    companion object {
        var app: Application? = null
            private set
    }
}
