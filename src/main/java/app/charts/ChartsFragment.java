/*
 * Shows a screen of chart buttons and opens a chart list when one of them is tapped. initView
 * binds the layout through ButterKnife, which wires each button named in the @OnClick list to
 * onViewClicked. onViewClicked maps the tapped button's id to a YTManager chart constant and
 * passes that constant, with the button's text, to ChartListActivity.launch. The Unbinder kept
 * from initView is released in onDestroyView, so initView must have run before the view is
 * destroyed.
 */
package app.charts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fast.download.okhttp3.yt.YTManager;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import java.util.ArrayList;
import java.util.List;

public class ChartsFragment extends BaseFragment {
    private FragmentPagerAdapter mAdpter;

    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * This stays null until initView runs and is released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Binding attaches the click listeners for all nine chart buttons, and keeping the
        // returned Unbinder lets onDestroyView detach them again.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here drops the listeners' references to this fragment once its view is gone. A
        // second unbind on the same Unbinder throws IllegalStateException, so this must run once
        // per bind.
        unbinder.unbind();
    }

    // Opens the chart list for the tapped chart, titled with the button's label.
    @OnClick({R.id.top100golobal, R.id.top100us, R.id.toprock50, R.id.newweek, R.id.new50, R.id.new20, R.id.moodevening, R.id.moodeasy, R.id.moodmelody})
    public void onViewClicked(View view) {
        // Every case casts the view to TextView, so each listed id must be a TextView or a
        // subclass such as Button. For example, tapping R.id.new20 launches with YTManager.NEW_20
        // and that button's label as the title. An id with no case falls through without launching
        // anything.
        switch (view.getId()) {
            case R.id.top100golobal:
                ChartListActivity.launch(getActivity(), YTManager.TOP_100_GLOBAL, ((TextView) view).getText().toString());
                break;
            case R.id.top100us:
                ChartListActivity.launch(getActivity(), YTManager.TOP_100_US, ((TextView) view).getText().toString());
                break;
            case R.id.toprock50:
                ChartListActivity.launch(getActivity(), YTManager.TOP_ROCK_50, ((TextView) view).getText().toString());
                break;
            case R.id.newweek:
                ChartListActivity.launch(getActivity(), YTManager.NEW_WEEK, ((TextView) view).getText().toString());
                break;
            case R.id.new50:
                ChartListActivity.launch(getActivity(), YTManager.NEW_50, ((TextView) view).getText().toString());
                break;
            case R.id.new20:
                ChartListActivity.launch(getActivity(), YTManager.NEW_20, ((TextView) view).getText().toString());
                break;
            case R.id.moodevening:
                ChartListActivity.launch(getActivity(), YTManager.MOOD_EVENING, ((TextView) view).getText().toString());
                break;
            case R.id.moodeasy:
                ChartListActivity.launch(getActivity(), YTManager.MOOD_EASY, ((TextView) view).getText().toString());
                break;
            case R.id.moodmelody:
                ChartListActivity.launch(getActivity(), YTManager.MOOD_MELODY, ((TextView) view).getText().toString());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id in the @OnClick list, because binding looks each one
        // up as a required view.
        return R.layout.fragment_firstss;
    }
}
