/*
 * Handles clicks for PhotoActivity's buttons, and the mode given at construction picks one of
 * seven actions on the photo at the activity's "path" extra. Modes 0 and 1 differ only in the
 * exitAdEnabled flag they set: each shows a loaded interstitial, or navigates directly when there
 * is none. Modes 2 to 4 share the image through a SEND intent built from
 * activity.buildContentUri(), and modes 2 and 3 first require a specific package to be installed.
 * Mode 5 sets the file as the wallpaper. Any other mode deletes the file and returns its path as
 * the activity result.
 */
package app.events

import android.app.Activity
import android.app.WallpaperManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.ixritro.photoeditor.bookphotoframes.MainActivity
import com.ixritro.photoeditor.bookphotoframes.PhotoActivity
import java.io.File

class PhotoClickListener : View.OnClickListener {
    val activity:PhotoActivity
    val mode:Int

    constructor(ac:PhotoActivity,buttonmode:Int){
        activity=ac
        mode=buttonmode
    }
    override fun onClick(v: View) {
        when(mode){
            0->{
                // The flag is set before showInterstitialAd runs, so with an ad loaded mode 0 and
                // mode 1 differ only in this value.
                activity.exitAdEnabled=true
                if (activity.interstitialAd != null) {
                    activity.showInterstitialAd()
                } else {
                    val intent = Intent(activity.applicationContext, MainActivity::class.java)
                    // With CLEAR_TOP, an existing MainActivity in the task is brought forward and
                    // the activities above it are finished.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.startActivity(intent)
                }
            }
            1->{
                activity.exitAdEnabled=false
                if (activity.interstitialAd != null) {
                    activity.showInterstitialAd()
                } else {
                    // With no ad loaded, this mode simply closes the screen.
                    activity.finish()
                }
            }
            2->{
                var isAppInstalled: Boolean
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, and
                    // that is the only path that leaves isAppInstalled false.
                    activity.packageManager.getPackageInfo("com.whatsapp", 0)
                    isAppInstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                    isAppInstalled = false
                }
                if (isAppInstalled) {
                    try {
                        val sendIntent=Intent("android.intent.action.SEND")
                        sendIntent.setPackage("com.whatsapp")
                        // The image is sent as a content URI rather than a file path.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, activity.buildContentUri())
                        sendIntent.type="image/jpg"
                        sendIntent.putExtra(
                            Intent.EXTRA_TEXT,"\n This Photo Created by using \nhttps://play.google.com/store/apps/details?id=" + activity.packageName + "\n\n"
                        )
                        // This flag lets the receiving app read the content URI passed in
                        // EXTRA_STREAM.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity.startActivity(sendIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(activity, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show();
                }
            }
            3->{
                var isAppInstalled = false
                try {
                    activity.packageManager.getPackageInfo("com.facebook.katana", 0)
                    isAppInstalled = true
                } catch (e: PackageManager.NameNotFoundException) {
                    isAppInstalled = false
                }
                if (isAppInstalled) {
                    try {
                        // A Handler built with no arguments uses the current thread's looper,
                        // which is the UI thread for a click. The task is posted before the share
                        // activity starts and runs 3500 ms later.
                        Handler().postDelayed(
                            PhotoDelayedTask(activity,0),
                            3500
                        )
                        // This text ends with a hashtag line instead of the blank lines used in
                        // modes 2 and 4.
                        val shareText:String="\n This Photo Created by using \nhttps://play.google.com/store/apps/details?id=" + activity.packageName + "\n #photoframesapp"
                        // The share text is also put on the clipboard so it can be pasted into the post
                        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // "label" is only the clip's description; the share text is the clip
                        // content.
                        val clip = ClipData.newPlainText("label",shareText)
                        clipboard.setPrimaryClip(clip)
                        val intent=Intent("android.intent.action.SEND")
                        val s=activity.buildContentUri()
                        intent.putExtra(Intent.EXTRA_STREAM, s)
                        intent.type="image/jpg"
                        intent.setPackage("com.facebook.katana");
                        intent.putExtra(Intent.EXTRA_TEXT,shareText)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(activity,"Facebook is not installed in your mobile.",Toast.LENGTH_SHORT).show();
                }
            }
            // No package is set here, so the system chooser lists every app that accepts the send.
            // Any exception is ignored without a message.
            4->{
                try {
                    val shareIntent=Intent()
                    shareIntent.setAction("android.intent.action.SEND")
                    shareIntent.putExtra(Intent.EXTRA_STREAM, activity.buildContentUri())
                    shareIntent.putExtra(Intent.EXTRA_TEXT,"\n This Photo Created by using \nhttps://play.google.com/store/apps/details?id=" + activity.packageName + "\n\n")
                    shareIntent.type="image/jpg"
                    activity.startActivity(Intent.createChooser(shareIntent, "Send to..."))
                } catch (e: Exception) {
                }
            }
            5->{
                // The application context is used so that the manager does not hold the activity.
                val manager = WallpaperManager.getInstance(activity.applicationContext)
                try {
                    // BitmapFactory.decodeFile returns null when the path can't be decoded. The
                    // toast appears only when setBitmap returns without throwing.
                    manager.setBitmap(BitmapFactory.decodeFile(activity.intent.getStringExtra("path")))
                    Toast.makeText(activity, "Set image as wallpaper.", Toast.LENGTH_SHORT).show();
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else->{
                // Delete the photo (and anything below it), then hand its path back as the result
                val photoFile=File(activity.intent.getStringExtra("path"))
                // A file that is already missing skips deletion, and the screen still returns
                // RESULT_OK with the path.
                if(photoFile.exists()){
                    // walkBottomUp yields children before their directory, so a directory is
                    // emptied before its own delete; a plain file yields only itself.
                    val walk= photoFile.walkBottomUp()
                    val files=walk.iterator()
                    var deletedAll = true
                    while(files.hasNext()){
                        val file=files.next()
                        // delete() runs before the && check, so every entry is still attempted
                        // after a failure. A file already gone counts as deleted. For example,
                        // results true, false, true leave deletedAll false.
                        deletedAll = (file.delete() || !file.exists()) && deletedAll
                    }
                    // A file that stays on disk keeps the screen open, with no result.
                    if(!deletedAll){
                        Toast.makeText(activity, "Could not delete the photo.", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // The result reuses the intent that started the activity, with the path put back
                // under the same key.
                val resultIntent=activity.intent
                resultIntent.putExtra("path",activity.intent.getStringExtra("path"))
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
        }
    }

}
