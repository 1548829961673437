/*
 * RecyclerView adapter for MediaItem rows showing title, artist, an optional duration, and a cover
 * image or the launcher icon as a fallback. Tapping a row starts playback of the whole list from
 * that row's position. The list is held by reference, so its owner refills it and calls
 * notifyDataSetChanged to refresh the rows.
 */
package com.fast.download.worker.library;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast.download.untils.ImageHelper;
import com.ringtone.descargar.musica.download.music.mp3.gratis.baixar.lagu.downloader.freeapp.R;

import player.PlayerManager;

import media.MediaItem;

import java.util.ArrayList;

public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FragmentActivity mContext; //上下文
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private ArrayList<MediaItem> mDatas = new ArrayList<>();

    public LibraryAdapter(FragmentActivity context, ArrayList<MediaItem> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_libraryss, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       MyHolder myHolder = (MyHolder)holder;
        MediaItem data = mDatas.get(position);
        myHolder.titleTv.setText(data.title);
        myHolder.artistTv.setText(data.artistName);
        // Both branches set visibility because holders are recycled and would otherwise keep the
        // previous row's state; GONE removes the empty duration from the layout.
        if (!TextUtils.isEmpty(data.getDuration())) {
            myHolder.durationTv.setText(data.getDuration());
            myHolder.durationTv.setVisibility(View.VISIBLE);
        } else {
            myHolder.durationTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getImage())) {
            ImageHelper.loadImage(myHolder.imageIv, data.getImage(), mContext, 60, 60);
        } else {
            // Clears the tag stored under the view's own id before the fallback icon is set, so a
            // recycled row does not carry a previous item's tag.
            myHolder.imageIv.setTag(myHolder.imageIv.getId(), null);
            myHolder.imageIv.setImageResource(R.mipmap.ic_launcher);
        }

        // The bound position is stored on the row and read back on click; it can go stale if items
        // are inserted or removed without a full rebind.
        myHolder.itemView.setTag(position);
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Integer tag set during binding.
                int position = (int)v.getTag();
                playMusic(mDatas, position);
            }
        });
    }

    /**
     * The list parameter is not used; PlayerManager receives the adapter's own list.
     */
    private void playMusic(ArrayList<MediaItem> list, int position) {
        PlayerManager.playAt(mDatas, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView imageIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.artist_tv)
        TextView artistTv;
        @BindView(R.id.duration_tv)
        TextView durationTv;
        @BindView(R.id.play_iv)
        ImageView playIv;

        /**
         * ButterKnife.bind fills the annotated fields through the generated holder binding.
         */
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
