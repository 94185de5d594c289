package com.brinedor.music.callback;

import android.view.View;

/**
 * Fades a view in when its cover arrives.
 */
public class ImageAnimator {

    public void animate(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(500).start();
    }
}
