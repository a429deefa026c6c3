/*
 * Handles the picker's result for two screens, chooses the behaviour by mode and casts the
 * activity to match. Mode 15 must come with a CropActivity and any other mode with a
 * PhotoFrameEditActivity, or the cast throws. Any exception while opening, decoding or copying is
 * caught and only printed, so the callback never throws to its caller.
 */
package callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.ixritro.photoeditor.bookphotoframes.CropActivity;
import com.ixritro.photoeditor.bookphotoframes.PhotoFrameEditActivity;

import app.events.BitmapUtils;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Result of the image picker. Mode 15 replaces the crop screen's photo with the picked image and
 * redraws it with the current bars. Mode 16 copies the pick to cache temp.jpg and shows it,
 * rounded, in the frame editor, as that screen does when it opens.
 */
public final class PickPhotoCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final AppCompatActivity activity;

    public PickPhotoCallback(int mode, AppCompatActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any result other than OK, such as a cancelled pick, returns here before the returned
        // Intent is read.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        try {
            Uri uri = result.getData().getData();
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (mode == 15) {
                CropActivity crop = (CropActivity) activity;
                crop.photoBitmap = BitmapFactory.decodeStream(in);
                in.close();
                // The bar positions become the adjustment arguments: contrast progress 50 gives
                // 2.0, saturation progress 20 gives 1.0, and brightness progress is passed
                // unscaled.
                crop.photo.setImageBitmap(crop.applyColorAdjustments(crop.photoBitmap,
                        crop.contrastSeekbar.getProgress() / 25f, crop.brightSeekbar.getProgress(),
                        crop.saturationSeekbar.getProgress() / 20f));
            } else {
                PhotoFrameEditActivity frameEdit = (PhotoFrameEditActivity) activity;
                String path = frameEdit.getCacheDir().getAbsolutePath() + "/temp.jpg";
                // try-with-resources on the already open stream closes both the input and temp.jpg
                // before decodeFile runs, so the file is fully written when it is decoded. Every
                // pick overwrites the same cache file.
                try (in; FileOutputStream out = new FileOutputStream(path)) {
                    BitmapUtils.copyStream(in, out);
                }
                Bitmap photo = BitmapUtils.toRoundedPhoto(BitmapFactory.decodeFile(path));
                frameEdit.photoBitmap = photo;
                frameEdit.photoImage.setImageBitmap(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
