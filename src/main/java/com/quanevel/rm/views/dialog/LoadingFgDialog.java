/*
 * A modal loading overlay. Each instance shows the loading layout and starts its animated view as
 * soon as the view is built. It cannot be dismissed by back or an outside touch, so the code that
 * shows it has to dismiss it.
 */
package com.quanevel.rm.views.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quanevel.rm.R;

/**
 * A non-cancelable dialog showing layout_frg_loading with its LoadingView2 running.
 */
public class LoadingFgDialog extends DialogFragment {

    public static LoadingFgDialog instance() {
        return new LoadingFgDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.layout_frg_loading, container, false);
        ((LoadingView2) view.findViewById(R.id.loadingview)).show();
        return view;
    }
}
