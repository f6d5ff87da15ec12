/*
 * Declares the dialog_voice title view and its three bindable variables, with getters here and
 * setters left to the generated subclass. inflate builds the layout and its binding in one step,
 * using the default component from DataBindingUtil.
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
 * Base type for the dialog_voice binding: the voice prompt and the recognised text.
 */
public abstract class DialogVoiceBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.TextView tvTitleVoice;

    /**
     * The subclass reads these fields during executeBindings. Set them through the setters,
     * because writing a field directly doesn't mark the binding dirty.
     */
    @Bindable
    protected java.lang.String mCurrentText;

    @Bindable
    protected com.melrorex.smartsearch.ui.voice.IVoiceListener mListener;

    @Bindable
    protected com.melrorex.smartsearch.ui.voice.StateVoice mState;

    protected DialogVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTitleVoice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitleVoice = tvTitleVoice;
    }

    /**
     * The generated subclass implements this: it stores the value, marks the binding dirty and
     * requests a rebind.
     */
    public abstract void setCurrentText(@Nullable java.lang.String currentText);

    @Nullable
    public java.lang.String getCurrentText() {
        return mCurrentText;
    }

    public abstract void setListener(@Nullable com.melrorex.smartsearch.ui.voice.IVoiceListener listener);

    @Nullable
    public com.melrorex.smartsearch.ui.voice.IVoiceListener getListener() {
        return mListener;
    }

    public abstract void setState(@Nullable com.melrorex.smartsearch.ui.voice.StateVoice state);

    @Nullable
    public com.melrorex.smartsearch.ui.voice.StateVoice getState() {
        return mState;
    }

    /**
     * With attachToRoot true the layout is added to root; otherwise root only lends layout params.
     */
    @NonNull
    public static DialogVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogVoiceBinding>inflateInternal(inflater, R.layout.dialog_voice, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
