/*
 * The decoder's header check. The image-loading library holds it as a nested class of its own
 * GifBitmapWrapperResourceDecoder, which the project's copy replaces, so it stands here on its own:
 * it hands on to the library's ImageHeaderParser, which tells GIF, PNG and JPEG by their first bytes.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

class ImageTypeParser {
    public ImageHeaderParser.ImageType parse(InputStream is) throws IOException {
        return new ImageHeaderParser(is).getType();
    }
}
