/*
 * Loads a stream's info through ExtractorHelper. Then, on an IO thread, it builds a YTAudioBean
 * for each audio stream, fetching that stream's content length, and passes the list or the error
 * to the listener on the Android main thread. loadAudios starts the chain and replaces the stored
 * listener. extractAudios and onExtractError clear the loading flag before the second step or the
 * error report.
 */
package com.fast.download.okhttp3.yt;

import androidx.annotation.NonNull;

import com.fast.download.StringFog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;

public class YTGetAudios {
    public AtomicBoolean loading = new AtomicBoolean();

    /**
     * Picks the unit by the thresholds 1024, 1024² and 1024³ and divides as a double; for example,
     * 1536 bytes takes the second branch and formats 1.5. Zero or negative sizes return a fixed
     * string.
     */
    public static String formatSize(long size) {
        if (size <= 0)
            return StringFog.decrypt(new byte[]{}, new byte[]{});
        if (size < 1024)
            return String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),size);
        if(size < 1024 * 1024)
            return String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),size / 1024D);
        if (size < 1024 * 1024 * 1024)
            return String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),size / 1024D / 1024D);
        return String.format(StringFog.decrypt(new byte[]{}, new byte[]{}),size / 1024D / 1024D / 1024D);
    }

    private Disposable disposable;
    private YTManager.onAudiosListener listener;
    private void extractAudios(StreamInfo info) throws Exception {
        loading.set(false);
        final List<AudioStream> audios = info.getAudioStreams();
        Single.fromCallable(()->{
            List<YTAudioBean> beans = new ArrayList<>();
            try {
                for (AudioStream item : audios) {
                    // One content-length lookup per stream, run one after another on the IO
                    // thread. A failure for any stream fails the whole list.
                    long size = DownloaderImpl.getInstance().getContentLength(item.getUrl());
                    YTAudioBean bean = new YTAudioBean();
                    bean.url = item.getUrl();
                    // Uses the average bitrate plus a suffix when it is positive, and otherwise
                    // the format name.
                    bean.quality = item.getAverageBitrate() > 0 ? item.getAverageBitrate() + StringFog.decrypt(new byte[]{}, new byte[]{}) : item.getFormat().getName();
                    bean.size = formatSize(size);
                    bean.format = item.getFormat().getName();
                    beans.add(bean);
                }
            } catch (Throwable e) {
                throw e;
            }
            return beans;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(beans -> notifyAudios(beans),
                        err -> notifyError(err));
    }

    private void onExtractError(Throwable err) throws Exception {
        loading.set(false);
        notifyError(err);
    }

    private void notifyAudios(@NonNull List<YTAudioBean> beans) {
        if (listener != null)
            listener.onSuccess(beans);
    }

    private void notifyError(Throwable err) {
        // The throwable is dropped; the listener only learns that loading failed.
        if (listener != null)
            listener.onError();
    }

    public void loadAudios(int serviceId,String url, YTManager.onAudiosListener listener) {
        this.listener = listener;
        // Disposing the earlier subscription stops a pending stream-info lookup from calling
        // extractAudios after a newer request has started.
        if (disposable != null)
            disposable.dispose();
        disposable = ExtractorHelper.getStreamInfo(serviceId, url, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> extractAudios(info),
                        err -> onExtractError(err));
    }
}
