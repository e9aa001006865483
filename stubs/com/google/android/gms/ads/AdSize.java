// Stand-in for the ads SDK's banner sizes, which no registry serves: only the size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
