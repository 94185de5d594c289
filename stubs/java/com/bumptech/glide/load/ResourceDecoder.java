/* Stand-in for the image-loading library's decoder type: turns a source into a held resource. */
package com.bumptech.glide.load;

import com.bumptech.glide.load.b.y;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    y<Z> decode(T source, int width, int height) throws IOException;

    String getId();
}
