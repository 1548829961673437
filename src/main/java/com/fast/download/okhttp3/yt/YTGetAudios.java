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
        final List<AudioStream> audios = info.镐藻();
        Single.垡玖(()->{
            List beans = new ArrayList<>();
            try {
                for (AudioStream item : audios) {
                    long size = DownloaderImpl.getInstance().getContentLength(item.鞈鵚主瀭孩濣痠閕讠陲檓敐());
                    YTAudioBean bean = new YTAudioBean();
                    bean.url = item.鞈鵚主瀭孩濣痠閕讠陲檓敐();
                    bean.quality = item.灞酞輀攼嵞漁綬迹() > 0 ? item.灞酞輀攼嵞漁綬迹() + StringFog.decrypt(new byte[]{}, new byte[]{}) : item.葋申湋骶映鍮秄憁鎓羭().刻槒唱镧詴();
                    bean.size = formatSize(size);
                    bean.format = item.葋申湋骶映鍮秄憁鎓羭().刻槒唱镧詴();
                    beans.add(bean);
                }
            } catch (Throwable e) {

            }
            return beans;
        }).酸恚辰橔纋黺(Schedulers.刻槒唱镧詴())
                .祴嚚橺谋肬鬧舘(AndroidSchedulers.肌緭())
                .镐藻(beans -> notifyAudios(beans),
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
        if (listener != null)
            listener.onError();
    }

    public void loadAudios(int serviceId,String url, YTManager.onAudiosListener listener) {
        this.listener = listener;
        if (disposable != null)
            disposable.dispose();
        disposable = ExtractorHelper.getStreamInfo(serviceId, url, true)
                .酸恚辰橔纋黺(Schedulers.刻槒唱镧詴())
                .祴嚚橺谋肬鬧舘(AndroidSchedulers.肌緭())
                .镐藻(info -> extractAudios(info),
                        err -> onExtractError(err));
    }
}
