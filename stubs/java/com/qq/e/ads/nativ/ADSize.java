// Stand-in for the Tencent GDT ad SDK: a plain placeholder (no ad service) written from this app's calls.
package com.qq.e.ads.nativ;

public class ADSize {
    final int width, height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
