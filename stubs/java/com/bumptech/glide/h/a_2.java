/* Stand-in for the image-loading library's byte-array pool: hands out 64 KiB buffers and takes them back. */
package com.bumptech.glide.h;

import java.util.ArrayDeque;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized byte[] b() {
        byte[] bytes = free.poll();
        return bytes != null ? bytes : new byte[64 * 1024];
    }

    public synchronized void a(byte[] bytes) {
        free.push(bytes);
    }
}
