/*
 * Binds twelve annotated view fields of MusicPlayActivity to their layout views and clears them
 * again. ButterKnife.inject on the activity reaches inject, which resolves each field from its
 * resource id. reset nulls every field that inject set, so both methods must list the same fields
 * in step.
 */
package com.brinedor.music.activities;

import android.view.View;

import butterknife.ButterKnife;

import brinedor.music.R;

public class MusicPlayActivity$$ViewInjector<T extends MusicPlayActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.playing_progress = finder.castView((View) finder.findRequiredView(source, R.id.playing_progress, "field 'playing_progress'"), R.id.playing_progress, "field 'playing_progress'");
        target.ivPlayReturn = finder.castView((View) finder.findRequiredView(source, R.id.iv_play_return, "field 'ivPlayReturn'"), R.id.iv_play_return, "field 'ivPlayReturn'");
        target.playingPrevious = finder.castView((View) finder.findRequiredView(source, R.id.playing_previous, "field 'playingPrevious'"), R.id.playing_previous, "field 'playingPrevious'");
        target.playingStart = finder.castView((View) finder.findRequiredView(source, R.id.playing_start, "field 'playingStart'"), R.id.playing_start, "field 'playingStart'");
        target.playingPause = finder.castView((View) finder.findRequiredView(source, R.id.playing_pause, "field 'playingPause'"), R.id.playing_pause, "field 'playingPause'");
        target.playingNext = finder.castView((View) finder.findRequiredView(source, R.id.playing_next, "field 'playingNext'"), R.id.playing_next, "field 'playingNext'");
        target.ivLovemusic = finder.castView((View) finder.findRequiredView(source, R.id.iv_lovemusic, "field 'ivLovemusic'"), R.id.iv_lovemusic, "field 'ivLovemusic'");
        target.tvMusicName = finder.castView((View) finder.findRequiredView(source, R.id.tv_music_name, "field 'tvMusicName'"), R.id.tv_music_name, "field 'tvMusicName'");
        target.tvNowTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_now_time, "field 'tvNowTime'"), R.id.tv_now_time, "field 'tvNowTime'");
        target.tvMusicTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_music_time, "field 'tvMusicTime'"), R.id.tv_music_time, "field 'tvMusicTime'");
        target.rlPlaymode = finder.castView((View) finder.findRequiredView(source, R.id.rl_playmode, "field 'rlPlaymode'"), R.id.rl_playmode, "field 'rlPlaymode'");
        target.ivBack = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    }

    @Override
    public void reset(T target) {

        target.playing_progress = null;
        target.ivPlayReturn = null;
        target.playingPrevious = null;
        target.playingStart = null;
        target.playingPause = null;
        target.playingNext = null;
        target.ivLovemusic = null;
        target.tvMusicName = null;
        target.tvNowTime = null;
        target.tvMusicTime = null;
        target.rlPlaymode = null;
        target.ivBack = null;
    }
}
