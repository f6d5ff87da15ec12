/*
 * Declares the three bindable variables of the settings layout: an ISettingListener, a MySettings
 * holding the switch values, and a Boolean safeEditable. The layout gives no view an id, so this
 * type exposes no views. The subclass implements the setters to store each value and schedule a
 * rebind, and the getters return what was stored, or null before any set.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.melrorex.smartsearch.R;

/**
 * Base type for the fragment_setting binding: the three search switches.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
    @Bindable
    protected com.melrorex.smartsearch.ui.setting.ISettingListener mListener;

    @Bindable
    protected com.melrorex.smartsearch.model.MySettings mMySetting;

    /**
     * Boxed, so it can be null; the subclass reads null as false and disables the safe-search
     * switch.
     */
    @Bindable
    protected java.lang.Boolean mSafeEditable;

    /**
     * There are no id views to pass; _localFieldCount is the number of observed fields, and the
     * subclass passes 0.
     */
    protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setListener(@Nullable com.melrorex.smartsearch.ui.setting.ISettingListener listener);

    @Nullable
    public com.melrorex.smartsearch.ui.setting.ISettingListener getListener() {
        return mListener;
    }

    public abstract void setMySetting(@Nullable com.melrorex.smartsearch.model.MySettings mySetting);

    @Nullable
    public com.melrorex.smartsearch.model.MySettings getMySetting() {
        return mMySetting;
    }

    public abstract void setSafeEditable(@Nullable java.lang.Boolean safeEditable);

    @Nullable
    public java.lang.Boolean getSafeEditable() {
        return mSafeEditable;
    }

    /**
     * With attachToRoot true the layout is added to root; otherwise root only lends layout params.
     */
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so a component set there applies here.
        return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
