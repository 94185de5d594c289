/* Stand-in for the image-loading library's file decoder: opens the file and hands the stream on. */
package com.bumptech.glide.load.resource.b;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.b.y;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class c<T> implements ResourceDecoder<File, T> {
    private final ResourceDecoder<InputStream, T> streamDecoder;

    public c(ResourceDecoder<InputStream, T> streamDecoder) {
        this.streamDecoder = streamDecoder;
    }

    @Override
    public y<T> decode(File source, int width, int height) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            return streamDecoder.decode(in, width, height);
        }
    }

    @Override
    public String getId() {
        return streamDecoder.getId();
    }
}
