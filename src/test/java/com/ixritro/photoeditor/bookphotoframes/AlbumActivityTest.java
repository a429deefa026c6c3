/*
 * Robolectric tests for the photo album screen, run against real files on disk. The setup writes
 * three small images into the app's Pictures subfolder, each with a fixed modification time. The
 * first test checks that only the two .jpg names are listed, newest first, and that tapping a cell
 * starts an activity with that file's absolute path in the "path" extra. The second test deletes a
 * photo through PhotoActivity while the album is paused, then expects the resumed album to list
 * only the photo that remains.
 */
package com.ixritro.photoeditor.bookphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.events.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

    private File older;
    private File newer;

    @Before
    public void saveTwoPhotos() throws Exception {
        // as on a device, the public Pictures folder lies in external storage, where saveImage writes
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The same subfolder that EffectActivityTest expects saved pictures in, so the album reads
        // where the editor writes.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/MVLTR/BookPhotoFrames");
        dir.mkdirs();
        // the newer one has the smaller name, so name order would list it last
        newer = save(new File(dir, "1000.jpg"), 2_000_000_000_000L);
        older = save(new File(dir, "2000.jpg"), 1_000_000_000_000L);
        // This file has the newest time of the three, so if the album listed it, it would sit at
        // position 0 and the count would be 3.
        save(new File(dir, "3000.png"), 3_000_000_000_000L);
    }

    /**
     * Always writes JPEG data, whatever the extension, so the .png file is left out because of its
     * name, not its content. The setLastModified check fails the setup early if the times the
     * ordering relies on were not stored.
     */
    private static File save(File file, long modified) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void listsTheSavedJpegsNewestFirstAndATapOpensOne() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Runs work posted to the main looper so the adapter is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = album.findViewById(R.id.photoRecyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 holds older, whose time 1_000_000_000_000 is below newer's 2_000_000_000_000.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(older.getAbsolutePath(), shadowOf(album).getNextStartedActivity().getStringExtra("path"));

        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        // The cell width is maxDimension / 2.05 cut to an int; with maxDimension 1080 that is 526.
        assertEquals((int) (BitmapUtils.maxDimension / 2.05), cell.getLayoutParams().width);
        cell.performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("path"));
    }

    @Test
    public void deletingAPhotoRemovesItFromTheAlbumOnReturn() {
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class).setup();
        Intent open = new Intent(album.get(), PhotoActivity.class).putExtra("path", newer.getAbsolutePath());
        // Paused as it would be under the photo screen, so the resume below must reload the list.
        album.pause();
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();

        photo.findViewById(R.id.deleteBtn).performClick();

        assertFalse(newer.exists());
        assertTrue(photo.isFinishing());
        // The album learns of the deletion from this result: RESULT_OK plus the deleted file's
        // path.
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertEquals(newer.getAbsolutePath(), shadowOf(photo).getResultIntent().getStringExtra("path"));

        album.resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = album.get().findViewById(R.id.photoRecyclerView);
        // After the resume and the looper run, only older is left, at position 0.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(older.getAbsolutePath(), shadowOf(album.get()).getNextStartedActivity().getStringExtra("path"));
    }
}
