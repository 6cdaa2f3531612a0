package com.galsarel.android.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, as far as a picked image needs it: a picker answers with the picked
 * file's content://media/external/images/media/n entry, whose _data column is the file's path.
 */
public class MediaProvider extends ContentProvider {
    private static final List<String> PATHS = new ArrayList<>();

    /** Puts the file in the media store and gives its address there. */
    public static Uri add(File file) {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PATHS.add(file.getAbsolutePath());
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PATHS.size() - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int index = (int) ContentUris.parseId(uri);
        if (index < 0 || index >= PATHS.size()) {
            return null;
        }
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = MediaStore.Images.Media.DATA.equals(columns[i]) ? PATHS.get(index) : null;
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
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
