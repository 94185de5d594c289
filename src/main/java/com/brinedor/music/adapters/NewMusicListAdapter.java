/*
 * Feeds a RecyclerView with rows built from a list of MusicBean.DataBean, each showing a thumbnail
 * loaded through Glide and a title. onCreateViewHolder inflates one row layout per holder, and
 * onBindViewHolder passes the holder and position to bindNewItem, which uses view tags to skip
 * reloading an image or resetting a title the holder already shows. The adapter works on the
 * caller's list object, and addMoreItem refills that same list in place. Click and long-click
 * listeners are stored on the adapter and read by each holder when an event fires, so they can be
 * set before or after rows exist.
 */
package com.brinedor.music.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brinedor.music.callback.ImageAnimator;
import com.brinedor.music.bean.MusicBean;
import com.brinedor.music.view.BitMapUtils;
import com.brinedor.music.view.CenterTextView;
import com.brinedor.music.view.MyImageView;

import brinedor.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新音乐的适配器
 */

public class NewMusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Integer> checkboxUserIdList = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    OnItemClickListener mItemClickListener = null;
    OnItemLongClickListener mItemLongClickListener = null;
    /**
     * Stored by reference: addMoreItem clears and refills this same list object, so a caller
     * holding it sees the change too.
     */
    List<MusicBean.DataBean> musicBean;
    BitMapUtils bitMapUtils;
    ImageAnimator imageAnimator;
    private Context context;

    public NewMusicListAdapter(Context context, List<MusicBean.DataBean> musicBean) {

        this.musicBean = musicBean;

        this.context = context;

        // One cropping helper and one animator are shared by every row this adapter binds.
        bitMapUtils = new BitMapUtils();
        this.imageAnimator = new ImageAnimator();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params while attachToRoot is false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_artist_adapter1, parent, false);
        // The holder keeps this adapter so its click handlers read whichever listeners are set at
        // event time.
        return new NewsMusicItemHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped when no list is set.
        if (musicBean != null) {
            bindNewItem(musicBean, position, (NewsMusicItemHolder) holder);
        }
    }


    /**
     * 绑定新音乐数据
     *
     * @param artisBean 新音乐界面数据源
     * @param position  列表项位置
     * @param holder    列表项
     */
    private void bindNewItem(final List<MusicBean.DataBean> artisBean, final int position, final NewsMusicItemHolder holder) {


        // The image view's tag holds the thumbnail URL last requested for this holder. When it
        // matches, no second load starts; the title has its own tag check below. The URL and name
        // must be non-null because equals is called on them.
        if (!artisBean.get(position).getMusicThumbUrl().equals(holder.iv_music_img.getTag())) {
            // The decoded bitmap goes to a SimpleTarget callback rather than straight into the
            // view, so it can be animated and cropped before display; the placeholder shows while
            // loading.
            Glide.with(this.context)
                    .load(artisBean.get(position).getMusicThumbUrl())
                    .asBitmap()
                    .centerCrop().placeholder(R.drawable.waitimg).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    imageAnimator.animate(holder.iv_music_img);
                    // The bitmap shown is the cropBitmap result for the loaded image with 300 as
                    // its size argument.
                    holder.iv_music_img.setImageBitmap(bitMapUtils.cropBitmap(resource, 300));
                }
            });

            // The tag is set as soon as the request starts, not when it finishes, so rebinding the
            // same URL before the image arrives starts no second load.
            holder.iv_music_img.setTag(artisBean.get(position).getMusicThumbUrl());
        }

        if (!artisBean.get(position).getMusicName().equals(holder.title.getTag())) {
            // With an empty or null name setText is skipped and the view keeps its current text.
            if (!TextUtils.isEmpty(artisBean.get(position).getMusicName())) {
                holder.title.setText(artisBean.get(position).getMusicName());
            }

            // The tag is recorded even when the name was empty, so a later bind with the same name
            // leaves the text alone.
            holder.title.setTag(artisBean.get(position).getMusicName());
        }

    }

    @Override
    public int getItemCount() {
        System.out.println(musicBean.size() + "个");
        // The count is the current size of the list.
        return musicBean.size() == 0 ? 0 : musicBean.size();
    }


    /**
     * Passing null turns item clicks off, since holders check for null when a click arrives.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

    /**
     * This replaces the whole list rather than appending to it, so the list is told that its data
     * changed; newItemCont is not read.
     */
    public void addMoreItem(List<MusicBean.DataBean> newDatas, int newItemCont) {
        // Because the list is cleared before addAll, newDatas must be a different list object from
        // musicBean, or the result is empty.
        musicBean.clear();
        musicBean.addAll(newDatas);
        // Every visible row is rebound; rows whose URL and name still match their tags skip the
        // load and the text update.
        this.notifyDataSetChanged();

    }

    /**
     * Static, so it reaches the adapter through an explicit field rather than an implicit outer
     * reference.
     */
    public static class NewsMusicItemHolder extends RecyclerView.ViewHolder {

        CenterTextView title;
        MyImageView iv_music_img;
        RelativeLayout rl_adapter;
        final NewMusicListAdapter adapter;

        public NewsMusicItemHolder(final NewMusicListAdapter adapter, final View view) {
            super(view);

            this.adapter = adapter;

            com.zhy.autolayout.c.c.a(view);
            title = (CenterTextView) view.findViewById(R.id.title);
            iv_music_img = (MyImageView) view.findViewById(R.id.iv_music_img);
            rl_adapter = (RelativeLayout) view.findViewById(R.id.rl_adapter);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.mItemClickListener != null) {
                        // The position is read at click time, so it reflects where the row sits
                        // after data changes; it can be RecyclerView.NO_POSITION while a layout
                        // update is pending.
                        adapter.mItemClickListener.onItemClick(view, getAdapterPosition());
                    }

                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (adapter.mItemLongClickListener != null) {
                        adapter.mItemLongClickListener.onItemLongClick(view, getAdapterPosition());
                    }
                    // Returning true consumes the long press even with no listener set, so no
                    // click follows it.
                    return true;
                }
            });
        }
    }
}
