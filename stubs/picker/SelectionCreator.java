// Stand-in for the image-picker library's selection request, written for this app: forResult
// starts the system's image picker (ACTION_GET_CONTENT for the chosen image types) for a result;
// Matisse.obtainResult reads the chosen images back. One image is picked. countable (numbered
// check marks), restrictOrientation and the image engine belong to the library's own gallery
// screen; the system picker has its own, so they are kept but change nothing.
package picker;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.Set;

import imageloading.ImageLoadEngine;

public final class SelectionCreator {

    private final Activity activity;
    private final Fragment fragment;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private boolean countable;
    private int orientation = -1;
    private ImageLoadEngine imageEngine;

    SelectionCreator(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator imageEngine(ImageLoadEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Starts the picker; the result comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.mimeType;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(types.length == 1 ? types[0] : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
