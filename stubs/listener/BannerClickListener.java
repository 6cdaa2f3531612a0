// Stand-in for the banner library's click listener, written for this app: Banner calls
// onBannerItemClick(position) when a page is tapped.
package listener;

public interface BannerClickListener {
    void onBannerItemClick(int position);
}
