/*
 * Dialog fragment offering three options. Tapping any of the three containers reports its 1-based
 * position to an optional listener and then dismisses the dialog. bindView looks up the title and
 * two text views by id and shows a title given through setTitle, so setTitle has to be called
 * before the view is bound.
 */
package com.fast.download.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fast.download.base.BaseDialogFragment;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

public class SoundDialog extends BaseDialogFragment {

	TextView titleTv;
	TextView common2Tv;
	TextView common3Tv;
	private OnSelectListner mOnSelectListner;
	String mTitle;

	@Override
	public int getLayoutRes() {
		return R.layout.dialog_soundss;
	}

	@Override
	public void bindView(View view) {
		ButterKnife.bind(this, view);
		titleTv = view.findViewById(R.id.title_tv);
		common2Tv = view.findViewById(R.id.common2_tv);
		common3Tv = view.findViewById(R.id.common3_tv);
		// A null or empty title leaves the text that the layout defines.
		if (!TextUtils.isEmpty(mTitle)) {
			titleTv.setText(mTitle);
		}
		// Each container reports its own fixed number (1, 2 or 3), and the dialog dismisses
		// whether or not a listener is set.
		view.findViewById(R.id.common1_ll).setOnClickListener(v -> {
			if (mOnSelectListner != null) {
				mOnSelectListner.onOptionSelected(1);
			}
			dismiss();
		});
		view.findViewById(R.id.common2_ll).setOnClickListener(v -> {
			if (mOnSelectListner != null) {
				mOnSelectListner.onOptionSelected(2);
			}
			dismiss();
		});
		view.findViewById(R.id.common3_ll).setOnClickListener(v -> {
			if (mOnSelectListner != null) {
				mOnSelectListner.onOptionSelected(3);
			}
			dismiss();
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Replaces any earlier listener; passing null stops the callbacks but keeps the dismiss-on-tap
	 * behaviour.
	 */
	public void setOnSelectListner(OnSelectListner listner) {
		this.mOnSelectListner = listner;
	}


	public void setTitle(String title) {
		this.mTitle = title;
	}

	public interface OnSelectListner {
		void onOptionSelected(int position);
	}
}
