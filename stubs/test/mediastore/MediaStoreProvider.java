// Test stand-in for the system MediaStore provider (authority "media") under Robolectric, which
// has none. It keeps image rows in memory and backs each row with a real file under
// Environment.getExternalStorageDirectory(). Register it in a test with
// Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Rows have the columns _id, _display_name, mime_type, relative_path and _data. An insert
 * places the row's file at {@code <external storage>/<relative_path>/<display name>}, creating
 * the folders; opening the row's Uri (openOutputStream, openInputStream, openFileDescriptor)
 * opens that file, creating it for writing.
 */
public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        long id = nextId++;
        row.put(BaseColumns._ID, id);
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            String relativePath = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            if (relativePath == null) {
                relativePath = Environment.DIRECTORY_PICTURES;
            }
            String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            if (name == null) {
                name = String.valueOf(id);
            }
            File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
            dir.mkdirs();
            row.put(MediaStore.MediaColumns.DATA, new File(dir, name).getAbsolutePath());
        }
        rows.put(id, row);
        Uri itemUri = ContentUris.withAppendedId(uri, id);
        registerStreams(itemUri, new File(row.getAsString(MediaStore.MediaColumns.DATA)));
        return itemUri;
    }

    /**
     * Makes ContentResolver.openOutputStream / openInputStream on the new row's Uri hand out
     * plain file streams. Without this they go through {@link #openFile}, whose
     * ParcelFileDescriptor streams fail on close under Robolectric on JDK 17 unless the test JVM
     * runs with --add-opens java.base/java.io=ALL-UNNAMED. Once the row is deleted (or the file
     * cannot be opened) the suppliers give null, and Robolectric falls back to {@link #openFile}.
     */
    private void registerStreams(final Uri itemUri, final File file) {
        if (getContext() == null) {
            return;
        }
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        resolver.registerOutputStreamSupplier(itemUri, () -> {
            if (rowFor(itemUri) == null) {
                return null;
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        });
        resolver.registerInputStreamSupplier(itemUri, () -> {
            if (rowFor(itemUri) == null) {
                return null;
            }
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        });
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = rowFor(uri);
        if (row == null) {
            throw new FileNotFoundException("No media row for " + uri);
        }
        File file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        int flags = ParcelFileDescriptor.parseMode(mode);
        if ((flags & ParcelFileDescriptor.MODE_WRITE_ONLY) != 0
                || (flags & ParcelFileDescriptor.MODE_READ_WRITE) != 0) {
            flags |= ParcelFileDescriptor.MODE_CREATE;
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        return ParcelFileDescriptor.open(file, flags);
    }

    /**
     * Rows for a Uri with an id, or all rows for a collection Uri. Selection and sort order are
     * ignored. A null projection gives every column; unknown columns come back as null.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[] {
                BaseColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : matching(uri)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** Updates the given columns; the file does not move. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri);
        for (ContentValues row : found) {
            for (String key : values.keySet()) {
                if (!BaseColumns._ID.equals(key)) {
                    row.put(key, values.getAsString(key));
                }
            }
        }
        return found.size();
    }

    /** Removes the rows and their files. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> found = matching(uri);
        for (ContentValues row : found) {
            rows.remove(row.getAsLong(BaseColumns._ID));
            String data = row.getAsString(MediaStore.MediaColumns.DATA);
            if (data != null) {
                new File(data).delete();
            }
        }
        return found.size();
    }

    @Override
    public synchronized String getType(Uri uri) {
        ContentValues row = rowFor(uri);
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    private synchronized ContentValues rowFor(Uri uri) {
        long id = idOf(uri);
        return id < 0 ? null : rows.get(id);
    }

    private List<ContentValues> matching(Uri uri) {
        List<ContentValues> found = new ArrayList<>();
        long id = idOf(uri);
        if (id >= 0) {
            ContentValues row = rows.get(id);
            if (row != null) {
                found.add(row);
            }
        } else {
            found.addAll(rows.values());
        }
        return found;
    }

    /** The id at the end of the Uri, or -1 for a collection Uri. */
    private static long idOf(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null) {
            return -1;
        }
        try {
            return Long.parseLong(last);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
