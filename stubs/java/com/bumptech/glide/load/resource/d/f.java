/*
 * Stand-in for the image-loading library's GIF-or-bitmap encoder. Nothing writes a cache here, so it
 * only takes the two encoders it is built from.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

public class f implements com.bumptech.glide.load.f<a_2> {
    public f(com.bumptech.glide.load.f<Bitmap> bitmapEncoder,
             com.bumptech.glide.load.f<com.bumptech.glide.load.resource.c.b> gifEncoder) {
    }
}
