/*
 * Lists the app's saved .jpg photos in a one-column RecyclerView under an adaptive banner ad.
 * onCreate sizes and loads the banner from the window width, fills BitmapUtils.entries through
 * loadPhotos and only then creates AlbumAdapter. onResume reloads the list and notifies the
 * adapter, so files saved while the screen was hidden appear on return. The work after each super
 * call runs inside a try block that discards any exception.
 */
package com.ixritro.photoeditor.bookphotoframes

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import app.events.AlbumAdapter
import app.events.AlbumHolder
import app.events.BitmapUtils
import java.util.ArrayList
import java.util.Collections
import sorting.FileComparator

class AlbumActivity : AppCompatActivity() {
    lateinit var photoRecyclerView: RecyclerView
    lateinit var albumAdapter: AlbumAdapter
    lateinit var adContainerView1: FrameLayout
    /**
     * Created with the activity during construction, before onCreate runs, and later handed to
     * AlbumAdapter.
     */
    val albumHolder = AlbumHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_album)
            adContainerView1 = this.findViewById(R.id.ad_view_container1)
            val adView = AdView(this)
            adContainerView1.addView(adView)
            adView.adUnitId = this.resources.getString(R.string.admob_banner_id)
            val displayMetrics = this.resources.displayMetrics
            // API 30 and up reads the window bounds; older releases fall back to the display width
            // in pixels.
            val widthPixels: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.windowManager.currentWindowMetrics.bounds.width()
            } else {
                displayMetrics.widthPixels
            }
            // Pixels become dp for the adaptive size: 1080 px at density 2.75 gives 392 dp after
            // truncation.
            val adWidth = (widthPixels / displayMetrics.density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
            adView.setAdSize(adSize)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            photoRecyclerView = this.findViewById(R.id.photoRecyclerView)

            loadPhotos()
            albumAdapter = AlbumAdapter(this, albumHolder)
            // A span count of 1 makes the grid a single column.
            photoRecyclerView.layoutManager = GridLayoutManager(this, 1)
            photoRecyclerView.adapter = albumAdapter
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            loadPhotos()
            albumAdapter.notifyDataSetChanged()
        } catch (_: Exception) {
        }
    }

    // Collects the saved .jpg files of the app's picture folder, creating the folder if it is missing.
    fun loadPhotos() {
        try {
            // A fresh list replaces the old one, so repeated calls from onResume do not duplicate
            // paths.
            BitmapUtils.entries = ArrayList()
            val appName = this.resources.getString(R.string.app_name)
            // Spaces are removed from the app name, so a name such as "Photo Frames" maps to
            // Pictures/MVLTR/PhotoFrames.
            val mediaDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES + "/MVLTR/" + appName.replace(" ", "").trim()
            )
            if (mediaDir.exists()) {
                val files = mediaDir.listFiles()
                if (files != null && files.isNotEmpty()) {
                    for (file in files) {
                        // The suffix test is case-sensitive, so .JPG or .jpeg files are skipped.
                        if (file.absolutePath.endsWith(".jpg")) BitmapUtils.entries.add(file.absolutePath)
                    }
                }
            } else {
                // A missing folder is created, and the list stays empty for this pass.
                mediaDir.mkdirs()
            }
            Collections.sort(BitmapUtils.entries, FileComparator(1))
        } catch (ignored: Exception) {
        }
    }
}
