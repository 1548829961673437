/*
 * Fragment that lists music found by a background scan in a single-column list. On lazy load, if
 * storage permission is granted and the shared scan flag is set, it clears the flag, shows the
 * spinner and starts the scan task. The task's result replaces the contents of mDatas, which the
 * adapter also holds, then the empty label, the adapter and the count text are refreshed on the
 * main thread. Destroying the view sets the flag again, so the next view rescans; without
 * permission a toast is shown instead.
 */
package com.fast.download.worker.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fast.download.StringFog;
import com.fast.download.untils.Constants;
import com.fast.download.untils.ToastUtils;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;
import com.wang.avi.AVLoadingIndicatorView;

import app.charts.BaseFragment;

import media.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class LibraryFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.alltitle)
    TextView alltitleTv;
    @BindView(R.id.aviLoad)
    AVLoadingIndicatorView loadingV;
    /**
     * The same list object is given to the adapter, so results are cleared and added in place
     * rather than assigned.
     */
    private ArrayList<MediaItem> mDatas = new ArrayList<>();//总的歌曲数据

    private LibraryAdapter mAdapter; //适配器
    Unbinder unbinder; //解绑

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libraryss;

    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // This linear manager is replaced two lines later by a one-column grid, which is the one
        // in effect.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, notifyDataSetChanged redraws rows without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mAdapter = new LibraryAdapter(getActivity(), mDatas);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the flag before unbinding makes the scan run again when the view is recreated.
        Constants.libraryScanNeeded = true;
        unbinder.unbind();
    }


    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (hasExternalStoragePermission(getActivity())) {
            // The flag is cleared before the task starts, so lazy loads that arrive while a scan
            // is running do not start a second scan.
            if (Constants.libraryScanNeeded) {
                Constants.libraryScanNeeded = false;
                showLoading();
                new MusicLoaderTask().execute();
            }
        } else {
            ToastUtils.showLongText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
    }
    private void showLoading() {
        // loadingV is null before binding and after unbind, so no view is touched then.
        if (loadingV != null) {
            loadingV.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
        }
    }
    private boolean hasExternalStoragePermission(Context context) {
        // true only when the decoded permission is granted to this process or its caller.
        int perm = context.checkCallingOrSelfPermission(StringFog.decrypt(new byte[]{}, new byte[]{}));
        return perm == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * The task is an inner class that keeps a reference to the fragment for its whole run; the
     * lint warning about this is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class MusicLoaderTask extends AsyncTask<Void, Void, List<MediaItem>> {

        @Override
        protected List<MediaItem> doInBackground(Void... params) {
            // Runs off the main thread; a detached fragment yields an empty list instead of a
            // scan.
            if (getActivity() == null) {
                return new ArrayList<>();
            }
            return ScanSDMusic.scanMusic(getActivity());
        }

        @Override
        protected void onPostExecute(List<MediaItem> mediaItems) {
            super.onPostExecute(mediaItems);
            try {
                // A null result is treated as an empty list.
                List<MediaItem> list = mediaItems == null ? new ArrayList<MediaItem>() : mediaItems;
                // The results are dropped if the fragment was detached while the scan ran.
                if (getActivity() == null) {
                    return;
                }
                mDatas.clear();
                mDatas.addAll(list);
                if (loadingV != null) {
                    loadingV.setVisibility(View.GONE);
                    // The empty label shows only when the scan found nothing.
                    emptyTv.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (alltitleTv != null) {
                    // The count is passed as a string into the libraycount format resource.
                    alltitleTv.setText(String.format(getString(R.string.libraycount), String.valueOf(mDatas.size())));
                }
            } catch (Throwable ignored) {
            }
        }
    }

}
