/* Stand-in for the image-loading library's GIF-or-bitmap wrapper: one slot set, the other null. */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.y;

public class a_2 {
    private final y<Bitmap> bitmap;
    private final y<com.bumptech.glide.load.resource.c.b> gif;

    public a_2(y<Bitmap> bitmap, y<com.bumptech.glide.load.resource.c.b> gif) {
        this.bitmap = bitmap;
        this.gif = gif;
    }

    public y<Bitmap> a() {
        return bitmap;
    }

    public y<com.bumptech.glide.load.resource.c.b> b() {
        return gif;
    }
}
