/*
 * Feeds a RecyclerView with search results from a list of SearchBean.DataBean, each row showing a
 * Glide-loaded thumbnail and a title, using the same row layout as the music list.
 * onCreateViewHolder inflates a row and onBindViewHolder hands it with its position to
 * bindNewItem. Binding has no tag checks and no null check on the list, so every bind issues a new
 * image request and rewrites the title when the name is non-empty. Click and long-click listeners
 * are stored on the adapter and read by the holders when an event fires.
 */
package com.brinedor.music.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brinedor.music.callback.ImageAnimator;
import com.brinedor.music.bean.SearchBean;
import com.brinedor.music.view.BitMapUtils;
import com.brinedor.music.view.CenterTextView;

import brinedor.music.R;

import java.util.List;

/**
 * 搜索适配器
 */

public class SearchViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    OnItemClickListener mItemClickListener = null;
    OnItemLongClickListener mItemLongClickListener = null;
    /**
     * The caller's list is used directly; this class never changes it after construction.
     */
    List<SearchBean.DataBean> searchbean;
    BitMapUtils bitMapUtils;
    /**
     * One cropping helper and one animator are shared by every row this adapter binds.
     */
    ImageAnimator imageAnimator;

    public SearchViewAdapter(Context context, List<SearchBean.DataBean> searchbean) {

        this.searchbean = searchbean;
        this.context = context;
        bitMapUtils = new BitMapUtils();
        imageAnimator = new ImageAnimator();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_artist_adapter1, parent, false);
        return new NewsMusicItemHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The list must be non-null and contain position, since nothing guards this call.
        bindNewItem(searchbean, position, (NewsMusicItemHolder) holder);

    }

    /**
     * 绑定搜索界面的数据
     */
    private void bindNewItem(final List<SearchBean.DataBean> artisBean, final int position, final NewsMusicItemHolder holder) {

        // Each bind starts a fresh request with no placeholder, so the image view keeps its
        // current bitmap until the new one arrives.
        Glide.with(this.context)
                .load(artisBean.get(position).getMusicThumbUrl())
                .asBitmap()
                .centerCrop().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                imageAnimator.animate(holder.iv_music_img);
                // The bitmap is animated in and then shown as the cropBitmap result for the loaded
                // image with 300 as its size argument.
                holder.iv_music_img.setImageBitmap(bitMapUtils.cropBitmap(resource, 300));
            }
        });


        // With an empty or null name setText is skipped and the view keeps whatever text it
        // already had.
        if (!TextUtils.isEmpty(artisBean.get(position).getMusicName())) {
            holder.title.setText(artisBean.get(position).getMusicName());
        }

    }

    @Override
    public int getItemCount() {
        System.out.println(searchbean.size() + "个");
        // The count is the current size of the list; a null list throws here.
        return searchbean.size() == 0 ? 0 : searchbean.size();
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
     * Static holder that reaches its adapter through an explicit field; unlike the music list
     * holder, the image is a plain ImageView.
     */
    public static class NewsMusicItemHolder extends RecyclerView.ViewHolder {

        CenterTextView title;
        ImageView iv_music_img;
        RelativeLayout rl_adapter;
        final SearchViewAdapter adapter;

        public NewsMusicItemHolder(final SearchViewAdapter adapter, final View view) {
            super(view);

            this.adapter = adapter;

            com.zhy.autolayout.c.c.a(view);
            title = (CenterTextView) view.findViewById(R.id.title);
            iv_music_img = (ImageView) view.findViewById(R.id.iv_music_img);
            rl_adapter = (RelativeLayout) view.findViewById(R.id.rl_adapter);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (adapter.mItemClickListener != null) {
                        // The position is read at click time, so it reflects the row's current
                        // place; it can be RecyclerView.NO_POSITION while a layout update is
                        // pending.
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
