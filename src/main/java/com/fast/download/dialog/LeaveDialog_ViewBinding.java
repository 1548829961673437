/*
 * Connects LeaveDialog's view fields and click handling to a view hierarchy as a ButterKnife
 * Unbinder. The constructor looks up four required views by id and assigns them straight into the
 * dialog's package-visible fields. It then attaches debounced click listeners to the exit and rate
 * views, and both forward to onViewClicked. unbind undoes this once by clearing the fields and
 * listeners and dropping the target; a second call throws IllegalStateException.
 */
package com.fast.download.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast.download.StringFog;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

public class LeaveDialog_ViewBinding implements Unbinder {
  private LeaveDialog target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View exitView;

  private View rateView;

  @UiThread
  public LeaveDialog_ViewBinding(LeaveDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view is not of the
    // given class, and the string argument goes into that error message.
    target.alltv = Utils.findRequiredViewAsType(source, R.id.alltv, StringFog.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    target.needtv = Utils.findRequiredViewAsType(source, R.id.needtv, StringFog.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    target.profileiv = Utils.findRequiredViewAsType(source, R.id.profileiv, StringFog.decrypt(new byte[]{}, new byte[]{}), ImageView.class);
    target.profiletv = Utils.findRequiredViewAsType(source, R.id.profiletv, StringFog.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exittv, StringFog.decrypt(new byte[]{}, new byte[]{}));
    exitView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ratetv, StringFog.decrypt(new byte[]{}, new byte[]{}));
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveDialog target = this.target;
    // A null target means unbind has already run, so it is treated as an illegal second call.
    if (target == null) throw new IllegalStateException(StringFog.decrypt(new byte[]{}, new byte[]{}));
    this.target = null;

    target.alltv = null;
    target.needtv = null;
    target.profileiv = null;
    target.profiletv = null;

    // Clearing the listeners releases the anonymous classes that still reference the dialog.
    exitView.setOnClickListener(null);
    exitView = null;
    rateView.setOnClickListener(null);
    rateView = null;
  }
}
