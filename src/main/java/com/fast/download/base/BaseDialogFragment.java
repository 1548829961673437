/*
 * Dialog base class: subclasses name a layout and get its inflated view in bindView before the
 * view is returned.
 */
package com.fast.download.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/** A dialog that inflates getLayoutRes() and hands the view to bindView. */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // bindView runs before onCreateView returns, so before onViewCreated and before the view
        // is attached.
        bindView(view);
        return view;
    }
}
