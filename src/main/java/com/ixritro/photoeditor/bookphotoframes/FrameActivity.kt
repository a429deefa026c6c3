/*
 * Shows a two-column grid filled by ItemAdapter with a FrameActivityHolder, above an adaptive
 * banner sized the same way as in EffectActivity. onCreate builds the banner first and then the
 * grid, both inside one try. onResume asks for portrait orientation each time the screen returns.
 */
package com.ixritro.photoeditor.bookphotoframes

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import app.events.FrameActivityHolder
import app.events.ItemAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class FrameActivity : AppCompatActivity() {

    lateinit var frameRecyclerView: RecyclerView
    lateinit var adContainerView: FrameLayout
    /**
     * Built while the activity is constructed, before any view exists, and later handed to the
     * grid's adapter.
     */
    val frameHolder = FrameActivityHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_frame)

            adContainerView = findViewById(R.id.ad_view_container)
            val adView = AdView(this)
            adContainerView.addView(adView)
            adView.setAdUnitId(resources.getString(R.string.admob_banner_id))
            val displayMetrics = resources.displayMetrics
            val adWidthPixels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.windowManager.currentWindowMetrics.bounds.width()
            } else {
                displayMetrics.widthPixels
            }
            // banner width in dp
            val density = displayMetrics.density
            // A 1080 px wide window at density 3.0 gives a 360 dp banner.
            val adWidth = (adWidthPixels / density).toInt()
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth))
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)


            frameRecyclerView = findViewById(R.id.frameRecyclerView)
            // A span count of 2 lays the items out two per row.
            frameRecyclerView.layoutManager = GridLayoutManager(this, 2)
            val frameAdapter = ItemAdapter(this, frameHolder)
            frameRecyclerView.adapter = frameAdapter
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Runs on every resume; if the screen is in landscape at that moment, switching to
            // portrait can recreate the activity and run onCreate again.
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
    }
}
