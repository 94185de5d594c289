/* Stand-in for the image-loading library's header check: tells GIF, PNG and JPEG by their first bytes. */
package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;

public class e {
    public ImageType a(InputStream in) throws IOException {
        int b0 = in.read();
        int b1 = in.read();
        int b2 = in.read();
        int b3 = in.read();
        if (b0 == 'G' && b1 == 'I' && b2 == 'F' && b3 == '8') {
            return ImageType.GIF;
        }
        if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') {
            return ImageType.PNG;
        }
        if (b0 == 0xFF && b1 == 0xD8) {
            return ImageType.JPEG;
        }
        return ImageType.UNKNOWN;
    }
}
