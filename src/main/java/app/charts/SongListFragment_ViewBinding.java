/*
 * Binds SongListFragment's four view fields by id from the given root view, and sets them back to
 * null on unbind. Each lookup requires the view to exist with the stated type, and the quoted
 * field name labels the failure.
 */
package app.charts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SongListFragment_ViewBinding implements Unbinder {
  private SongListFragment target;

  @UiThread
  public SongListFragment_ViewBinding(SongListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.loadingV = Utils.findRequiredViewAsType(source, R.id.aviLoad, "field 'loadingV'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongListFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null. target is
    // cleared before the fields so the binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.errorTv = null;
    target.emptyTv = null;
    target.loadingV = null;
  }
}
