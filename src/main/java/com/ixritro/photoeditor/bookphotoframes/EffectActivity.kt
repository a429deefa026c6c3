/*
 * Shows a cached photo under an effect overlay with stickers on top, and saves the combined layout
 * as a JPEG. onCreate loads an adaptive banner and binds the views. It sets the photo from
 * temp_photo1.jpg in the cache directory and fills a horizontal list through ItemAdapter with the
 * effect holder. It also gives EffectClickListener an integer code for each clickable area and
 * starts an interstitial load. onResume unlocks the stickers, saveImage locks them before drawing
 * layoutSaving to a bitmap, and a failed write unlocks them again. getPathFromUri turns the
 * MediaStore Uri into the path that is handed to PhotoActivity.
 */
package com.ixritro.photoeditor.bookphotoframes

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixritro.stickerview.StickerView
import com.google.android.gms.ads.interstitial.InterstitialAd
import androidx.appcompat.app.AppCompatActivity
import app.events.AdCallback
import app.events.EffectActivityHolder
import app.events.EffectClickListener
import app.events.ItemAdapter
import app.events.BitmapUtils
import java.io.File
import java.io.FileOutputStream
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import stickerevents.StickerAction
import stickers.StickerIcon

class EffectActivity : AppCompatActivity() {

    lateinit var effectImage: ImageView
    lateinit var photoImage: ImageView

    lateinit var effectIcon: ImageView
    lateinit var textIcon: ImageView
    lateinit var nextIcon: ImageView
    lateinit var effectRecyclerView : RecyclerView

    lateinit var effectLayout : LinearLayout
    lateinit var layoutSaving : FrameLayout
    lateinit var adContainerView: FrameLayout
    @JvmField var interstitialAd: InterstitialAd? = null
    lateinit var textDialog: AlertDialog
    lateinit var stickerView: StickerView
    /**
     * Created while the activity is constructed, before onCreate has bound any views, and shared
     * with the ItemAdapter of the effect list.
     */
    val effectHolder = EffectActivityHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup shares one try, so an exception partway leaves the later lateinit fields
        // unassigned, and their later use in onResume throws into that method's own catch.
        try {
            setContentView(R.layout.activity_effect)
            adContainerView = findViewById(R.id.ad_view_container)
            val adView = AdView(this)
            adContainerView.addView(adView)
            adView.setAdUnitId(resources.getString(R.string.admob_banner_id))
            val displayMetrics = resources.displayMetrics
            // From API 30 the width comes from the current window bounds; older versions use the
            // display width in pixels.
            val adWidthPixels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.width()
            } else {
                displayMetrics.widthPixels
            }
            // banner width in dp
            val density = displayMetrics.density
            // For example, 1080 px at density 2.625 gives 411.4, truncated to 411 dp.
            val adWidth = (adWidthPixels / density).toInt()
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth))
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            effectImage = findViewById(R.id.effect)
            photoImage = findViewById(R.id.photo)
            effectIcon = findViewById(R.id.effecticon)
            nextIcon = findViewById(R.id.nexticon)
            textIcon = findViewById(R.id.texticon)
            effectRecyclerView = findViewById(R.id.effectRecyclerview)
            effectLayout = findViewById(R.id.effect_Layout)
            layoutSaving = findViewById(R.id.layoutforsaving)
            stickerView = findViewById(R.id.stickerview)
            stickerView.constrained = true
            stickerView.postInvalidate()

            // A tap on the saving layout itself sends code 0; the text, effect and next buttons
            // below send 1, 2 and 3.
            layoutSaving.setOnClickListener(EffectClickListener(this,0))
            // Square icons one fourteenth of BitmapUtils.maxDimension in pixels; a value of 1400
            // gives 100 px per side.
            val iconsize = BitmapUtils.maxDimension / 14
            effectIcon.layoutParams.width = iconsize
            effectIcon.layoutParams.height = iconsize

            textIcon.layoutParams.width = iconsize
            textIcon.layoutParams.height = iconsize

            nextIcon.layoutParams.width = iconsize
            nextIcon.layoutParams.height = iconsize


            // Decodes the file saved in the cache directory under this name; as a background it is
            // stretched to the view's bounds.
            photoImage.background = (BitmapDrawable(resources, "${cacheDir.absolutePath}/temp_photo1.jpg"))
            effectImage.setBackgroundResource(R.drawable.effect_portrait_01)

            effectRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            val effectAdapter = ItemAdapter(this, effectHolder)
            effectRecyclerView.adapter = effectAdapter
            // The effect list starts hidden and is shown only when other code changes its
            // visibility.
            effectLayout.visibility = View.GONE

            (findViewById<LinearLayout>(R.id.textBtn)).setOnClickListener(EffectClickListener(this,1))
            (findViewById<LinearLayout>(R.id.effectBtn)).setOnClickListener(EffectClickListener(this,2))
            (findViewById<LinearLayout>(R.id.nextBtn)).setOnClickListener(EffectClickListener(this,3))
            val interstitialUnitId = resources.getString(R.string.admob_interstitial_id)
            val interstitialRequest = AdRequest.Builder().build()
            // The load is asynchronous; its result goes to AdCallback with code 0 rather than
            // being stored here.
            InterstitialAd.load(this, interstitialUnitId, interstitialRequest, AdCallback(this, 0))
            // Runs last, after stickerView has been bound above.
            setupStickers()
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            // Undoes the lock that saveImage leaves in place after a successful save, so stickers
            // can be edited on return.
            stickerView.locked = false
            stickerView.invalidate()
            stickerView.constrained = true
            stickerView.postInvalidate()
        }
        catch (e: Exception) {
        }
    }

    // Renders the editing layout to a JPEG under Pictures and opens it in PhotoActivity
    fun saveImage() {

        // Filled by whichever storage branch runs; the scanner broadcast and PhotoActivity both
        // read it afterwards.
        var myurl = ""
        try {
            // The lock is applied before the layout is drawn, and after a successful save it stays
            // until onResume.
            stickerView.locked = true
            stickerView.invalidate()
            stickerView.constrained = true
            stickerView.postInvalidate()

            // The bitmap matches layoutSaving's pixel size; a zero width or height makes
            // createBitmap throw, which the catch below reports.
            val bitmap = Bitmap.createBitmap(
                layoutSaving.width,
                layoutSaving.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Drawing the container renders all its children, so photo, effect and stickers end up
            // in one bitmap.
            layoutSaving.draw(canvas)
            // Named by the current time in milliseconds, for example 1700000000000.jpg.
            val fileName = System.currentTimeMillis().toString() + ".jpg"

            // From API 29 the image goes through MediaStore with a relative path; older versions
            // write straight into the public Pictures directory.
            val fos = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver?.let { resolver ->
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                        // The app name loses its spaces, so a name "Book Frames" would give
                        // Pictures/MVLTR/BookFrames.
                        put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            "${Environment.DIRECTORY_PICTURES}/MVLTR/" + resources.getString(R.string.app_name)
                                .replace(" ", "").trim()
                        )
                    }
                    // insert may return null; then the stream is null, and the cast on the next
                    // path line throws, which lands in the catch.
                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    val stream = if (uri != null) {
                        resolver.openOutputStream(uri)
                    } else null
                    // Reads the file path back from the DATA column of the row just inserted.
                    myurl = getPathFromUri(uri as Uri) as String
                    stream
                }
            } else {
                @Suppress("DEPRECATION")
                val imagesDir = Environment.getExternalStoragePublicDirectory(
                    "${Environment.DIRECTORY_PICTURES}/MVLTR/" + resources.getString(R.string.app_name)
                        .replace(" ", "").trim()
                )
                // The result of mkdirs is not checked; if the folder is missing, FileOutputStream
                // throws and the catch handles it.
                imagesDir.mkdirs()
                val file = File(imagesDir, fileName)

                val stream = FileOutputStream(file)
                myurl = file.absolutePath
                stream
            }
            // use closes the stream even if compress throws; a null stream skips writing without
            // an error.
            fos?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }

        }
        catch (e: Exception) {
            // Any failure while rendering or writing returns here, so PhotoActivity is never
            // opened; the stickers are unlocked again and a toast tells the user.
            e.printStackTrace()
            stickerView.locked = false
            stickerView.invalidate()
            Toast.makeText(this, "Could not save the photo.", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://${myurl}"))
            )
            // PhotoActivity receives the saved path under the extra "path".
            val intent = Intent(this, PhotoActivity::class.java)
            intent.putExtra("path", myurl)
            startActivity(intent)
        }
        catch (e: Exception) {
        }
    }

    fun setupStickers() {
        try {
            val deleteIcon = StickerIcon(
                androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                0
            )
            // Each icon pairs a drawable with the integer given to StickerIcon and a
            // StickerAction; delete uses 0, scale uses 2, flip uses the no-argument form.
            deleteIcon.action = StickerAction(0)
            val scaleIcon = StickerIcon(
                androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                3
            )

            scaleIcon.action = StickerAction(2)
            val flipIcon = StickerIcon(
                androidx.core.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                1
            )

            flipIcon.action = StickerAction()
            // The icons are registered in the order delete, scale, flip.
            stickerView.setIcons(listOf<StickerIcon>(deleteIcon, scaleIcon, flipIcon))
            stickerView.locked = false
            stickerView.invalidate()
            stickerView.constrained = true
            stickerView.postInvalidate()
        } catch (e: Exception) {
        }
    }

    fun getPathFromUri(uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // The !! throws if the query returns null; inside saveImage that exception is caught and
        // reported.
        val cursor = contentResolver.query(uri, projection, null, null, null)!!
        try {
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // The result of moveToFirst is not checked, so an empty cursor makes getString throw;
            // finally still closes the cursor.
            cursor.moveToFirst()
            return cursor.getString(columnIndex)
        } finally {
            cursor.close()
        }
    }

}
