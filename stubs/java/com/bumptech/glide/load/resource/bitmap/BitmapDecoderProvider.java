/*
 * Stand-in bitmap provider for load.resource.d.i (the image-loading library's own one is not served):
 * its decoder reads a source's stream with BitmapFactory. No cache is written, so no encoders.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.e.b;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.b.y;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.c.j;
import com.bumptech.glide.load.f;

import java.io.File;

public class BitmapDecoderProvider implements b<j, Bitmap>, ResourceDecoder<j, Bitmap> {
    @Override
    public y<Bitmap> decode(j source, int width, int height) {
        final Bitmap bitmap = BitmapFactory.decodeStream(source.a());
        return bitmap != null ? () -> bitmap : null;
    }

    @Override
    public String getId() {
        return "BitmapDecoderProvider";
    }

    @Override
    public ResourceDecoder<File, Bitmap> a() { // nothing asks for a file decoder here
        return null;
    }

    @Override
    public ResourceDecoder<j, Bitmap> b() {
        return this;
    }

    @Override
    public b_2<j> c() {
        return null;
    }

    @Override
    public f<Bitmap> d() {
        return null;
    }
}
