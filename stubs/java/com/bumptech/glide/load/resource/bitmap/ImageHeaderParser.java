/* Stand-in for the image-loading library's header parser type: only its image kinds are used here. */
package com.bumptech.glide.load.resource.bitmap;

public class ImageHeaderParser {
    public enum ImageType { GIF, JPEG, PNG, UNKNOWN }
}
