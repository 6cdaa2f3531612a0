// Stand-in for the image-picker library's entry point under the renamed names the app uses
// (ek.b_2), written for this app: the same as picker.Matisse. a(Activity|Fragment) begins a request
// whose chained calls are a(types) choose, a(boolean) countable, d(int) restrictOrientation,
// a(engine) imageEngine and g(int) forResult; a(Intent) gives the picked Uris.
package ek;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.List;
import java.util.Set;

import imageloading.ImageLoadEngine;
import picker.Matisse;
import picker.MimeType;
import picker.SelectionCreator;

public final class b_2 {

    private final SelectionCreator creator;

    private b_2(SelectionCreator creator) {
        this.creator = creator;
    }

    public static b_2 a(Activity activity) {
        return new b_2(Matisse.from(activity));
    }

    public static b_2 a(Fragment fragment) {
        return new b_2(Matisse.from(fragment));
    }

    public static List<Uri> a(Intent data) {
        return Matisse.obtainResult(data);
    }

    public b_2 a(Set<MimeType> mimeTypes) {
        creator.choose(mimeTypes);
        return this;
    }

    public b_2 a(boolean countable) {
        creator.countable(countable);
        return this;
    }

    public b_2 d(int orientation) {
        creator.restrictOrientation(orientation);
        return this;
    }

    public b_2 a(ImageLoadEngine imageEngine) {
        creator.imageEngine(imageEngine);
        return this;
    }

    public void g(int requestCode) {
        creator.forResult(requestCode);
    }
}
