/*
 * Seeks the service only when the user drags the bar. The handler's own setProgress calls arrive
 * with fromUser false, so they never trigger a seek.
 */
package com.brinedor.music.activities;

import android.widget.SeekBar;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    final MusicPlayActivity activity;

    ProgressChangeListener(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.service.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
