/*
 * Copies fourteen views from an inflated layout into the matching fields of a PlayerActivity and
 * later clears them. The constructor looks up each view by resource id with ButterKnife's
 * Utils.findRequiredViewAsType, which fails if the view is absent or has another type and uses the
 * quoted field text in its error. unbind drops the target first and then nulls the same fields, so
 * each binding can be cleared exactly once.
 */
package app.charts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value marks the binding as already
   * cleared.
   */
  private PlayerActivity target;

  /**
   * Must run on the UI thread after the activity's content view is inflated, because every lookup
   * below is required and none of them may return null.
   */
  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // The string argument is used only in the error message when the view with this id is missing
    // or has another type.
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mainViewpager'", ViewPager.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'textViewProgress'", TextView.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarProgress'", AppCompatSeekBar.class);
    target.textViewDuration = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'textViewDuration'", TextView.class);
    target.playModeToggle = Utils.findRequiredViewAsType(source, R.id.play_mode_toggle, "field 'playModeToggle'", ImageView.class);
    target.playOrPauseIv = Utils.findRequiredViewAsType(source, R.id.play_or_pause_iv, "field 'playOrPauseIv'", ImageView.class);
    target.loadingV = Utils.findRequiredViewAsType(source, R.id.loading_v, "field 'loadingV'", MaterialProgressBar.class);
    target.lastIv = Utils.findRequiredViewAsType(source, R.id.last_iv, "field 'lastIv'", ImageView.class);
    target.nextIv = Utils.findRequiredViewAsType(source, R.id.next_iv, "field 'nextIv'", ImageView.class);
    target.downloadIv = Utils.findRequiredViewAsType(source, R.id.download_iv, "field 'downloadIv'", ImageView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.floating_search_view, "field 'mSearchView'", FloatingSearchView.class);
  }

  /**
   * Subclasses overriding this must call super so that these fields are released as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second call finds the reference already null and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be garbage collected even while the activity object lives
    // on; after this point the activity must not touch them.
    target.mainViewpager = null;
    target.navigation = null;
    target.imageIv = null;
    target.titleTv = null;
    target.textViewProgress = null;
    target.seekBarProgress = null;
    target.textViewDuration = null;
    target.playModeToggle = null;
    target.playOrPauseIv = null;
    target.loadingV = null;
    target.lastIv = null;
    target.nextIv = null;
    target.downloadIv = null;
    target.mSearchView = null;
  }
}
