/*
 * Lets the user place one photo inside a 2:3 frame and tune its brightness, contrast and
 * saturation. onCreate sizes the controls and frame from BitmapUtils.maxDimension, loads temp.jpg
 * from the cache directory or a transparent placeholder, resets the seek bars and draws the first
 * preview through applyColorAdjustments, which chains a contrast-and-brightness color matrix into
 * desaturate. Dragging goes to MatrixTouchListener, whose static matrices are reset here, while
 * buttons and seek bars go to listeners that receive this activity plus an index. Any failure in
 * onCreate is passed to ErrorReportTask from a coroutine.
 */
package com.ixritro.photoeditor.bookphotoframes

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import callbacks.PickPhotoCallback
import com.google.android.gms.ads.AdView
import com.ixritro.framedesign.MaskableFrameLayout
import app.events.ActivityHolder
import app.events.BannerLayoutListener
import app.events.BitmapUtils
import app.events.CropSeekBarListener
import app.events.ErrorReportTask
import app.events.MatrixTouchListener
import app.events.ToolbarClickListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CropActivity : AppCompatActivity() {
    lateinit var layoutSaving: FrameLayout
    lateinit var dummylayoutSaving: FrameLayout
    lateinit var brightnessLayout: LinearLayout
    lateinit var contrastLayout: LinearLayout
    lateinit var saturationLayout: LinearLayout
    lateinit var photo: ImageView
    lateinit var shape: ImageView
    lateinit var mask: MaskableFrameLayout
    lateinit var photoBitmap: Bitmap
    lateinit var touch: MatrixTouchListener
    lateinit var doneBtn: ImageView
    lateinit var backBtn: ImageView
    lateinit var photoIcon: ImageView
    lateinit var brightIcon: ImageView
    lateinit var contrastIcon: ImageView
    lateinit var saturationIcon: ImageView
    lateinit var brightSeekbar: SeekBar
    lateinit var contrastSeekbar: SeekBar
    lateinit var saturationSeekbar: SeekBar
    lateinit var adContainerView1: FrameLayout
    var hasExternalPicture = false

    /**
     * Shared with MatrixTouchListener, which receives it together with the activity.
     */
    val cropHolder = ActivityHolder(this)

    /**
     * Registered in a field initializer, before the activity starts, as the result API requires;
     * results go to PickPhotoCallback with the code 15.
     */
    @JvmField val pickPhotoLauncher = registerForActivityResult(StartActivityForResult(), PickPhotoCallback(15, this))
    @JvmField var bannerLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_crop)

            adContainerView1 = this.findViewById(R.id.ad_view_container1)
            val adView = AdView(this)
            adContainerView1.addView(adView)

            // The banner gets no ad unit, size or request in this method; BannerLayoutListener
            // receives the activity and the AdView and is called on the container's global layout
            // passes.
            adContainerView1.viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(this, adView))

            brightnessLayout = this.findViewById(R.id.brightness_Layout)
            contrastLayout = this.findViewById(R.id.contrast_Layout)
            saturationLayout = this.findViewById(R.id.satur_Layout)
            doneBtn = this.findViewById(R.id.doneBtn)
            backBtn = this.findViewById(R.id.backBtn)
            photoIcon = this.findViewById(R.id.photoicon)
            brightIcon = this.findViewById(R.id.brightnessicon)
            contrastIcon = this.findViewById(R.id.contrasticon)
            saturationIcon = this.findViewById(R.id.saturationicon)
            brightSeekbar = this.findViewById(R.id.brightnessseekbar)
            contrastSeekbar = this.findViewById(R.id.contrastseekbar)
            saturationSeekbar = this.findViewById(R.id.saturseekbar)
            // Buttons take a tenth of maxDimension by integer division: 1080 / 2 / 5 = 108 px.
            doneBtn.layoutParams.width = BitmapUtils.maxDimension / 2 / 5
            doneBtn.layoutParams.height = BitmapUtils.maxDimension / 2 / 5
            backBtn.layoutParams.width = BitmapUtils.maxDimension / 2 / 5
            backBtn.layoutParams.height = BitmapUtils.maxDimension / 2 / 5
            // Icons are smaller: 1080 / 2 / 7 = 77 px after truncation.
            photoIcon.layoutParams.width = BitmapUtils.maxDimension / 2 / 7
            photoIcon.layoutParams.height = BitmapUtils.maxDimension / 2 / 7
            brightIcon.layoutParams.width = BitmapUtils.maxDimension / 2 / 7
            brightIcon.layoutParams.height = BitmapUtils.maxDimension / 2 / 7
            contrastIcon.layoutParams.width = BitmapUtils.maxDimension / 2 / 7
            contrastIcon.layoutParams.height = BitmapUtils.maxDimension / 2 / 7
            saturationIcon.layoutParams.width = BitmapUtils.maxDimension / 2 / 7
            saturationIcon.layoutParams.height = BitmapUtils.maxDimension / 2 / 7

            touch = MatrixTouchListener(this, cropHolder)

            layoutSaving = this.findViewById(R.id.layoutforsaving)
            dummylayoutSaving = this.findViewById(R.id.dummylayoutforsaving)
            photo = this.findViewById(R.id.photo)
            mask = this.findViewById(R.id.mask)
            shape = this.findViewById(R.id.shape)

            // The frame keeps a 2:3 aspect ratio, its width 80% of maxDimension.
            val frameWidth = (BitmapUtils.maxDimension * 0.8).toInt()
            // With a maxDimension of 1080, the frame is 864 by 1296.
            val frameHeight = (frameWidth * 1.5).toInt()
            layoutSaving.layoutParams.width = frameWidth
            layoutSaving.layoutParams.height = frameHeight
            // The dummy layout gets the same size as the saving layout.
            dummylayoutSaving.layoutParams.width = frameWidth
            dummylayoutSaving.layoutParams.height = frameHeight

            shape.layoutParams.width = frameWidth
            shape.layoutParams.height = frameHeight

            mask.setMask(R.drawable.transparent_grid_300x450)
            shape.setBackgroundResource(R.drawable.crop_300x450)
            photo.setBackgroundResource(R.drawable.black_200x250)

            try {
                var tempFile = File("${this.cacheDir.absolutePath}/temp.jpg")
                // decodeFile returns null for an unreadable file; that null fails the non-null
                // assignment and lands in the catch, which uses the placeholder.
                photoBitmap = if (tempFile.exists()) BitmapFactory.decodeFile("${this.cacheDir.absolutePath}/${tempFile.name}") else BitmapFactory.decodeResource(this.resources, R.drawable.transparent_300x450)
            } catch (e: Exception) {
                photoBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.transparent_300x450)
            }

            // Defaults are set before the preview is built from them; max is still the SeekBar
            // default of 100 here, which already holds 15, 25 and 15.
            resetSeekBars()
            // Default contrast 25 / 25 = 1.0 leaves channels unscaled, brightness 15 adds 15 to
            // each channel, and saturation is 15 / 20 = 0.75.
            val contrast = contrastSeekbar.progress.toFloat() / (0.5 * 50).toFloat()
            val brightness = brightSeekbar.progress.toFloat()
            val saturation = saturationSeekbar.progress.toFloat() / 20f
            photo.setImageBitmap(applyColorAdjustments(photoBitmap, contrast, brightness, saturation))
            // These matrices are static, so they are replaced to start this screen from an
            // identity transform rather than one left by an earlier instance.
            MatrixTouchListener.matrix = Matrix()
            MatrixTouchListener.savedMatrix = Matrix()
            photo.setOnTouchListener(touch)

            // The index tells the shared listener which control was tapped: 0 brightness, 1
            // contrast, 2 saturation, 3 photo and 4 the done button.
            findViewById<LinearLayout>(R.id.brightnessBtn).setOnClickListener(ToolbarClickListener(this, 0))
            findViewById<LinearLayout>(R.id.contrastBtn).setOnClickListener(ToolbarClickListener(this, 1))
            findViewById<LinearLayout>(R.id.saturationBtn).setOnClickListener(ToolbarClickListener(this, 2))
            findViewById<LinearLayout>(R.id.photoBtn).setOnClickListener(ToolbarClickListener(this, 3))
            doneBtn.setOnClickListener(ToolbarClickListener(this, 4))
            backBtn.setOnClickListener { finish() }

            // Each maximum is set before its listener is attached, so any clamping of progress
            // here fires no callback.
            brightSeekbar.max = 75
            brightSeekbar.setOnSeekBarChangeListener(CropSeekBarListener(this, 0))
            contrastSeekbar.max = 50
            contrastSeekbar.setOnSeekBarChangeListener(CropSeekBarListener(this, 1))
            saturationSeekbar.max = 50
            saturationSeekbar.setOnSeekBarChangeListener(CropSeekBarListener(this, 2))

        } catch (e: Exception) {
            val stack = e.stackTraceToString()
            try {
                // The report runs in GlobalScope on the default dispatcher, so it is not cancelled
                // with this activity; a second coroutine on the main thread awaits it.
                val report = GlobalScope.async {
                    ErrorReportTask(this@CropActivity, "CropActivity-onCreate()", stack, null).invokeSuspend(Unit)
                }
                GlobalScope.launch(Dispatchers.Main) {
                    report.await()
                }
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Draws the source into a new bitmap of the same size and config through a saturation color
     * matrix, where 0 gives grey and 1 leaves colors unchanged. A null source throws at the !! and
     * is caught, so the result is null.
     */
    fun desaturate(bmpSrc: Bitmap?, value: Float): Bitmap? {
        var bmpNew: Bitmap? = null
        try {
            bmpNew = Bitmap.createBitmap(bmpSrc!!.width, bmpSrc.height, bmpSrc.config)
            val canvas = Canvas(bmpNew)
            val cm = ColorMatrix()
            val paint = Paint()
            cm.setSaturation(value)
            paint.setColorFilter(ColorMatrixColorFilter(cm))
            canvas.drawBitmap(bmpSrc, 0f, 0f, paint)

        } catch (e: Exception) {

        }
        return bmpNew
    }

    // Scales the RGB channels by contrast and offsets them by brightness, then applies the saturation.
    fun applyColorAdjustments(bmp: Bitmap, contrast: Float, brightness: Float, saturation: Float): Bitmap? {
        return try {
            // The rows give R' = contrast·R + brightness for each color channel and keep alpha;
            // with contrast 1.2 and brightness 15, a red of 100 becomes 135, and results past 255
            // clamp.
            val contrastMatrix = ColorMatrix(
                    floatArrayOf(contrast, 0f, 0f, 0f, brightness,
                            0f, contrast, 0f, 0f, brightness,
                            0f, 0f, contrast, 0f, brightness,
                            0f, 0f, 0f, 1f, 0f))
            var bmpNew = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config)
            var canvas = Canvas(bmpNew)
            var paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(contrastMatrix)
            canvas.drawBitmap(bmp, 0f, 0f, paint)
            desaturate(bmpNew, saturation)

        } catch (e: Exception) {
            // If the first pass fails, only saturation is applied, to the unadjusted source.
            desaturate(bmp, saturation)
        }
    }

    /**
     * Sets brightness to 15 (a fifth of 75), contrast to 25, where progress / 25 gives a neutral
     * 1.0, and saturation to 15.
     */
    fun resetSeekBars() {
        try {
            brightSeekbar.progress = (75 * 0.2).toInt()
            contrastSeekbar.progress = (0.5 * 50).toInt()
            saturationSeekbar.progress = 15

        } catch (ignored: Exception) {

        }
    }
}
