/* Stand-in for the image-loading library's Bitmap resource: holds a decoded Bitmap. */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.a.e;
import com.bumptech.glide.load.b.y;

public class c implements y<Bitmap> {
    private final Bitmap bitmap;

    public c(Bitmap bitmap, e pool) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap b() {
        return bitmap;
    }
}
