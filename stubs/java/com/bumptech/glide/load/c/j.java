/* Stand-in for the image-loading library's image source: a stream and/or a file descriptor. */
package com.bumptech.glide.load.c;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class j {
    private final InputStream stream;
    private final ParcelFileDescriptor descriptor;

    public j(InputStream stream, ParcelFileDescriptor descriptor) {
        this.stream = stream;
        this.descriptor = descriptor;
    }

    public InputStream a() {
        return stream;
    }

    public ParcelFileDescriptor b() {
        return descriptor;
    }
}
