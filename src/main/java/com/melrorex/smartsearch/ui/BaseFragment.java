package com.melrorex.smartsearch.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.melrorex.smartsearch.MainActivity;
import com.melrorex.smartsearch.MainViewModel;
import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.service.UploadResult;
import com.melrorex.smartsearch.ui.dialog.LoadingGIFDialog;

/**
 * The screens' base: the host activity and its view model, navigation, messages, the loading
 * dialog and the status bar. The crop-to-search flag and the last upload result are read by the
 * next screen, so they are shared by all screens.
 */
public abstract class BaseFragment extends Fragment {

    public enum BarColor { TITLE, NO_TITLE_BLACK, NO_TITLE_WHITE, WHITE }

    /** Set by a finished upload, cleared by the search screen once it has opened the result. */
    protected static boolean mCropToSearch = false;
    protected static UploadResult mUploadResult;
    protected static Uri mUriThumb;

    protected MainActivity activity;
    protected MainViewModel viewModelActi;
    private LoadingGIFDialog loadingDialog;

    /** Base of the data-binding click handlers of the screens. */
    public class BaseHandler {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        viewModelActi = new ViewModelProvider(activity).get(MainViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyBarColor(setStatusBarColorGradient());
    }

    @Override
    public void onDestroyView() {
        hideLoadingGIF();
        super.onDestroyView();
    }

    /** The status bar this screen wants; null leaves it as it is. */
    @Nullable
    public BarColor setStatusBarColorGradient() {
        return null;
    }

    private void applyBarColor(@Nullable BarColor barColor) {
        if (barColor == null) return;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        switch (barColor) {
            case TITLE:
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
                break;
            case NO_TITLE_BLACK:
                window.setStatusBarColor(Color.BLACK);
                break;
            case NO_TITLE_WHITE:
            case WHITE:
                window.setStatusBarColor(Color.WHITE);
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                break;
        }
        decor.setSystemUiVisibility(flags);
    }

    public MainViewModel getViewModelActi() {
        return viewModelActi;
    }

    public NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    public void onNavigate(int actionId) {
        onNavigate(actionId, null);
    }

    public void onNavigate(int actionId, @Nullable Bundle bundle) {
        getNavController().navigate(actionId, bundle);
    }

    public void onShowMessage(@StringRes int res) {
        Toast.makeText(activity, res, Toast.LENGTH_SHORT).show();
    }

    public void onShowMessage(@Nullable String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingGIF() {
        showLoadingGIF(0);
    }

    /** Shows the loading dialog once; later calls while it shows change nothing. */
    public void showLoadingGIF(@StringRes int textId) {
        if (loadingDialog != null && loadingDialog.isShowing()) return;
        loadingDialog = new LoadingGIFDialog(activity);
        if (textId != 0) loadingDialog.setTextId(textId);
        loadingDialog.show();
    }

    public void hideLoadingGIF() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog = null;
    }

    public void onBackPressed() {
        getNavController().navigateUp();
    }

    public boolean isCropToSearch() {
        return mCropToSearch;
    }

    public void setCropToSearch(boolean cropToSearch) {
        mCropToSearch = cropToSearch;
    }
}
