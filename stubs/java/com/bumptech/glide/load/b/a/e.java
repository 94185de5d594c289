/* Stand-in for the image-loading library's bitmap pool; the decoders here only pass it along. */
package com.bumptech.glide.load.b.a;

public class e {
}
