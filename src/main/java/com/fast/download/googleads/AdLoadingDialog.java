package com.fast.download.googleads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/** A small spinner shown for a moment before a full-screen ad. */
public class AdLoadingDialog extends Dialog {

    public AdLoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(new ProgressBar(activity));
    }
}
