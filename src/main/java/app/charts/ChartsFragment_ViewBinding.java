/*
 * Connects the nine chart buttons in a ChartsFragment's view to its onViewClicked handler, and
 * later undoes that connection. The constructor looks up each button by id, stores it in a field,
 * and sets a debouncing click listener that forwards the clicked view to the fragment. unbind
 * clears the target, detaches every listener and drops the stored views. unbind may be called only
 * once for each constructed binding.
 */
package app.charts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

public class ChartsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the bindings as already released, which is how a
   * repeated unbind is detected.
   */
  private ChartsFragment target;

  /**
   * Each view field holds a bound button only so that unbind can later remove its listener.
   */
  private View top100GlobalView;

  private View top100UsView;

  private View topRock50View;

  private View newWeekView;

  private View new50View;

  private View new20View;

  private View moodEveningView;

  private View moodEasyView;

  private View moodMelodyView;

  /**
   * This must run on the UI thread because it sets listeners on views. The source parameter is the
   * root view searched for each id.
   */
  @UiThread
  public ChartsFragment_ViewBinding(final ChartsFragment target, View source) {
    this.target = target;

    View view;
    // If the id is not found in source, findRequiredView throws an exception whose message
    // includes the given description. A layout missing any of the nine buttons therefore stops
    // binding at that point.
    view = Utils.findRequiredView(source, R.id.top100golobal, "method 'onViewClicked'");
    top100GlobalView = view;
    // DebouncingOnClickListener drops clicks that arrive before its shared enabled flag is reset
    // on a later main-thread pass, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener calls the final constructor parameter it captured rather than reading the
        // target field.
        target.onViewClicked(clickedView);
      }
    });
    // The same lookup, store and listen steps repeat for each remaining button, reusing the single
    // local view variable.
    view = Utils.findRequiredView(source, R.id.top100us, "method 'onViewClicked'");
    top100UsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toprock50, "method 'onViewClicked'");
    topRock50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.newweek, "method 'onViewClicked'");
    newWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.new50, "method 'onViewClicked'");
    new50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.new20, "method 'onViewClicked'");
    new20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.moodevening, "method 'onViewClicked'");
    moodEveningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.moodeasy, "method 'onViewClicked'");
    moodEasyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.moodmelody, "method 'onViewClicked'");
    moodMelodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws here instead of going on to dereference view fields that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener removes the view's path back to the fragment, and nulling the field
    // drops this binding's hold on the view.
    top100GlobalView.setOnClickListener(null);
    top100GlobalView = null;
    top100UsView.setOnClickListener(null);
    top100UsView = null;
    topRock50View.setOnClickListener(null);
    topRock50View = null;
    newWeekView.setOnClickListener(null);
    newWeekView = null;
    new50View.setOnClickListener(null);
    new50View = null;
    new20View.setOnClickListener(null);
    new20View = null;
    moodEveningView.setOnClickListener(null);
    moodEveningView = null;
    moodEasyView.setOnClickListener(null);
    moodEasyView = null;
    // A button added to the @OnClick list needs a matching field, lookup and cleanup step like
    // this one.
    moodMelodyView.setOnClickListener(null);
    moodMelodyView = null;
  }
}
