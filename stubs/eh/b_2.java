// Stand-in for the banner library's click listener under the renamed name the app uses (eh.b_2),
// written for this app: Banner calls a(position) when a page is tapped.
package eh;

public interface b_2 {
    void a(int position);
}
