/*
 * Dialog fragment that shows a count passed through setCount, how many more are needed to reach
 * the next threshold (10, 20, 50, 100 or 1000), and a matching image and label. bindView reads
 * allcount only once, so setCount must be called before the view is bound. ButterKnife fills the
 * four view fields through LeaveDialog_ViewBinding, which also sends taps on the exit and rate
 * views to onViewClicked. That method tells the two views apart by id and reports the choice to an
 * optional OnexitListner.
 */
package com.fast.download.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fast.download.StringFog;
import com.fast.download.base.BaseDialogFragment;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

public class LeaveDialog extends BaseDialogFragment {
	@BindView(R.id.alltv)
	TextView alltv;
	@BindView(R.id.needtv)
	TextView needtv;
	@BindView(R.id.profileiv)
	ImageView profileiv;
	@BindView(R.id.profiletv)
	TextView profiletv;
	private OnexitListner mListener;
	/**
	 * Defaults to 0 when setCount is never called, which lands in the first tier, where needtv
	 * shows 10.
	 */
	long allcount;

	@Override
	public int getLayoutRes() {
		return R.layout.dialog_leavess;
	}

	@Override
	public void bindView(View view) {
		ButterKnife.bind(this, view);
		alltv.setText(String.valueOf(allcount));
		// Tiers are checked lowest first. For example, allcount 35 fails the < 10 and < 20 tests
		// and matches < 50, so needtv shows 50 - 35 = 15 and icon3 is used.
		if(allcount<10){
			needtv.setText(String.valueOf(10-allcount));
			profileiv.setImageResource(R.drawable.icon1);
			profiletv.setText(StringFog.decrypt(new byte[]{},new byte[]{}));
		}else if(allcount<20){
			needtv.setText(String.valueOf(20-allcount));
			profileiv.setImageResource(R.drawable.icon2);
			profiletv.setText(StringFog.decrypt(new byte[]{},new byte[]{}));
		}else if(allcount<50){
			needtv.setText(String.valueOf(50-allcount));
			profileiv.setImageResource(R.drawable.icon3);
			profiletv.setText(StringFog.decrypt(new byte[]{},new byte[]{}));
		}else if(allcount<100){
			needtv.setText(String.valueOf(100-allcount));
			profileiv.setImageResource(R.drawable.icon4);
			profiletv.setText(StringFog.decrypt(new byte[]{},new byte[]{}));
		}else if(allcount<1000){
			needtv.setText(String.valueOf(1000-allcount));
			profileiv.setImageResource(R.drawable.icon5);
			profiletv.setText(StringFog.decrypt(new byte[]{},new byte[]{}));
		}else{
			// At 1000 or more there is no further threshold, so the remaining count is hidden but
			// still takes up its space, and icon5 is reused.
			needtv.setVisibility(View.INVISIBLE);
			profileiv.setImageResource(R.drawable.icon5);
			profiletv.setText(StringFog.decrypt(new byte[]{},new byte[]{}));
		}
	}



	@OnClick({R.id.exittv, R.id.ratetv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// Exit dismisses first and then notifies, while rate notifies first and then
			// dismisses. In both cases the dialog closes even when no listener is set.
			case R.id.exittv:
				dismiss();
				if (mListener != null) {
					mListener.onExitClicked();
				}
				break;
			case R.id.ratetv:
				if (mListener != null) {
					mListener.onRateClicked();
				}
				dismiss();
				break;
		}
	}
	/**
	 * Replaces any earlier listener; passing null turns the callbacks off.
	 */
	public void setOnSelectListner(OnexitListner listner) {
		this.mListener = listner;
	}

	public interface OnexitListner {
		void onExitClicked();

		void onRateClicked();

	}
	/**
	 * Only the value held when bindView runs is shown; a later call does not refresh the texts.
	 */
	public void setCount(long count) {
		this.allcount = count;
	}
}
