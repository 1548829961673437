/*
 * Lets the user start a search by typing a keyword or tapping one of a fixed set of suggestion
 * tags, and hosts an MREC ad when the remote config enables it. initView binds the views and
 * initListener then wires the keyboard search action, the tag list and the tag callbacks, so
 * initView must run before initListener. Every path that starts a search passes a non-empty
 * keyword to SearchActivity.launch. Tag taps go through the search button's click handler, so they
 * share its empty check. onDestroyView releases the bindings, cancels the JamApi field and tears
 * down the shared ad singletons.
 */
package app.charts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fast.download.googleads.MaxMrec;
import com.fast.download.googleads.MaxSearchBanner;
import com.fast.download.okhttp3.JamApi;
import com.fast.download.untils.ToastUtils;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import tags.TagItemView;
import tags.TagGroupLayout;

import app.core.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.search_et)
    EditText searchEv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.tagView)
    TagGroupLayout tagContainerLayout;
    @BindView(R.id.mrecLayout)
    LinearLayout mrecLayout;
    @BindView(R.id.layout_notice)
    LinearLayout layout_notice;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvLink)
    TextView tvLink;

    private Unbinder unbinder;

    private List<String> mTags = new ArrayList<>();
    private JamApi jamApi=new JamApi();


    /**
     * Returns without loading when native ads are off in the config, the container is not bound
     * yet, or the fragment has no activity, since loadMrec needs both an activity and a container.
     */
    private void loadMrec() {
        if (!MainApplication.config.showNative) return;
        if (mrecLayout == null) return;
        if (getActivity() == null) return;
        MaxMrec.getInstance().loadMrec(getActivity(), mrecLayout);
    }



    @Override
    public void initDatas() {
        loadMrec();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mainss;
    }

    @Override
    protected void initListener() {
        searchEv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action from the keyboard is handled. Returning false reports the
                // event as not consumed, so the editor still applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEv.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showLongText("Please input Search Key");
                    } else {
                        SearchActivity.launch(getActivity(), keyword);
                    }
                }
                return false;
            }
        });

        // The list is cleared first so a second call to initListener does not duplicate tags. The
        // tag positions in the layout follow this order, and onTagLongClick relies on that when it
        // indexes mTags.
        mTags.clear();
        mTags.add("Get Even");
        mTags.add("Steppers");
        mTags.add("Sleazy Flow");
        mTags.add("In A Minute");
        mTags.add("Feel Good");
        mTags.add("Enemy");
        mTags.add("Left and Right");
        mTags.add("You");
        mTags.add("Like I love Country Music");
        mTags.add("Heat Waves");
        mTags.add("Wait For U");
        mTags.add("About Damn Time");
        mTags.add("Late Night Talking");
        mTags.add("Climose of Us");
        mTags.add("Stay The Night");
        mTags.add("No Excuses");
        tagContainerLayout.setTags(mTags);

        tagContainerLayout.setOnTagClickListener(new TagItemView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Fills the field and fires the search button, so the tap runs through
                // onViewClicked. For example, tapping "Enemy" launches SearchActivity with
                // "Enemy".
                searchEv.setText(text);
                searchTv.performClick();
            }

            @Override
            public void onTagLongClick(int position) {
                // The bounds check keeps a position from the layout that has no matching entry in
                // mTags from throwing.
                if (position >= 0 && position < mTags.size()) {
                    SearchActivity.launch(getContext(), mTags.get(position));
                }
            }

            @Override
            public void onTagSelected(int position, String text) {
                searchEv.setText(text);
                searchTv.performClick();
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);

    }

    @Override
    public void onDestroyView() {
        // After unbind the bound view fields are null, so nothing below touches them. The ad
        // singletons are hidden before they are destroyed.
        unbinder.unbind();
        jamApi.cancel();
        super.onDestroyView();
        MaxSearchBanner.getInstance().hide();
        MaxSearchBanner.getInstance().destroy();
        MaxMrec.getInstance().hideMrec();
        MaxMrec.getInstance().destroyAd();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Bound to the search button and also reached from tag taps through performClick. An empty
     * field shows a toast instead of launching.
     */
    @OnClick(R.id.search_tv)
    public void onViewClicked() {
        String sk = searchEv.getText().toString();
        if (TextUtils.isEmpty(sk)) {
            ToastUtils.showLongText("Please input Query Keywords");
            return;
        }
        SearchActivity.launch(getActivity(), sk);
    }

}
