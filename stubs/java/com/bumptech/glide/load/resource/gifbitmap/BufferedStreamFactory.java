/*
 * The decoder's stream factory. The image-loading library holds it as a nested class of its own
 * GifBitmapWrapperResourceDecoder, which the project's copy replaces, so it stands here on its own:
 * it hands on to the library's RecyclableBufferedInputStream over the pooled byte array, which
 * supports the decoder's mark/reset of 2048 bytes.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

class BufferedStreamFactory {
    public InputStream build(InputStream is, byte[] buffer) {
        return new RecyclableBufferedInputStream(is, buffer);
    }
}
