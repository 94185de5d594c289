/*
 * Stand-in GIF provider for load.resource.d.i (the image-loading library's own one is not served):
 * its decoder reads the whole GIF, counts its frames by walking the blocks (one image descriptor
 * per frame), and decodes the first frame with BitmapFactory. No cache is written, so no encoders.
 */
package com.bumptech.glide.load.resource.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.b.y;
import com.bumptech.glide.load.b_2;
import com.bumptech.glide.load.f;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GifDecoderProvider implements com.bumptech.glide.e.b<InputStream, b>, ResourceDecoder<InputStream, b> {
    @Override
    public y<b> decode(InputStream source, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = source.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        byte[] gif = out.toByteArray();
        int frames = countFrames(gif);
        Bitmap first = frames > 0 ? BitmapFactory.decodeByteArray(gif, 0, gif.length) : null;
        if (first == null) {
            return null;
        }
        final b result = new b(first, frames);
        return () -> result;
    }

    /** Counts the image descriptors (0x2C) of a GIF, skipping colour tables and extensions. */
    public static int countFrames(byte[] g) {
        if (g.length < 13) {
            return 0;
        }
        int p = 13; // header and logical screen descriptor
        if ((g[10] & 0x80) != 0) {
            p += 3 << ((g[10] & 7) + 1); // global colour table
        }
        int frames = 0;
        while (p < g.length) {
            int block = g[p++] & 0xFF;
            if (block == 0x2C && p + 9 <= g.length) {
                frames++;
                int packed = g[p + 8] & 0xFF;
                p += 9;
                if ((packed & 0x80) != 0) {
                    p += 3 << ((packed & 7) + 1); // local colour table
                }
                p = skipSubBlocks(g, p + 1); // after the LZW code size
            } else if (block == 0x21) {
                p = skipSubBlocks(g, p + 1); // after the extension label
            } else {
                break; // trailer (0x3B) or the end of what is readable
            }
        }
        return frames;
    }

    private static int skipSubBlocks(byte[] g, int p) {
        while (p < g.length && g[p] != 0) {
            p += (g[p] & 0xFF) + 1;
        }
        return p + 1;
    }

    @Override
    public String getId() {
        return "GifDecoderProvider";
    }

    @Override
    public ResourceDecoder<File, b> a() { // nothing asks for a file decoder here
        return null;
    }

    @Override
    public ResourceDecoder<InputStream, b> b() {
        return this;
    }

    @Override
    public b_2<InputStream> c() {
        return null;
    }

    @Override
    public f<b> d() {
        return null;
    }
}
