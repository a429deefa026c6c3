package com.ixritro.photoeditor.bookphotoframes

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.events.AdCallback
import app.events.PhotoClickListener
import app.events.PhotoDelayedTask
import app.events.ScreenCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.io.File

/**
 * Shows a saved photo (the "path" extra) with buttons to go home, go back, share, set it as
 * wallpaper or delete it. Home and back show a loaded interstitial first.
 */
class PhotoActivity : AppCompatActivity() {

    // Which button led to the ad: true for home, false for back.
    @JvmField var exitAdEnabled = false
    @JvmField var interstitialAd: InterstitialAd? = null
    // How many times the paste hint has been shown in a row.
    @JvmField var hintCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_photo)
            findViewById<ImageView>(R.id.photo).setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("path")))
            val buttons = intArrayOf(R.id.homeBtn, R.id.backBtn, R.id.whatsappBtn, R.id.facebookBtn, R.id.shareBtn, R.id.wallpaperBtn, R.id.deleteBtn)
            for (mode in buttons.indices) {
                findViewById<android.view.View>(buttons[mode]).setOnClickListener(PhotoClickListener(this, mode))
            }
            InterstitialAd.load(this, getString(R.string.admob_interstitial_id), AdRequest.Builder().build(), AdCallback(this, 1))
        } catch (e: Exception) {
        }
    }

    fun showInterstitialAd() {
        interstitialAd?.setFullScreenContentCallback(ScreenCallback(this, 1))
        interstitialAd?.show(this)
    }

    // A content Uri for the photo, so other apps can read it.
    fun buildContentUri(): Uri {
        return FileProvider.getUriForFile(this, "$packageName.provider", File(intent.getStringExtra("path")!!))
    }

    // Reminds the user to paste the copied text, again a little later while the count allows.
    fun showPasteHint() {
        Toast.makeText(this, "Paste the copied text into your post.", Toast.LENGTH_LONG).show()
        Handler(Looper.getMainLooper()).postDelayed(PhotoDelayedTask(this, 1), 3500)
    }
}
