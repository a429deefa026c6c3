/*
 * Builds a screen that layers a rounded, scaled copy of a cached photo over a blurred copy of the
 * same image, with a banner ad and a row of editing controls. onCreate does all the setup in one
 * pass: ad first, then view lookups, icon sizing, the initial images and seekbar values, and last
 * the click and seek listeners. Each listener and result callback gets the activity plus an
 * integer index, and that index is the only value that tells them apart. Any failure during setup
 * is turned into a stack-trace string and handed to a background error report.
 */
package com.ixritro.photoeditor.bookphotoframes

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import androidx.appcompat.app.AppCompatActivity

import app.events.AwaitReportTask
import app.events.BitmapUtils
import app.events.PhotoOnPhotoClickListener
import app.events.PhotoResultCallback
import app.events.PhotoSeekListener
import app.events.ErrorReportTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import util.KotlinUtils

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class PhotoOnPhotoActivity : AppCompatActivity() {
    companion object {
        /**
         * Base for every integer index given to the launcher callbacks and listeners; each is
         * DEFAULT_INDEX plus an offset, so changing it shifts all of them together.
         */
        const val DEFAULT_INDEX = 0
    }

    lateinit var bg: ImageView
    lateinit var photo: ImageView
    lateinit var opacityLayout: LinearLayout
    lateinit var opacitySeekbar: SeekBar
    lateinit var blurLayout: LinearLayout
    lateinit var blurSeekbar: SeekBar
    lateinit var photoIcon: ImageView
    lateinit var opacityIcon: ImageView
    lateinit var blurIcon: ImageView
    lateinit var nextIcon: ImageView
    /**
     * Holds the first decode of the cached photo, the one passed to blurBitmap for the background;
     * the foreground photo uses a separate decode.
     */
    lateinit var bgBitmap: Bitmap
    lateinit var layoutForSaving: FrameLayout
    lateinit var adContainerView: FrameLayout

    /**
     * The index tells the shared PhotoResultCallback which launcher delivered the result: 0 for
     * the photo picker, 1 for the crop screen.
     */
    @JvmField val photoPickerLauncher = registerForActivityResult(StartActivityForResult(), PhotoResultCallback(this,DEFAULT_INDEX))
    @JvmField val cropLauncher = registerForActivityResult(StartActivityForResult(), PhotoResultCallback(this,DEFAULT_INDEX+1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_photoonphoto)

            adContainerView = findViewById(R.id.ad_view_container1)
            // The AdView is added to its container as soon as it is created, but the ad is only
            // requested after both the unit id and the size are set.
            val banner = AdView(this).apply {
                adContainerView.addView(this)
            }
            banner.setAdUnitId(getString(R.string.admob_banner_id))
            val displayMetrics = resources.displayMetrics
            // Adaptive banners take a width in dp, so the window width in pixels (window metrics
            // on API 30 and later, display metrics before) is divided by density; for example 1080
            // px at density 2.75 gives 392.7, truncated to 392 dp.
            val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.width()
            } else {
                displayMetrics.widthPixels
            }
            val adWidth = (width / displayMetrics.density).toInt()
            banner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth))
            banner.loadAd(AdRequest.Builder().build())

            bg = findViewById(R.id.bg)
            photo = findViewById(R.id.photo)
            opacityLayout = findViewById(R.id.opacity_Layout)
            blurLayout = findViewById(R.id.blur_Layout)
            opacitySeekbar = findViewById(R.id.opacityseekbar)
            blurSeekbar = findViewById(R.id.blurseekbar)
            photoIcon = findViewById(R.id.photoicon)
            blurIcon = findViewById(R.id.bluricon)
            opacityIcon = findViewById(R.id.opacityicon)
            nextIcon = findViewById(R.id.nexticon)
            layoutForSaving = findViewById(R.id.layoutforsaving)

            // All four toolbar icons are squares scaled from the shared maxDimension, e.g. a
            // maxDimension of 1400 gives 100 px icons; integer division drops any remainder.
            val bottomSize = BitmapUtils.maxDimension / 14
            blurIcon.layoutParams.width = bottomSize
            blurIcon.layoutParams.height = bottomSize
            opacityIcon.layoutParams.width = bottomSize
            opacityIcon.layoutParams.height = bottomSize
            photoIcon.layoutParams.width  = bottomSize
            photoIcon.layoutParams.height = bottomSize
            nextIcon.layoutParams.width = bottomSize
            nextIcon.layoutParams.height = bottomSize

            // The image setup has its own try, so a missing or undecodable cached photo leaves the
            // images empty but still lets the buttons and seekbars below be wired up.
            try {
                bgBitmap = BitmapFactory.decodeFile(this.cacheDir.absolutePath + "/photo2.jpg")
                bg.background = BitmapDrawable(BitmapUtils.blurBitmap(this, bgBitmap, 25f))
                // Starting blur progress matches the radius of 25 just applied; these progress
                // values are set before the seek listeners are registered further down, so the
                // calls reach no listener.
                blurSeekbar.setProgress(25)
                // Decoded a second time so the rounded, scaled foreground comes from its own
                // bitmap rather than from the one given to blurBitmap.
                val bitmap = BitmapFactory.decodeFile(this.cacheDir.absolutePath + "/photo2.jpg")
                val photoBitmap = BitmapUtils.toRoundedPhotoScaled(bitmap)
                photo.setImageBitmap(photoBitmap)
                photo.alpha = 0.75f
                // Set while the bar still has its default maximum of 100; the later setMax(75)
                // keeps 50, since it lies inside the new range.
                opacitySeekbar.setProgress(50)
            } catch (_: Exception) {
            }
            // Photo, blur, opacity and next buttons get indexes 0 to 3 of the same listener class.
            findViewById<LinearLayout>(R.id.photoBtn).setOnClickListener(PhotoOnPhotoClickListener(this,DEFAULT_INDEX))
            findViewById<LinearLayout>(R.id.blurBtn).setOnClickListener(PhotoOnPhotoClickListener(this,DEFAULT_INDEX+1))
            findViewById<LinearLayout>(R.id.opacityBtn).setOnClickListener(PhotoOnPhotoClickListener(this,DEFAULT_INDEX+2))
            findViewById<LinearLayout>(R.id.nextBtn).setOnClickListener(PhotoOnPhotoClickListener(this,DEFAULT_INDEX+3))

            // Opacity runs from 0 to 75 and blur from 0 to 50; the two seek listeners are told
            // apart by index 0 and 1.
            opacitySeekbar.setMax(75)
            opacitySeekbar.setOnSeekBarChangeListener(PhotoSeekListener(this,DEFAULT_INDEX))
            blurSeekbar.setMax(50)
            blurSeekbar.setOnSeekBarChangeListener(PhotoSeekListener(this,DEFAULT_INDEX+1))
        } catch (ex: Exception) {
            // Any exception from the setup above lands here and leaves the later steps undone; its
            // full stack trace becomes the report text, and a failure while starting the report is
            // swallowed so onCreate still returns.
            val error: String? = ex.stackTraceToString()
            try {
                // Report the error in the background, then await it on the main dispatcher
                val deferred = KotlinUtils.async(GlobalScope, ErrorReportTask(this,"PhotoOnPhotoActivity-onCreate()",error,null))
                KotlinUtils.launch(GlobalScope, Dispatchers.Main, AwaitReportTask(deferred, null))
            } catch (_: Exception){
            }
        }
    }
}
