/*
 * Binds a SearchFragment's view fields to views found under a given root view, and sends taps on
 * the search text view to the fragment's onViewClicked. Calling unbind nulls those fields and
 * removes the listener. The constructor must run first, and unbind can run only once.
 */
package app.charts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import tags.TagGroupLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Held apart from target.searchTv so that unbind can still detach the click listener after the
   * fragment's field is cleared.
   */
  private View searchTvView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout without any
    // of these views fails here rather than later.
    target.tagContainerLayout = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagContainerLayout'", TagGroupLayout.class);
    target.layout_notice = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'layout_notice'", LinearLayout.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.mrecLayout = Utils.findRequiredViewAsType(source, R.id.mrecLayout, "field 'mrecLayout'", LinearLayout.class);
    target.searchEv = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagContainerLayout = null;
    target.layout_notice = null;
    target.tvLink = null;
    target.tvNotice = null;
    target.mrecLayout = null;
    target.searchEv = null;
    target.searchTv = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
