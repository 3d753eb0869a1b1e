// Stand-in for the AdMob SDK, which is not served: the banner size only.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    /** The height in dp; the banner fills the width. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
