/* Stand-in for the image-loading library's source encoder type; nothing writes a cache here. */
package com.bumptech.glide.load;

public interface b_2<T> {
}
