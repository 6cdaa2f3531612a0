/*
 * Serves picked pictures to the app as the media store would. Each file added is kept in a static
 * list, and its Uri ends with its 1-based place in that list. A query for that Uri returns one
 * row, an open returns the file read-only, and the type is reported as an image. An unknown Uri
 * gets null, or FileNotFoundException from openFile. Writes to the store change nothing.
 */
package com.galsarel.android.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store: a picture picked in another app (an image picker)
 * comes back as a content://media/... Uri, whose path (the DATA column) and bytes the store gives.
 */
public class MediaStoreDevice extends ContentProvider {
    private static final List<File> FILES = new ArrayList<>();

    /** Puts the file in the store and returns its Uri, as a picker answers. */
    public static Uri add(File file) {
        // Registers this provider under the media authority before the Uri is handed out, so the
        // app's resolver calls for it reach this class.
        Robolectric.setupContentProvider(MediaStoreDevice.class, MediaStore.AUTHORITY);
        synchronized (FILES) {
            FILES.add(file);
            // The id is the list size after the add: the first file becomes .../images/media/1,
            // the second .../2.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(FILES.size()));
        }
    }

    private static File file(Uri uri) {
        synchronized (FILES) {
            try {
                // Subtracting 1 turns the id back into a list index; a non-numeric or out-of-range
                // segment throws, which is taken as "not in the store".
                return FILES.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = file(uri);
        if (file == null) {
            return null;
        }
        // Without a projection the row has the _ID and DATA columns.
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // Any other requested column is null.
            row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? file.getAbsolutePath()
                    : MediaStore.Images.Media._ID.equals(columns[i]) ? uri.getLastPathSegment() : null;
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri);
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The file is opened read-only whatever mode the caller asks for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return file(uri) == null ? null : "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
