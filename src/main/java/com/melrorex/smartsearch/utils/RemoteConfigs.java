/*
 * Holds one shared Firebase Remote Config reference in a lazily created static instance. getConfig
 * returns null until a caller has passed a config to setConfig.
 */
package com.melrorex.smartsearch.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigs {

    private FirebaseRemoteConfig config;

    private static RemoteConfigs remoteConfigs;

    public FirebaseRemoteConfig getConfig() {
        return config;
    }

    public void setConfig(FirebaseRemoteConfig config) {
        this.config = config;
    }

    public static RemoteConfigs getInstance(){
        if (remoteConfigs==null){
            remoteConfigs = new RemoteConfigs();
        }
        return remoteConfigs;

    }
}
