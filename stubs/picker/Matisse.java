// Stand-in for the image-picker library's entry point, written for this app: from(...) begins a
// pick request (see SelectionCreator), obtainResult(...) gives the picked images' Uris from the
// result Intent.
package picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    private Matisse() {
    }

    public static SelectionCreator from(Activity activity) {
        return new SelectionCreator(activity, null);
    }

    public static SelectionCreator from(Fragment fragment) {
        return new SelectionCreator(fragment.getActivity(), fragment);
    }

    /** The picked Uris (several in clip data, or one as the data Uri); empty when none. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
