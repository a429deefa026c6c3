/*
 * Hosts a frame-editing screen that shows a user photo under a chosen frame image and lets the
 * user switch tool panels and adjust brightness, contrast and saturation. onCreate binds the
 * views, loads an adaptive banner ad, sizes the toolbar icons, reads the frame resource from the
 * intent and the photo from the cache file temp.jpg, then wires click, touch and seek-bar
 * listeners that each receive this activity. The filters use color matrices:
 * applyBrightnessContrast scales and offsets the RGB channels, then passes the result to
 * applySaturation, and each step draws into a new bitmap. The shared matrices on
 * ImageMatrixTouchListener are reset on every creation.
 */
package com.ixritro.photoeditor.bookphotoframes

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import callbacks.PickPhotoCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import androidx.appcompat.app.AppCompatActivity

import app.events.BitmapUtils
import app.events.FrameEditClickListener
import app.events.FrameAlphaSetter
import app.events.FilterSeekBarListener
import app.events.ImageMatrixTouchListener
import app.events.ItemAdapter

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Listeners and callbacks created here receive the activity itself and reach the lateinit views
 * below through it; each view is set only once onCreate gets past its findViewById call.
 */
class PhotoFrameEditActivity: AppCompatActivity() {
    lateinit var frameRecyclerView: RecyclerView
    /**
     * Holds the rounded photo decoded in onCreate; if that load throws, it stays uninitialized and
     * any read throws UninitializedPropertyAccessException.
     */
    lateinit var photoBitmap: Bitmap
    lateinit var photoImage: ImageView
    lateinit var frame: ImageView
    lateinit var frameLayout: LinearLayout
    lateinit var brightnessLayout: LinearLayout

    lateinit var touch: ImageMatrixTouchListener
    lateinit var adContainerView: FrameLayout

    lateinit var photoicon: ImageView
    lateinit var frameicon: ImageView
    lateinit var brighticon: ImageView
    lateinit var nexticon: ImageView

    lateinit var brightSeekbar: SeekBar
    lateinit var contrastSeekbar: SeekBar
    lateinit var saturationSeekbar: SeekBar

    lateinit var savingLayout: FrameLayout
    /**
     * Registered as a field initializer, during construction, because activity-result launchers
     * must be registered before the activity reaches the STARTED state.
     */
    @JvmField val resultLauncher = registerForActivityResult(StartActivityForResult(), PickPhotoCallback(16, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One try wraps all setup, so an exception at any step skips every later step without
        // notice.
        try {
            setContentView(R.layout.activity_photoframeedit)

            adContainerView = findViewById(R.id.ad_view_container)
            val adView = AdView(this)
            adContainerView.addView(adView)
            adView.setAdUnitId(resources.getString(R.string.admob_banner_id))
            val displayMetrics = resources.displayMetrics
            // On API 30 and later the current window bounds are used, so a split-screen or
            // multi-window width is taken rather than the full display width.
            val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.width()
            } else {
                displayMetrics.widthPixels
            }
            // Converts the width from pixels to density-independent pixels, which the adaptive
            // banner size expects; for example 1080 px at density 2.625 gives 411 dp after
            // truncation.
            val adWidth = (screenWidth / displayMetrics.density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
            adView.setAdSize(adSize)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            photoicon = findViewById(R.id.photoicon)
            frameicon = findViewById(R.id.frameicon)
            brighticon = findViewById(R.id.brighticon)
            nexticon = findViewById(R.id.nexticon)

            frame = findViewById(R.id.frame)
            photoImage = findViewById(R.id.photo)

            frameLayout = findViewById(R.id.frame_Layout)
            frameRecyclerView = findViewById(R.id.frameRecyclerview)

            brightnessLayout = findViewById(R.id.brightness_Layout)
            brightSeekbar = findViewById(R.id.brightseekbar)
            contrastSeekbar = findViewById(R.id.contrastseekbar)
            saturationSeekbar = findViewById(R.id.saturationseekbar)

            savingLayout = findViewById(R.id.layoutforsaving)

            // selectionListener is declared further down, but Kotlin runs property initializers in
            // the constructor, so it is already set when onCreate runs.
            touch = ImageMatrixTouchListener(this,selectionListener)

            // Falls back to frame_01 when the launching intent carries no frameid extra.
            frame.setBackgroundResource(intent.getIntExtra("frameid",R.drawable.frame_01))
            // Integer division makes each icon a square one fourteenth of maxDimension; for
            // example 1000 gives 71 by 71.
            photoicon.layoutParams.width = (BitmapUtils.maxDimension /14)
            photoicon.layoutParams.height = (BitmapUtils.maxDimension /14)
            frameicon.layoutParams.width = BitmapUtils.maxDimension /14
            frameicon.layoutParams.height = BitmapUtils.maxDimension /14
            brighticon.layoutParams.width = BitmapUtils.maxDimension /14
            brighticon.layoutParams.height = BitmapUtils.maxDimension /14
            nexticon.layoutParams.width = BitmapUtils.maxDimension /14
            nexticon.layoutParams.height = BitmapUtils.maxDimension /14

            frameRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            frameRecyclerView.adapter = ItemAdapter(this,selectionListener)


            // A missing or unreadable temp file is swallowed here so the rest of setup still runs.
            try {
                val temp = BitmapFactory.decodeFile(cacheDir.absolutePath + "/temp.jpg")
                photoBitmap = BitmapUtils.toRoundedPhoto(temp)
                photoImage.setImageBitmap(photoBitmap)
            }catch (_:Exception){}

            // These matrices are shared statics, so replacing them with fresh identity matrices
            // keeps an earlier session's pan and zoom from carrying over.
            ImageMatrixTouchListener.currentMatrix = Matrix()
            ImageMatrixTouchListener.savedMatrix = Matrix()
            frame.setOnTouchListener(touch)

            // Runs before the seek-bar listeners are attached, so these starting values trigger no
            // filter pass; they also fit within the default maximum of 100 that holds until the
            // new maxima are set below.
            resetSeekBars()

            // Both tool panels start hidden.
            frameLayout.visibility = View.GONE
            brightnessLayout.visibility = View.GONE
            findViewById<LinearLayout>(R.id.frameBtn).setOnClickListener(FrameEditClickListener(this, 0))
            findViewById<LinearLayout>(R.id.photoBtn).setOnClickListener(FrameEditClickListener(this, 1))
            findViewById<LinearLayout>(R.id.brightBtn).setOnClickListener(FrameEditClickListener(this, 2))
            findViewById<LinearLayout>(R.id.nextBtn).setOnClickListener(FrameEditClickListener(this, 3))

            brightSeekbar.max = 150
            brightSeekbar.setOnSeekBarChangeListener(FilterSeekBarListener(this,0))
            contrastSeekbar.max = 100
            contrastSeekbar.setOnSeekBarChangeListener(FilterSeekBarListener(this,1))
            saturationSeekbar.max = 100
            saturationSeekbar.setOnSeekBarChangeListener(FilterSeekBarListener(this,2))
        }catch (_: Exception){}


    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume to keep the screen in portrait.
        try { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }catch (_:Exception){}
    }

    /**
     * Draws src through a saturation color matrix into a new bitmap of the same size and config;
     * level 0 gives grayscale and 1 leaves colors unchanged. A null src makes the !! throw, which
     * is caught, so the result is null.
     */
    fun applySaturation(src: Bitmap?, saturationLevel: Float): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = Bitmap.createBitmap(src!!.width, src.height, src.config)
            val c = Canvas(bitmap)
            val paint = Paint()
            val matrix = ColorMatrix()
            matrix.setSaturation(saturationLevel)
            val filter = ColorMatrixColorFilter(matrix)
            paint.colorFilter = filter
            c.drawBitmap(src, 0f, 0f, paint)
        } catch (_: Exception) {  }
        return bitmap
    }

    /**
     * Kept in the companion so it can be called without an instance, yet it still takes the
     * activity to reach the instance method applySaturation.
     */
    companion object {
        // Scales the RGB channels by contrast, offsets them by brightness, then applies saturation
        @JvmStatic fun applyBrightnessContrast(context : PhotoFrameEditActivity, src: Bitmap, contrast: Float, brightness: Float, saturationLevel: Float): Bitmap? {

            try {
                // This is a 4x5 color matrix. Each of R, G and B becomes contrast * channel +
                // brightness, and the result is clamped to 0..255. Alpha passes through unchanged.
                // For example, contrast 1.2 and brightness 10 turn a channel value of 100 into
                // 130.
                val array = floatArrayOf(
                    contrast, 0f, 0f, 0f, brightness,
                    0f, contrast, 0f, 0f, brightness,
                    0f, 0f, contrast, 0f, brightness,
                    0f, 0f, 0f, 1.0f, 0f
                )
                val brightnessContrast = ColorMatrix(array)
                var bitmap = Bitmap.createBitmap(src.width, src.height, src.config)
                var c = Canvas(bitmap)
                var paint = Paint()
                var filter = ColorMatrixColorFilter(brightnessContrast)
                paint.colorFilter = filter
                c.drawBitmap(src, 0f, 0f, paint)
                // Saturation is applied to the brightness-contrast result, so all three
                // adjustments end up in one output bitmap.
                return context.applySaturation(bitmap, saturationLevel)
            }catch (_: Exception) {  }
            // Reached only when the brightness-contrast step throws; saturation is then applied to
            // the unmodified source.
            return context.applySaturation(src, saturationLevel)
        }

    }

    fun resetSeekBars()
    {
        try {
            // Starting positions for the three bars; contrast starts higher than the other two.
            brightSeekbar.progress = 15
            contrastSeekbar.progress = 25
            saturationSeekbar.progress = 15
        }catch (_:Exception){}
    }

    /**
     * The same instance is shared by the touch listener and the frame list adapter created in
     * onCreate.
     */
    val selectionListener = FrameAlphaSetter(this)

}
