/*
 * Shows a list of tracks loaded from one of two sources, filtered against ban lists, with loading,
 * error and empty states. initView binds the views, reads the style argument and picks the source
 * type: 9 uses the YouTube manager, anything else uses JamApi. onLazyLoadFirst then calls
 * requestDatas, which clears mDatas and starts an asynchronous load. Each success callback appends
 * to mDatas and calls dealData, which shuffles the items, removes banned ones and refreshes the
 * adapter that shares the same list instance. Tapping the error text retries requestDatas.
 */
package app.charts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fast.download.worker.library.LibraryAdapter;
import com.fast.download.log.Sourcefrom;
import com.fast.download.okhttp3.JamApi;
import com.fast.download.okhttp3.yt.YTManager;
import com.fast.download.untils.Constants;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;
import com.wang.avi.AVLoadingIndicatorView;

import app.core.MainApplication;

import media.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class SongListFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.aviLoad)
    AVLoadingIndicatorView loadingV;

    /**
     * Holds the binding made in initView. onDestroyView unbinds it, after which the view fields
     * are null.
     */
    Unbinder unbinder;
    /**
     * Argument key that newInstance writes and initView reads back.
     */
    protected static final String STYLE = "style";
    /**
     * When mType is 9, 0 selects loadPlaylist and any other value selects loadPlaylistAlt.
     */
    private int mStyle = 0;
    /**
     * 1 means the JamApi source. initView switches it to 9 when the YouTube conditions hold.
     */
    private int mType = 1;
    /**
     * The same list instance is handed to LibraryAdapter, so changes show only after
     * notifyDataSetChanged, and the field must not be reassigned.
     */
    private ArrayList<MediaItem> mDatas = new ArrayList<>();
    private LibraryAdapter mAdapter;

    // Strips punctuation and lowercases the text, then checks it for any banned fragment.
    private boolean banSongs(String searchKey, List<String> bans) {
        if (TextUtils.isEmpty(searchKey)) return false;
        // The character class opens with the range from space to '.', so spaces, hyphens and the
        // listed punctuation are all removed before matching. For example, "Get Even!" becomes
        // "geteven".
        searchKey = searchKey.replaceAll("[ -.~!@#$%^&*()_+={}|:<>?/\\\\,'\";\\]\\[`]", "")
                .toLowerCase();
        for (String ban : bans) {
            // An empty fragment would match every text, so entries that come out empty from
            // splitting are skipped.
            if (!TextUtils.isEmpty(ban) && searchKey.contains(ban)) return true;
        }
        return false;
    }


    private void dealData() {
        // loadingV stands in for all three views, since they are bound and cleared together.
        if (loadingV != null) {
            loadingV.setVisibility(View.GONE);
            errorTv.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);
        }

        // No results means the empty state is shown and the adapter is left alone.
        if (mDatas == null || mDatas.size() == 0) {
            empty();
        } else {
            // Shuffled before filtering, so each load shows a different order.
            Collections.shuffle(mDatas);
            // Built-in list of banned fragments, extended below with the remote config lists.
            String[] builtInBans = "aipa-paapi-papi-pappi-tips-alkayagnik-berex-brunomars-erock-hansi1029-hindi-jaanamsam-jealous-jhakaro-johnsykes-kismatkonnection-kumarsanu-kwesiarthur-lovehua-manuelcarrasco-melendi-mjealous-ozuna-rosal\u00eda-rycooder-series-shredz-yoxti-\u0435\u0432\u0430\u043f\u043e\u043b\u044c\u043d\u0430-\u043e\u043b\u0447\u0430\u043d\u0438\u0435-\u043f\u043e\u0451\u0442\u043b\u044e\u0431\u043e\u0432\u044c-\u043f\u043e\u043b\u044c\u043d\u0430-aaj-zid-aksar-etaerock-\u043c\u043e\u043b\u0447\u0430\u043d\u0438\u0435-aaipa-aimy-marigo-\u3042\u3044\u307f\u3087\u3093-\u30de\u30ea\u30fc\u30b4\u30fc\u30eb\u30c9-aditya-jypen-smtow-ygen-hybel-danalen-day6-twice-2pm-trayk-itzy-niziu-nardpa-exo-\uc5d1\uc18c-ackpin-taeyeon-kyuhyun-ctdre-edvel-shinee-perjun-boa-superm-wayv-tvxq-\u65b9\u795e\u8d77-ikon-bigbang-akmu-viini-bts-ventee-txt-rowxto-nu'est-gfriend-nhype-dvwn-leehyun-bighit-jokwon-gwanna-nahoon-oungta-etdm\u00fc-eynatil-kuzseki-ta\u00e7do\u011f-rayavc-onutop-k\u00f6fn-ning\u00fcn-sancak-\u00e7inasa-g\u00fcrcan\u00e7-rveyav-daltopr-aydilge-minsar-mreser-kantali-makfila-entg\u00fcm-krikar-meryen-berkkur-elare-orukh-\u015fankas-hidra-ailtun\u00e7-nbultr-kamer-kei\u015fan-lukhan-lisayd-rveyav-simtri-enmisi-verkus-radhadk-mkina-ujaanen-eyourbo-alenain-faintro-llydanc-jawani-shqkam-hqdigal-ayama-abydance-niyahasee-ahasi-boobmer-eremeh-narichun-terebin-binter-sidiscom-dilme-ajiguit-mehbooba-nbanga-ereliye-khuda-racesa-wabdekh-lieeil-kdinte-din_ter-badguy-ajabprem-idiot-\ud835\ude57\ud835\ude5a\ud835\ude4d\ud835\ude5a\ud835\ude6d-\ud835\ude45\ud835\ude5a\ud835\ude56\ud835\ude61\ud835\ude64\ud835\ude6a\ud835\ude68-\ud835\ude62\ud835\ude45\ud835\ude5a\ud835\ude56\ud835\ude61\ud835\ude64\ud835\ude6a\ud835\ude68-onymus-lekmos-lhan\u015fe-laralk-hratoy-mitbhad-mitbadh-beyonce-beyonc\u00e9-shemaroo-eedreco-zeetv-zeebus-zee5-zeenew-zeemusi-wavemusi-setindia-androprad-avidrees-beret-rihanna-lvinharr-alifiru-ruzebuluty\u0131-llahy\u0131l-mmetcuma-rosalia-astrotak-smatconn-jaanam-janaam-janam-ohnsyk-ricdavis-popchart-enusmovi-\u011fanmus-jyp-yg-sm-dreamus-kakao-eniemu-nhnbug-danal-fivesens-netd-gaane-dheeme-boomer-hahasi-bbydanc-ayama-lalger-muttim-shakam-jawaani-llydanc-finntroll-alena-kina-nbultr-aytunc-aytun\u00e7-hrukh-elare-meryem-makila-mercer-dalton-veriya-ay\u00e7in-ningun-ning\u00fcnd-anutopto-do\u011fum-enya-nahoo-jokwon-\ud600\ub2c8\ucf64\ubcf4TV-enhypen-\uad8c\ud604\ube48-ardowic-sony-monekim-volume-nutecraf-ted-123go-nutemagi-nutereci-donrams-t\u00fcrkm\u00fcz-ollprodu-reynmen-ad\u0131mm\u00fcz-ezenaks-yhanm\u00fcz-batooffi-ilalhan-zhanko\u00e7-stmusicmi-murda-ynepbast-ecemuma-buray-o\u011fuzhan-zhankoc-jdapek-ayd\u0131n-aydin-eg\u00fclaldi-baha-ad\u0131rtatl-hargel-hzatger-beng\u00fc-t\u00fcldem-lalsons-rakbul-rcug\u00fcn-cembel-\u00e7akal-cakal-ehabili-emetakal-eryaulu\u011f-bruya\u015f-ecemum-ecese\u00e7k-minasan-mrahkara-mrekay-rsay\u00fcner-ertun\u00e7-eypio-atiherk-atmatur-rhatg\u00f6\u00e7-uatg\u00fcn-fulin-rhatgoc-undaara-khankes-lbenerg-g\u00fclden-g\u00fcl\u015fen-gulsen-veny\u00fcr-andemeh-aykocepk-eyinkara-makar\u0131c-makaric-yasyal\u00e7-remderi-nderpayd-zzety\u0131ld-zzetyild-kalben-kargo-enando\u011f-kubat-ulu\u015fku\u015f-belmati-lisauzun-mf\u00f6-mirkelam-orve\u00f6te-zzezers-ratboz-tafacece-tafasan-zan\u00f6nc-nil\u00fcfer-nilufer-zan\u00e7ola-ozando\u011f-m\u00fcrged-pinhani-pinh\u00e2ni-raviinci-reckol-berthat-aki\u00e7imen-se\u00e7ilg\u00fcr-edasay-deferg-rtabere-ezenaksu-sibelcan-imgesa\u011f-inanak\u00e7-sonfecibis-\u015fimal-tarkan-\u011fbayurt-mitbese-vera-lkankon-enit\u00fcrk-oncaevci-oncalodi-kseksada-zakkum-ynetsali-bruyas-edis-babamben-fatih-e\u00e7me\u015far-g\u00fclsen-dotatl-nandogu-g\u00fcllerin-timvarasa-orveote-sest\u00fcrkiye-zanonc-kanbay-berhat-joyturkak-babamiolu-tbesen-eniturk-darziy-m\u015farki-darort-tikkon-vrupam-ncig\u00f6z-olanbere-deoakad-m\u00fczikoloji-bizimbah\u00e7e-salvedo\u011f-nsalaqu-uatgun-araneol-tuanat\u00fcr-zdam\u00fczi-harvefua-sals\u00f6-lebitentar-nermusicind-lixind-dhamaka-kasoor-tikaar-bollywood-oolkhi-ankameh-tlikedha-jaihan-jayhan-hanuman-india-nakjhu-rajasthan-sundrani-cardib-inkswea-kaarcha-mywors-edshee-shkasen-rampam-rumpum-sonderu-thputli-putali-dapopso-ashnikko-tamil-telugu-marathi-punjabi-malayal-gujara-kannada-mjealousje".split("-");
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and addAll
            // on it would throw.
            List<String> bans = new ArrayList<>(Arrays.asList(builtInBans));
            bans.addAll(Arrays.asList("sex-ass-moron-idiot-punk-bitch-fuck-mjealous".split("-")));
            // Each config string is optional and dash-separated like the built-in list; null or
            // empty ones are skipped.
            if (!TextUtils.isEmpty(MainApplication.config.banbigartist)) {
                bans.addAll(Arrays.asList(MainApplication.config.banbigartist.split("-")));
            }
            if (!TextUtils.isEmpty(MainApplication.config.so)) {
                bans.addAll(Arrays.asList(MainApplication.config.so.split("-")));
            }
            if (!TextUtils.isEmpty(MainApplication.config.sx)) {
                bans.addAll(Arrays.asList(MainApplication.config.sx.split("-")));
            }
            // Iterator.remove is used because removing from mDatas inside a for-each loop throws
            // ConcurrentModificationException. An item is dropped if either its title or its
            // artist name matches.
            Iterator<MediaItem> iterator = mDatas.iterator();
            while (iterator.hasNext()) {
                MediaItem mediaItem = iterator.next();
                if (banSongs(mediaItem.title, bans) || banSongs(mediaItem.artistName, bans))
                    iterator.remove();
            }
            // Filtering can remove every item. In that case the empty state is shown, and the
            // adapter is still notified so it drops the old rows.
            if(mDatas==null||mDatas.size()==0){
                empty();
            }
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The null check covers a load callback that arrives after the views were unbound.
     */
    private void empty() {
        if (errorTv != null) {
            errorTv.setVisibility(View.GONE);
            loadingV.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
        }
    }

    private void error() {
        if (errorTv != null) {
            errorTv.setVisibility(View.VISIBLE);
            loadingV.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the style in the arguments so it survives the fragment being recreated.
     */
    public static SongListFragment newInstance(int style) {
        SongListFragment commonMusicFragment = new SongListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STYLE, style);
        commonMusicFragment.setArguments(bundle);
        return commonMusicFragment;
    }

    private void requestDatas() {
        // Cleared first so a retry replaces earlier results instead of appending to them. These
        // visibility calls have no null checks, so requestDatas needs bound views.
        mDatas.clear();
        loadingV.setVisibility(View.VISIBLE);
        errorTv.setVisibility(View.GONE);
        emptyTv.setVisibility(View.GONE);
        if (mType == 9) {
            if (mStyle == 0) {
                YTManager.getInstance().loadPlaylist(new YTManager.onSearchListener() {
                    @Override
                    public void onSuccess(List<StreamInfoItem> results) {
                        // Null or empty results are handled the same way as onEmpty.
                        if (results == null || results.isEmpty()) {
                            empty();
                            return;
                        }
                        for (StreamInfoItem streamInfoItem : results) {
                            mDatas.add(MediaItem.fromStream(streamInfoItem));
                        }
                        dealData();
                    }

                    @Override
                    public void onError() {
                        error();
                    }

                    @Override
                    public void onEmpty() {
                        empty();
                    }
                });
            } else {
                // Same handling as the loadPlaylist path; only the loader differs.
                YTManager.getInstance().loadPlaylistAlt(new YTManager.onSearchListener() {
                    @Override
                    public void onSuccess(List<StreamInfoItem> results) {
                        if (results == null || results.isEmpty()) {
                            empty();
                            return;
                        }
                        for (StreamInfoItem streamInfoItem : results) {
                            mDatas.add(MediaItem.fromStream(streamInfoItem));
                        }
                        dealData();
                    }

                    @Override
                    public void onError() {
                        error();
                    }

                    @Override
                    public void onEmpty() {
                        empty();
                    }
                });
            }
        } else {
            // Requests 20 tracks from offset 0 through a new JamApi, not the field. Here onEmpty
            // shows the error state, which offers a retry, rather than the empty state.
            new JamApi().loadAllTracks(20, 0, new JamApi.JamCallback() {
                @Override
                public void onSuccess(List<MediaItem> results) {
                    if (results == null || results.isEmpty()) {
                        empty();
                        return;
                    }
                    mDatas.addAll(results);
                    dealData();
                }

                @Override
                public void onEmpty(boolean isEmpty) {
                    error();
                }
            });
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();

    }

    @Override
    protected void initListener() {
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDatas();
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // With no arguments, mStyle keeps its default of 0.
        if (getArguments() != null) {
            mStyle = getArguments().getInt(STYLE);
        }
        // A grid with one column, so the items show as a single list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new LibraryAdapter(getActivity(), mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // Switch to the YouTube source once it is enabled and the open count reaches the configured threshold.
        if ((Sourcefrom.isFlagged() || Sourcefrom.isAllowed()) && MainApplication.config.yt && Constants.getOpenCount() >= MainApplication.config.opencount) {
            mType = 9;
        }


    }

    @Override
    public void onDestroyView() {
        // Super runs before unbind here, the reverse of the order in SearchFragment.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onLazyLoadFirst() {
        super.onLazyLoadFirst();
        requestDatas();
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }





    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_songsss;
    }
}
