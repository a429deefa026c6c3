/*
 * A single click handler acts on an EffectActivity, and the mode given at construction picks what
 * it does. Mode 0 raises the sticker view's clearStickers flag and asks for a redraw. Mode 1
 * builds and shows a text dialog. Mode 2 toggles the effect panel. Every other mode hides the
 * panel and saves the image, showing an interstitial first when one is loaded.
 */
package app.events

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.ixritro.photoeditor.bookphotoframes.EffectActivity
import com.ixritro.photoeditor.bookphotoframes.R

class EffectClickListener :View.OnClickListener{

    val activity:EffectActivity
    val mode:Int

    /**
     * Only 0, 1 and 2 have their own branches; every other value falls into the save branch.
     */
    constructor(ac: EffectActivity, butmode: Int) {
        this.activity = ac
        this.mode=butmode
    }

    override fun onClick(v: View) {
        when(mode){
            0->{
                activity.stickerView.clearStickers=true
                // postInvalidate schedules a redraw, so the flag set above takes effect on the
                // next draw pass.
                activity.stickerView.postInvalidate()
                activity.effectLayout.visibility=View.GONE
            }
            1->{
                // Any exception while building or showing the dialog is caught, and then no dialog
                // appears and nothing is reported.
                try {
                    var builder=AlertDialog.Builder(activity)
                    val inflater = activity.layoutInflater
                    // The parent is null because the AlertDialog supplies the container through
                    // setView.
                    val dialogView=inflater.inflate(R.layout.text_dialog,null)
                    builder.setView(dialogView)
                    activity.textDialog=builder.create()
                    // Because the dialog cannot be cancelled, back and outside taps leave it open;
                    // it closes only when code dismisses it.
                    activity.textDialog.setCancelable(false)
                    val text:EditText=dialogView.findViewById(R.id.text)
                    // The submit button gets a listener holding the EditText, mode 1 and the
                    // activity.
                    dialogView.findViewById<Button>(R.id.submit).setOnClickListener(ClickActionListener(text,1,activity))
                    activity.textDialog.show()
                }catch (e: Exception) {

                }
            }
            2->{
                // A VISIBLE panel becomes GONE, and an INVISIBLE or GONE panel becomes VISIBLE.
                if(activity.effectLayout.visibility==View.VISIBLE){
                    activity.effectLayout.visibility=View.GONE
                }else{
                    activity.effectLayout.visibility=View.VISIBLE
                }
            }
            else->{
                // The panel is hidden before either save path runs, so it stays hidden even when
                // saving fails.
                activity.effectLayout.visibility=View.GONE
                try {
                    // Show the interstitial first when one is loaded, otherwise save right away
                    val mInterstitialAd:com.google.android.gms.ads.interstitial.InterstitialAd? =activity.interstitialAd
                    if (mInterstitialAd != null) {
                        // ScreenCallback is attached before show(activity) is called. With no ad
                        // loaded, saveImage runs directly instead.
                        mInterstitialAd.setFullScreenContentCallback(ScreenCallback(activity,0))
                        activity.interstitialAd?.show(activity)
                    } else {
                        activity.saveImage()
                    }
                } catch (e: Exception) {
                    // Failures from showing the ad or from saveImage reach this point and are
                    // reported with a toast.
                    e.printStackTrace()
                    Toast.makeText(activity, "Could not save the photo.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
