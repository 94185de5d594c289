/* Stand-in for the image-loading library's GIF result: the frame count and the first frame. */
package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;

public class b {
    private final Bitmap firstFrame;
    private final int frameCount;

    public b(Bitmap firstFrame, int frameCount) {
        this.firstFrame = firstFrame;
        this.frameCount = frameCount;
    }

    public Bitmap a() {
        return firstFrame;
    }

    public int d() {
        return frameCount;
    }
}
