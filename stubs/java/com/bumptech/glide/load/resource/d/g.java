/* Stand-in for the image-loading library's stream decoder: wraps the stream in a j and hands it to c. */
package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.b.y;
import com.bumptech.glide.load.c.j;

import java.io.IOException;
import java.io.InputStream;

public class g implements ResourceDecoder<InputStream, a_2> {
    private final c decoder;

    public g(c decoder) {
        this.decoder = decoder;
    }

    @Override
    public y<a_2> decode(InputStream source, int width, int height) throws IOException {
        return decoder.decode(new j(source, null), width, height);
    }

    @Override
    public String getId() {
        return decoder.getId();
    }
}
