/*
 * Runs the launch screen: it fades in the logo and name, requests the remote config over Retrofit,
 * and sets up an open ad once the ad SDK reports it is ready. PlayerActivity is opened once both
 * the config request has finished and the ad has loaded (or ads are off), or after a five second
 * timeout, whichever comes first. The configDone and openAdDone flags carry that join, and
 * isGoMain makes sure the launch and finish happen only once. The static isOpenDelayShow flag must
 * be set elsewhere before an open ad is ever shown here.
 */
package app.charts;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MediatorLiveData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast.download.googleads.MaxOpenInterstitial;
import com.fast.download.log.Sourcefrom;
import com.fast.download.okhttp3.IApiService;
import com.fast.download.okhttp3.NetworkManager;
import com.fast.download.untils.Constants;
import com.fast.download.untils.SetBean;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import app.core.MainApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    @BindView(R.id.name_ll)
    LinearLayout nameLl;
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    /**
     * Guards startMainActivity, which the timeout, config callback and ad callback can each reach.
     */
    boolean isGoMain = false;

    /**
     * Consumed by canShowAd, which clears it only when it approves showing an ad.
     */
    public static boolean isOpenDelayShow = false;

    protected void initViews() {
        ButterKnife.bind(this);
    }

    protected void initDatas() {

        // Success and failure both end in configEnterMain, so a failed request still counts as
        // done and the previous config stays in use.
        IApiService service = NetworkManager.createService(IApiService.class);
        Call<SetBean> call = service.getRingtones();

        call.enqueue(new Callback<SetBean>() {
            @Override
            public void onFailure(Call<SetBean> call, Throwable t) {
                configEnterMain();
            }

            @Override
            public void onResponse(Call<SetBean> call, Response<SetBean> response) {
                // A null body, such as on an error response, leaves the stored config unchanged.
                SetBean b = response.body();
                if (b != null) {
                    Constants.saveSetBean(b);
                    MainApplication.config = b;
                    // The stored count is read and then incremented, so runChecks runs only on a
                    // successful fetch made while the count was still zero.
                    int num = Constants.getIntValueB();
                    Constants.setIntValueB(num + 1);
                    if(num ==0){
                        Sourcefrom.runChecks(MainApplication.getInstance());
                    }
                }
                configEnterMain();
            }
        });

        // Posting defers anim until after onCreate returns, so logoIv's height used for the slide
        // offset is read later instead of during onCreate.
        nameLl.post(new Runnable() {
            @Override
            public void run() {
                anim();
            }
        });

        // Fallback: after 5000 ms the main screen opens even if the config or the ad never
        // finished.
        nameLl.postDelayed(new Runnable() {
            @Override
            public void run() {

                startMainActivity();
            }
        }, 5000);


    }

    private void anim() {


        ValueAnimator logoAlpha = ObjectAnimator.ofFloat(logoIv, "alpha", 0f, 1f);
        logoAlpha.setDuration(1500);


        ValueAnimator nameAlpha = ObjectAnimator.ofFloat(nameLl, "alpha", 0f, 1f);

        // Integer division gives the start offset: a logo 300 px high starts 100 px above its
        // final place and slides down to 0.
        ValueAnimator logoTranslate = ObjectAnimator.ofFloat(logoIv, "translationY", -logoIv.getHeight() / 3, 0f);
        logoTranslate.setDuration(1500);

        // Has no target; placed after the fades it just holds the finished screen for another 1500
        // ms, so the set lasts about 3000 ms.
        ValueAnimator hold = ObjectAnimator.ofInt(0, 100);
        hold.setDuration(1500);

        hold.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        // Both views are made visible as the set starts, while their alpha begins at 0, so they
        // appear through the fade.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                logoIv.setVisibility(View.VISIBLE);
                nameLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The logo fade, name fade and logo slide start together; nameAlpha has no duration set,
        // so it uses the animator default of 300 ms.
        set.play(logoAlpha)
                .with(nameAlpha)
                .with(logoTranslate)
                .before(hold);
        set.start();
    }

    /**
     * Each flag is set once by its own path; the order they arrive in does not matter.
     */
    boolean configDone = false,openAdDone=false;
    private void configEnterMain(){
       configDone = true;
       tryStartMainActivity();
    }

    private void adEnterMain(){
        openAdDone = true;
        tryStartMainActivity();
    }
    /**
     * Whichever of the two paths finishes last triggers the launch.
     */
    private void tryStartMainActivity(){
        if(openAdDone&&configDone){
            startMainActivity();
        }
    }

    /**
     * Reports whether a proxy is set: on API 14 and up, from the JVM's http and https proxy
     * properties, with either one enough; below that, from android.net.Proxy.
     */
    public boolean isWifiProxy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            String proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property becomes -1 and fails the port > 0 check below.
            int proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");

            String proxyAddressHttps = System.getProperty("https.proxyHost");
            String portStrHttps = System.getProperty("https.proxyPort");
            int proxyPortHttps = Integer.parseInt(portStrHttps != null ? portStrHttps : "-1");

            // Example: http.proxyHost "host" with http.proxyPort "8080" returns true, while an
            // empty host or port 0 for both schemes returns false.
            return !(TextUtils.isEmpty(proxyAddress) || proxyPort <= 0)
                    || !(TextUtils.isEmpty(proxyAddressHttps) || proxyPortHttps <= 0);
        }

        // On the old path a port of -1 means no proxy is configured.
        String host = Proxy.getHost(this);
        int port = Proxy.getPort(this);

        return !(TextUtils.isEmpty(host) || port == -1);
    }

    private void startMainActivity() {
        // The flag is set before launching, so later callers (timeout, ad, config) do nothing.
        if (!isGoMain) {
            isGoMain = true;
            PlayerActivity.launch(this);
            finish();
        }
    }

    /**
     * Returns false for every key and never calls super, so Activity's own key handling is
     * skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (PlayerActivity.sIsInActivity) {
            startMainActivity();// main screen already open: go straight to it
            // Returning before setContentView also skips the ad setup and the config request.
            return;
        }
        setContentView(R.layout.activity_welcomess);

        // A null LiveData value counts as false; if the SDK is ready now the ad is set up
        // immediately, otherwise the observer below does so once it reports true.
        if(MainApplication.applovinInitLiveData.getValue()==null?false:MainApplication.applovinInitLiveData.getValue()){
        MaxOpenInterstitial.getInstance().initAd(SplashActivity.this);
        MaxOpenInterstitial.getInstance().setLoadedListener(new MaxOpenInterstitial.AdLoadedListener() {
            @Override
            public void onAdLoaded() {
                if(canShowAd()) {
                    // The ad is shown on whatever activity is on top at load time, and adEnterMain
                    // runs whether or not it was shown.
                    MaxOpenInterstitial.getInstance().showWithLoading(MainApplication.getInstance().getTopActivity());
                }
                adEnterMain();
            }
        });
        }else {
            // The observer is tied to this activity's lifecycle, so it stops receiving updates
            // once the activity is destroyed.
            MainApplication.applovinInitLiveData.observe(this, aBoolean -> {
                if(aBoolean){
                    MaxOpenInterstitial.getInstance().initAd(SplashActivity.this);
                    MaxOpenInterstitial.getInstance().setLoadedListener(new MaxOpenInterstitial.AdLoadedListener() {
                        @Override
                        public void onAdLoaded() {
                            if(canShowAd()) {
                                MaxOpenInterstitial.getInstance().showWithLoading(MainApplication.getInstance().getTopActivity());
                            }
                            adEnterMain();
                        }
                    });
                }
            });
        }


        // With ads off there is no open ad to wait for.
        if (!MainApplication.config.ad) adEnterMain();
        // Binding must come first: initDatas posts to nameLl and anim reads logoIv, both null
        // until ButterKnife fills them.
        initViews();
        initDatas();

    }
    public static MediatorLiveData<Boolean> applovinInited = new MediatorLiveData<>();

    /**
     * Approves only if the open-delay flag is set, the app is in the foreground, and the top
     * activity is alive and its class name contains the app's screens' package name. Approving
     * clears the flag.
     */
    private boolean canShowAd() {
          // When the flag is off or the app is in the background this stays false and the method
          // returns false without checking the top activity.
          boolean canShowAd = (isOpenDelayShow && MainApplication.getInstance().isForeground());
      if(canShowAd){
          Activity activity = MainApplication.getInstance().getTopActivity();
          if(activity== null|| activity.isDestroyed()||activity.isFinishing()){
              return false;
          }
        // Example: a top activity of class app.charts.PlayerActivity contains this package name
        // and passes; a refusal here keeps isOpenDelayShow set for a later attempt.
        if(!activity.getClass().getName().contains(SplashActivity.class.getPackage().getName())){
           return false;
        }else {
        isOpenDelayShow = false;
        }
      }
      return canShowAd;
    }
}
