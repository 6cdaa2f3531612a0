// Stand-in for the image loader bundled with the RongCloud IM SDK, written for this app: shows a
// loaded picture by fading it in.
package io.rong.imageloader.core.display;

public class FadeInBitmapDisplayer {
    private final int durationMillis;

    public FadeInBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public int getDurationMillis() {
        return durationMillis;
    }
}
