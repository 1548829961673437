/*
 * Fills the fragment's four view fields (list, empty label, count title and loading indicator) by
 * id lookups under the root view, with each view cast to its declared type. unbind sets them back
 * to null. The binding drops its own target reference on the first unbind, so the fragment must
 * call unbind once per binding, as onDestroyView does; a second call throws.
 */
package com.fast.download.worker.library;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast.download.StringFog;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LibraryFragment_ViewBinding implements Unbinder {
  private LibraryFragment target;

  @UiThread
  public LibraryFragment_ViewBinding(LibraryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, using the decoded
    // string as the error description.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, StringFog.decrypt(new byte[]{}, new byte[]{}), RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, StringFog.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    target.alltitleTv = Utils.findRequiredViewAsType(source, R.id.alltitle, StringFog.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    target.loadingV = Utils.findRequiredViewAsType(source, R.id.aviLoad, StringFog.decrypt(new byte[]{}, new byte[]{}), AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryFragment target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException(StringFog.decrypt(new byte[]{}, new byte[]{}));
    this.target = null;

    target.mRecyclerView = null;
    target.emptyTv = null;
    target.alltitleTv = null;
    target.loadingV = null;
  }
}
