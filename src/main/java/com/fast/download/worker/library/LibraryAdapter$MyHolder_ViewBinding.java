/*
 * Fills the five view fields of the library row holder by looking up their ids under the source
 * view and casting each to its declared type. unbind hands the fields back as null. Because the
 * binding clears its own target reference on the first unbind, it can be unbound only once, and a
 * second call throws.
 */
package com.fast.download.worker.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast.download.StringFog;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

public class LibraryAdapter$MyHolder_ViewBinding implements Unbinder {
  private LibraryAdapter.MyHolder target;

  @UiThread
  public LibraryAdapter$MyHolder_ViewBinding(LibraryAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another class; the
    // decoded string is the description used in that error.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, StringFog.decrypt(new byte[]{}, new byte[]{}), ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, StringFog.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    target.artistTv = Utils.findRequiredViewAsType(source, R.id.artist_tv, StringFog.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, StringFog.decrypt(new byte[]{}, new byte[]{}), TextView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.play_iv, StringFog.decrypt(new byte[]{}, new byte[]{}), ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryAdapter.MyHolder target = this.target;
    // target is cleared before the fields are, so a repeated unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException(StringFog.decrypt(new byte[]{}, new byte[]{}));
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.artistTv = null;
    target.durationTv = null;
    target.playIv = null;
  }
}
