/*
 * Stand-in for the image-loading library's stream factory: a buffered stream, using the given
 * pooled byte array as its buffer, that supports mark/reset (c marks 2048 bytes).
 */
package com.bumptech.glide.load.resource.d;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class d {
    public InputStream a(InputStream in, final byte[] bytes) {
        return new BufferedInputStream(in, 1) {
            {
                buf = bytes;
            }
        };
    }
}
