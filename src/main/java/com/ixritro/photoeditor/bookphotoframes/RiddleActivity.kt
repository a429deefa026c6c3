/*
 * Shows riddles one at a time from a shuffled list parsed out of a raw JSON resource, with a
 * banner ad, each answer hidden behind an answer button, and an interstitial ad offered on every
 * third riddle. onCreate reads and parses the data into the shared BitmapUtils.riddles list, sizes
 * and wires the previous, next, share and answer buttons plus a touch listener on the page, builds
 * the loading dialog and then shows the riddle at currentIndex. showQuestion fills the views and
 * hands off to showInterstitial, which either shows a held interstitialAd behind the loading
 * dialog or starts loading one. Each step reports its own errors as stack-trace strings through a
 * background task.
 */
package com.ixritro.photoeditor.bookphotoframes

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.interstitial.InterstitialAd

import androidx.appcompat.app.AppCompatActivity

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.util.Collections

import app.events.AwaitReportTask
import app.events.BitmapUtils
import app.events.RiddleEntry
import app.events.RiddleButtonListener
import app.events.RiddleTouchListener
import app.events.ScreenCallback
import app.events.ShowInterstitialTask
import app.events.AdCallback
import app.events.ErrorReportTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import util.KotlinUtils

import org.json.JSONException
import org.json.JSONObject

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class RiddleActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Replaces BitmapUtils.riddles with a fresh list built from the "questions" array, where
         * each object must carry question, answer and pkg strings, then shuffles it so each load
         * gives a new order. A JSONException is only printed: thrown part way through the array,
         * it leaves the new list with the entries read so far and unshuffled; thrown before the
         * array is found, it leaves the previous list in place.
         */
        fun loadQuestions(jsonData: String) {
            try {
                val json = JSONObject(jsonData)
                val questionsArray = json.getJSONArray("questions")
                if (questionsArray != null) {
                    BitmapUtils.riddles = ArrayList<RiddleEntry>()
                    val length = questionsArray.length()
                    for (i in 0 until length) {
                        val questionsJsonObject = questionsArray.getJSONObject(i)
                        BitmapUtils.riddles.add(
                            RiddleEntry(
                                questionsJsonObject.getString("question"),
                                questionsJsonObject.getString("answer"),
                                questionsJsonObject.getString("pkg")
                            )
                        )
                    }
                    Collections.shuffle(BitmapUtils.riddles)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    lateinit var prevBtn: ImageView
    lateinit var nextBtn: ImageView
    lateinit var shareBtn: ImageView
    lateinit var question: TextView
    lateinit var answer: TextView
    lateinit var ansBtn: ImageView
    lateinit var page: Page
    /**
     * Position in BitmapUtils.riddles of the riddle on screen; showQuestion does no bounds check,
     * so an out-of-range value throws inside it and is reported by its catch.
     */
    @JvmField var currentIndex: Int = DEFAULT_INDEX
    /**
     * Non-cancelable dialog shown while an interstitial is about to appear; it has to exist before
     * the first showInterstitial call.
     */
    lateinit var loadingDialog: AlertDialog
    lateinit var adContainerView: FrameLayout
    /**
     * Null while no interstitial is held, and showInterstitial branches on exactly that to choose
     * between showing and loading.
     */
    @JvmField var interstitialAd: InterstitialAd? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_riddle)

            BitmapUtils.preferences = getSharedPreferences(packageName, MODE_PRIVATE)

            // --- Set up the BannerAd ---
            adContainerView = findViewById(R.id.ad_view_container)
            val banner = AdView(this)
            adContainerView.addView(banner)
            banner.setAdUnitId(getString(R.string.admob_banner_id))
            val displayMetrics = resources.displayMetrics
            // Adaptive banner width in dp is the window width in pixels over density, e.g. 1440 px
            // at density 3.5 gives 411.4, truncated to 411 dp.
            val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.width()
            } else {
                displayMetrics.widthPixels
            }
            val adWidth = (width / displayMetrics.density).toInt()
            banner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth))
            banner.loadAd(AdRequest.Builder().build())

            // Data loading has its own try so a read or parse failure still lets the views be set
            // up; an empty string, which readDataFile returns on IOException, skips parsing and
            // leaves BitmapUtils.riddles as it was.
            try {
                val jsonData: String = readDataFile()
                if (!TextUtils.isEmpty(jsonData)) {
                    loadQuestions(jsonData)
                }
            } catch (ex: Exception) {
                val error = ex.stackTraceToString()
                try {
                    // Report the error in the background, then await it on the main dispatcher
                    val deferred = KotlinUtils.async(GlobalScope, ErrorReportTask(this,"RiddleActivity-loadData()",error,null))
                    KotlinUtils.launch(GlobalScope, Dispatchers.Main, AwaitReportTask(deferred, null))
                } catch (_: Exception){
                }
            }
            // Each launch starts again from the first entry of the list.
            currentIndex = DEFAULT_INDEX
            question = findViewById(R.id.question)
            answer = findViewById<TextView>(R.id.answer)
            ansBtn = findViewById(R.id.ansbtn)
            page = findViewById(R.id.page)
            prevBtn = findViewById(R.id.prevbtn)
            nextBtn = findViewById(R.id.nextbtn)
            shareBtn = findViewById(R.id.sharebtn)

            // Navigation and share icons are squares of a sixth of maxDimension and the answer
            // button is three times as wide; with maxDimension 1200 that is 200 px squares and a
            // 600 by 200 px button.
            val bottomIconSize = BitmapUtils.maxDimension / 6
            prevBtn.layoutParams.width = bottomIconSize
            prevBtn.layoutParams.height = bottomIconSize
            nextBtn.layoutParams.width = bottomIconSize
            nextBtn.layoutParams.height = bottomIconSize
            shareBtn.layoutParams.width = bottomIconSize
            shareBtn.layoutParams.height = bottomIconSize
            ansBtn.layoutParams.width = 3 * bottomIconSize
            ansBtn.layoutParams.height = bottomIconSize

            // Previous, next, share and answer get indexes 0 to 3 of the same listener class; the
            // index is the only value that differs between them.
            prevBtn.setOnClickListener(RiddleButtonListener(this,DEFAULT_INDEX))
            nextBtn.setOnClickListener(RiddleButtonListener(this,DEFAULT_INDEX+1))
            shareBtn.setOnClickListener(RiddleButtonListener(this,DEFAULT_INDEX+2))
            ansBtn.setOnClickListener(RiddleButtonListener(this,DEFAULT_INDEX+3))
            page.setOnTouchListener(RiddleTouchListener(this))
            // Initialize your loading dialog
            val builder = AlertDialog.Builder(this)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.loading_ad_dialog, null)
            builder.setView(dialogView)
            loadingDialog = builder.create()
            loadingDialog.setCancelable(false)

            // --- Show your first question ---

            if (BitmapUtils.riddles.size > currentIndex) {
                showQuestion()
            }
        } catch (ex: Exception) {
            // Any exception outside the data-loading block ends setup at that point and is
            // reported with its stack trace; a failure while starting the report is swallowed.
            val error = ex.stackTraceToString()
            try {
                val deferred = KotlinUtils.async(GlobalScope, ErrorReportTask(this,"RiddleActivity-onCreate()",error,null))
                KotlinUtils.launch(GlobalScope, Dispatchers.Main, AwaitReportTask(deferred, null))
            } catch (_: Exception){
            }
        }
    }

    /**
     * Fills both text views from the entry at currentIndex, then hides the answer and shows the
     * answer button for the new riddle. Indexes 0, 3, 6 and so on also call showInterstitial, so
     * the first riddle shown from onCreate already triggers it.
     */
    fun showQuestion() {
        try {
            question.text = BitmapUtils.riddles.get(currentIndex).text
            answer.text = BitmapUtils.riddles.get(currentIndex).answer
            answer.visibility = View.GONE
            ansBtn.visibility = View.VISIBLE

            // --- Show an ad every 3 questions ---
            if (currentIndex % 3 == 0) {
                showInterstitial()
            }
        } catch (ex: Exception) {
            val error = ex.stackTraceToString()
            try {
                val deferred = KotlinUtils.async(GlobalScope, ErrorReportTask(this,"RiddleActivity-setData()",error,null))
                KotlinUtils.launch(GlobalScope, Dispatchers.Main, AwaitReportTask(deferred, null))
            } catch (_: Exception){
            }
        }
    }

    /**
     * With an ad held, shows the blocking loading dialog, attaches the full-screen callback with
     * index 2 and posts ShowInterstitialTask to the main looper 2500 ms later, so the dialog stays
     * up for that delay. The else branch only requests an ad through AdCallback and shows nothing
     * on this call.
     */
    fun showInterstitial()
    {
        try
        {
            if (interstitialAd != null) {
                loadingDialog.show()
                interstitialAd?.setFullScreenContentCallback(ScreenCallback(this,DEFAULT_INDEX + 2))
                Handler(Looper.getMainLooper()).postDelayed(ShowInterstitialTask(this), 2500)
            }
            else
            {
            // --- Ad not ready, just load a new one for next time ---
            val interstitialUnitId = getString(R.string.admob_interstitial_id)
            InterstitialAd.load(
                this, interstitialUnitId,
                AdRequest.Builder().build(),
                AdCallback(this,DEFAULT_INDEX+2)
            )
            }
        }
        catch (ex: Exception)
        {
            val error: String? = ex.stackTraceToString()
            try {
                val deferred = KotlinUtils.async(GlobalScope, ErrorReportTask(this,"RiddleActivity-showInterstitial()",error,null))
                KotlinUtils.launch(GlobalScope, Dispatchers.Main, AwaitReportTask(deferred, null))
            } catch (_: Exception){
            }
        }
    }

    /**
     * Reads the raw data resource as UTF-8 text in chunks of up to 1024 chars into a StringWriter
     * until read returns -1. The input stream is closed in finally even when reading throws, and
     * an IOException yields an empty string, which onCreate treats as no data.
     */
    fun readDataFile(): String {
        try {
            val inputStream = resources.openRawResource(R.raw.data)
            val writer = StringWriter()
            val buffer = CharArray(1024)
            try {
                val reader: Reader =
                    BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                var n: Int
                while ((reader.read(buffer).also { n = it }) != -1) {
                    writer.write(buffer, 0, n)
                }
            } finally {
                inputStream.close()
            }
            return writer.toString()
        } catch (e: IOException) {
            return ""
        }
    }
}
