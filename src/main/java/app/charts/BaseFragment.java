package app.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutId(), then runs initView, initListener and initDatas. A page of the main
 * ViewPager is resumed only while it shows, so onResume calls onLazyLoadFirst the first time the
 * page shows and onLazyLoad every time.
 */
public abstract class BaseFragment extends Fragment {
    private boolean shownOnce;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected void initListener() {
    }

    protected void initDatas() {
    }

    protected void onLazyLoadFirst() {
    }

    protected void onLazyLoad() {
    }

    /** No page subscribes to events. */
    protected boolean isStartEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        initDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shownOnce) {
            shownOnce = true;
            onLazyLoadFirst();
        }
        onLazyLoad();
    }
}
