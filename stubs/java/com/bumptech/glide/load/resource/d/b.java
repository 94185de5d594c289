/* Stand-in for the image-loading library's resource that holds a GIF-or-bitmap wrapper (a_2). */
package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.b.y;

public class b implements y<a_2> {
    private final a_2 wrapper;

    public b(a_2 wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public a_2 b() {
        return wrapper;
    }
}
