/*
 * Handles two activity results for a PhotoOnPhotoActivity, and the mode given at construction
 * chooses between them. Mode 0 copies the picked content URI into cacheDir/temp.jpg and then
 * launches CropActivity through the activity's cropLauncher. Any other mode decodes
 * cacheDir/photo2.jpg. It uses the image blurred as the background and rounded and
 * semi-transparent as the photo, and sets both seekbars to match. In both modes a result code
 * other than RESULT_OK is ignored, and exceptions are only printed.
 */
package app.events

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ixritro.photoeditor.bookphotoframes.CropActivity
import com.ixritro.photoeditor.bookphotoframes.PhotoOnPhotoActivity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class PhotoResultCallback : ActivityResultCallback<ActivityResult>{
    val activity:PhotoOnPhotoActivity
    val mode:Int
    constructor(activity: PhotoOnPhotoActivity,mode: Int) {
        this.activity = activity
        this.mode=mode
    }
    override fun onActivityResult(result: ActivityResult) {
        when(mode){
            0->{
                if(result.resultCode== Activity.RESULT_OK){
                    try{
                        // Copy the picked image into the cache, then open the crop screen
                        var destFile=activity.cacheDir.absolutePath+"/temp.jpg"
                        var tempFile=File(destFile)
                        // FileOutputStream truncates an existing file, so reusing temp.jpg
                        // overwrites the previous copy.
                        if(!(tempFile.exists())){
                            tempFile.createNewFile()
                        }
                        // The cast throws when the result carries no data URI, and the catch below
                        // handles it.
                        val uri=result.data?.data as Uri
                        // openInputStream can return null, and in that case this cast throws
                        // before any file is written.
                        val instream:InputStream=activity.contentResolver.openInputStream(uri) as InputStream
                        // use closes both streams, even when the copy throws.
                        instream.use {
                            val outstream: FileOutputStream=FileOutputStream(tempFile)
                            outstream.use {
                                // Devices above Android 10 (API 29) copy through FileUtils.copy; older ones use
                                // BitmapUtils.copyStream.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                    android.os.FileUtils.copy(instream,outstream)
                                } else {
                                    BitmapUtils.copyStream(instream, outstream)
                                }
                            }
                        }
                        // The crop screen is launched only after both streams are closed, so
                        // temp.jpg is complete when it opens.
                        var cropIntent=Intent(activity,CropActivity::class.java)
                        activity.cropLauncher.launch(cropIntent)
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else->{
                if(result.resultCode== Activity.RESULT_OK){
                    try {
                        var destFile=activity.cacheDir.absolutePath+"/"+"photo2.jpg"
                        activity.bgBitmap=BitmapFactory.decodeFile(destFile)
                        // The blur radius of 25 matches the progress set on the next line, so the
                        // seekbar starts at the applied blur.
                        activity.bg.background=BitmapDrawable(BitmapUtils.blurBitmap(activity, activity.bgBitmap, 25f))
                        activity.blurSeekbar.progress=25
                        // This second decode of the same file gives the rounded photo its own
                        // bitmap, separate from bgBitmap.
                        val bitmap = BitmapFactory.decodeFile(activity.cacheDir.absolutePath+"/photo2.jpg")
                        val resBitmap=BitmapUtils.toRoundedPhotoScaled(bitmap)
                        activity.photo.setImageBitmap(resBitmap)
                        activity.photo.alpha=0.75f
                        activity.opacitySeekbar.progress=50
                    } catch (e: Exception) {
                        // Steps that finished before a failure stay applied; for example, the
                        // background can be updated while the photo is not.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
