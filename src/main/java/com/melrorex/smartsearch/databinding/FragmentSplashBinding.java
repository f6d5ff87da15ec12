/*
 * Declares the typed view handles and the two bindable variables for fragment_splash, and inflates
 * the layout through the data binding library. A subclass supplies the setters, which store values
 * into the protected fields that the getters read back. The views are handed over once by the
 * constructor and never change.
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
 * Base type for the fragment_splash binding: the splash picture and the intro pages.
 */
public abstract class FragmentSplashBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.TextView btnNext;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imvSplash;

    @androidx.annotation.NonNull
    public final me.relex.circleindicator.CircleIndicator indicator;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitleSplash;

    @androidx.annotation.NonNull
    public final androidx.viewpager.widget.ViewPager vpSplash;

    /**
     * Boxed, so it can be null; the getter returns null until a value is set.
     */
    @Bindable
    protected java.lang.Boolean mIsFirstInstall;

    /**
     * Null until setListener runs; in the subclass a tap with no listener does nothing.
     */
    @Bindable
    protected com.melrorex.smartsearch.ui.splash.ISplashListener mListener;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the views come from
     * the subclass after it has mapped the inflated layout.
     */
    protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnNext
        , android.widget.ImageView imvSplash
        , me.relex.circleindicator.CircleIndicator indicator
        , android.widget.TextView tvTitleSplash
        , androidx.viewpager.widget.ViewPager vpSplash) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.imvSplash = imvSplash;
        this.indicator = indicator;
        this.tvTitleSplash = tvTitleSplash;
        this.vpSplash = vpSplash;
    }

    public abstract void setIsFirstInstall(@Nullable java.lang.Boolean isFirstInstall);

    @Nullable
    public java.lang.Boolean getIsFirstInstall() {
        return mIsFirstInstall;
    }

    public abstract void setListener(@Nullable com.melrorex.smartsearch.ui.splash.ISplashListener listener);

    @Nullable
    public com.melrorex.smartsearch.ui.splash.ISplashListener getListener() {
        return mListener;
    }

    /**
     * With attachToRoot true the layout is added to root; otherwise root only lends layout params.
     */
    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component from DataBindingUtil is passed, so bindings built here use
        // whatever default has been set app-wide.
        return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
