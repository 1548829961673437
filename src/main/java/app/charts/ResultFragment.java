/*
 * Shows one list of songs for either a chart or a keyword, loaded the first time the page shows
 * and again when the error view is tapped. load picks the source: a chart playlist through
 * YTManager, a keyword search through YTManager when the source and config checks allow it, or
 * else JamApi. Every result ends in show, which switches the loading, error and empty views, or in
 * showSongs, which refills the list that the adapter shares. Both return early once the view is
 * destroyed, so late callbacks do nothing.
 */
package app.charts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fast.download.log.Sourcefrom;
import com.fast.download.okhttp3.JamApi;
import com.fast.download.okhttp3.yt.YTManager;
import com.fast.download.untils.Constants;
import com.fast.download.worker.library.LibraryAdapter;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;
import com.wang.avi.AVLoadingIndicatorView;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.ArrayList;
import java.util.List;

import app.core.MainApplication;
import media.MediaItem;

/**
 * Lists the songs of a chart (argument CHART_KEY) or the search results of a keyword (argument
 * KEYWORD), with loading, error (tap to retry) and empty views.
 */
public class ResultFragment extends BaseFragment {
    /**
     * Argument keys; SearchActivity passes its intent extras through as the arguments.
     */
    public static final String KEYWORD = "keyword";
    public static final String CHART_KEY = "chart_key";

    RecyclerView mRecyclerView;
    TextView errorTv;
    TextView emptyTv;
    AVLoadingIndicatorView loadingV;

    private Unbinder unbinder;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private final ArrayList<MediaItem> mDatas = new ArrayList<>();
    private LibraryAdapter mAdapter;
    private final JamApi jamApi = new JamApi();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_songsss;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LibraryAdapter(getActivity(), mDatas);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        // Tapping the error text runs the same load again.
        errorTv.setOnClickListener(v -> load());
    }

    @Override
    protected void onLazyLoadFirst() {
        // Loads only the first time the page shows, not on every resume.
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a JamApi search still in flight before the views are unbound.
        jamApi.cancel();
        unbinder.unbind();
    }

    private void load() {
        show(View.VISIBLE, View.GONE, View.GONE);
        // If both keys are set, the chart key wins and the keyword is not used.
        String chartKey = requireArguments().getString(CHART_KEY);
        String keyword = requireArguments().getString(KEYWORD);
        YTManager.onSearchListener youTube = new YTManager.onSearchListener() {
            @Override
            public void onError() {
                show(View.GONE, View.VISIBLE, View.GONE);
            }

            @Override
            public void onEmpty() {
                show(View.GONE, View.GONE, View.VISIBLE);
            }

            @Override
            public void onSuccess(List<StreamInfoItem> items) {
                List<MediaItem> songs = new ArrayList<>();
                for (StreamInfoItem item : items) {
                    songs.add(MediaItem.fromStream(item));
                }
                showSongs(songs);
            }
        };
        if (chartKey != null) {
            // YTManager's values map turns the chart key into the playlist to search.
            YTManager.getInstance().searchPlaylist(YTManager.getInstance().values.get(chartKey), youTube);
        } else if ((Sourcefrom.isFlagged() || Sourcefrom.isAllowed()) && MainApplication.config.yt
                && Constants.getOpenCount() >= MainApplication.config.opencount) {
            YTManager.getInstance().search(keyword, youTube);
        } else {
            jamApi.search(keyword, 20, new JamApi.JamCallback() {
                @Override
                public void onSuccess(List<MediaItem> songs) {
                    showSongs(songs);
                }

                @Override
                public void onEmpty(boolean isEmpty) {
                    // onEmpty(true) shows the empty view and onEmpty(false) shows the error view.
                    show(View.GONE, isEmpty ? View.GONE : View.VISIBLE, isEmpty ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    private void showSongs(List<MediaItem> songs) {
        // Results that arrive after onDestroyView find the views null and are dropped.
        if (errorTv == null) return;
        mDatas.clear();
        if (songs != null) mDatas.addAll(songs);
        mAdapter.notifyDataSetChanged();
        // A null or empty result shows the empty view.
        show(View.GONE, View.GONE, mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Sets the loading, error and empty views; does nothing once the view is gone. */
    private void show(int loading, int error, int empty) {
        if (errorTv == null) return;
        loadingV.setVisibility(loading);
        errorTv.setVisibility(error);
        emptyTv.setVisibility(empty);
    }
}
