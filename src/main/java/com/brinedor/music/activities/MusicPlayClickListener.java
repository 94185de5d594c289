/*
 * Handles the playback buttons for tracks from the category list, with one instance attached to
 * each view and dispatch on the view's id. Every action calls into the activity's service or
 * rotation, so it is installed only after the service is connected.
 */
package com.brinedor.music.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.brinedor.music.utils.AnalyseUtil;

import brinedor.music.R;

class MusicPlayClickListener implements View.OnClickListener {

    final MusicPlayActivity activity;

    MusicPlayClickListener(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {

        // Start and pause keep exactly one of the two buttons visible and move the cover rotation
        // in step with playback. Previous and next touch no views here.
        switch (v.getId()) {
            case R.id.playing_start:
                activity.rot.resume();
                activity.service.startPlayback();
                activity.playingStart.setVisibility(View.GONE);
                activity.playingPause.setVisibility(View.VISIBLE);
                break;
            case R.id.playing_pause:
                activity.rot.pause();
                activity.service.pausePlayback();
                activity.playingStart.setVisibility(View.VISIBLE);
                activity.playingPause.setVisibility(View.GONE);
                break;
            case R.id.playing_previous:
                activity.service.playPrevious();
                AnalyseUtil.eventCount("playing_previous", null);
                break;
            case R.id.playing_next:
                activity.service.playNext();
                AnalyseUtil.eventCount("playing_next", null);
                break;
            case R.id.rl_playmode:
                activity.setplayMode();
                break;
            case R.id.iv_lovemusic:
                // Sharing reads the category list been at the activity's current position, so that
                // list must be loaded and the index in range.
                activity.shareurl = activity.been.get(activity.position).getMusicUrl();
                activity.shareurl(activity.shareurl);
                AnalyseUtil.eventCount("sharemusic", null);
                break;
            case R.id.iv_back:
                activity.finish();
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }

    }
}
