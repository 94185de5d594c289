/* Stand-in for the image-loading library's resource encoder type; nothing writes a cache here. */
package com.bumptech.glide.load;

public interface f<T> {
}
