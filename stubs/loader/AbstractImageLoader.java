// Stand-in for the banner library's image loader base, written for this app: Banner hands each
// page's image (an entry of setImages) and the page's ImageView to displayImage.
package loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class AbstractImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
