// Stand-in for the Tencent GDT ad SDK's ADSize: the size (px) asked of an express ad; a height of -2 lets the ad choose.
package com.qq.e.ads.nativ;

public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
