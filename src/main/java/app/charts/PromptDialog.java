/*
 * Shows a modal message dialog built from the dialog_upss layout with the given text. Its action
 * button opens the web app URL from the current app config when one is set, and otherwise opens a
 * store page. The cancel button is either hidden or dismisses the dialog.
 */
package app.charts;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fast.download.untils.ShareUtils;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import app.core.MainApplication;

public class PromptDialog {
    /**
     * storeLink may be null or empty, in which case the app's own package name is used; with
     * hideCancel true and the dialog set to non-cancelable, the dialog gives the user no way to
     * close itself.
     */
    public   void showPromptDialog(Activity activity, String storeLink, boolean hideCancel, final String message)
    {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and touches outside the window do not close the dialog; only the cancel
        // button, when shown, does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_upss);
        Button btnDialog = dialog.findViewById(R.id.btn_dialog);
        // The action button opens a link but does not dismiss the dialog, so it stays on screen
        // after the user returns.
        btnDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // The config is read at click time, not when the dialog is built, so a config
               // loaded in between is used.
               if(! TextUtils.isEmpty(MainApplication.config.webappurl)){
                ShareUtils.openUrl(activity, MainApplication.config.webappurl);
               }else{
                   // Example: with storeLink "" the store page for this app's own package name is
                   // opened.
                   ShareUtils.openStoreLink(activity, !TextUtils.isEmpty(storeLink)?storeLink: MainApplication.getInstance().getPackageName());

               }
            }
        });
        Button btnCancle = dialog.findViewById(R.id.btnCancle);
        if (hideCancel) {
            btnCancle.setVisibility(View.GONE);
        } else {
            btnCancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        TextView textDialog = dialog.findViewById(R.id.text_dialog);
        // The message is set after the listeners but before show, so the text is in place when the
        // dialog first appears.
        textDialog.setText(message);
        dialog.show();

    }
}
