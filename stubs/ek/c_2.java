// Stand-in for the image-picker library's MimeType under the renamed name the app uses (ek.c_2),
// written for this app: the same as picker.MimeType.
package ek;

import java.util.Set;

import picker.MimeType;

public final class c_2 {

    private c_2() {
    }

    public static Set<MimeType> ofImage() {
        return MimeType.ofImage();
    }
}
