/*
 * Copies the list, error text, empty text and loading indicator views of a ResultFragment's layout
 * into its fields, and clears them again in unbind. Each lookup is required, so a missing or
 * mistyped view fails at bind time instead of causing a null field later.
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

public class ResultFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private ResultFragment target;

  @UiThread
  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    this.target = target;

    // The source is the fragment's root view, so this must be created after the view is inflated.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    // The field keeps the name loadingV but is bound to the view with id aviLoad.
    target.loadingV = Utils.findRequiredViewAsType(source, R.id.aviLoad, "field 'loadingV'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultFragment target = this.target;
    // Calling unbind twice throws instead of ignoring the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment drop its views when its view is destroyed while the
    // fragment itself is kept.
    target.mRecyclerView = null;
    target.errorTv = null;
    target.emptyTv = null;
    target.loadingV = null;
  }
}
