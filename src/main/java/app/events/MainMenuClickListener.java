/*
 * Sends taps on the main menu entries to their destination, chosen by type. Type 0 opens the
 * developer's store listing, and 1 to 4 open the album, frame, photo-on-photo and riddle screens.
 * Type 5 shares a recommendation text with a link to the app, and any other value opens the app's
 * store page for rating. Store links first target the Play Store app by package; if no activity
 * can handle that, a plain VIEW intent for a web address is started instead.
 */
package app.events;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixritro.photoeditor.bookphotoframes.AlbumActivity;
import com.ixritro.photoeditor.bookphotoframes.FrameActivity;
import com.ixritro.photoeditor.bookphotoframes.MainActivity;
import com.ixritro.photoeditor.bookphotoframes.PhotoOnPhotoActivity;
import com.ixritro.photoeditor.bookphotoframes.RiddleActivity;

public final class MainMenuClickListener implements View.OnClickListener {

    public final int type;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                // More apps from the developer
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                    // Restricting the intent to the Play Store package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, and that exception leads
                    // to the fallback below.
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The fallback opens the developer's website in whatever app handles the
                    // address; an exception thrown here propagates, since sibling catch clauses do
                    // not cover it.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://studio.example")));
                } catch (Exception e) {

                }
                return;
            }
            case 1: {
                // Entries 1 to 4 start their screens with the application context and are not
                // wrapped in a try.
                activity.startActivity(new Intent(activity.getApplicationContext(), AlbumActivity.class));
                return;
            }
            case 2: {
                activity.startActivity(new Intent(activity.getApplicationContext(), FrameActivity.class));
                return;
            }
            case 3: {
                activity.startActivity(new Intent(activity.getApplicationContext(), PhotoOnPhotoActivity.class));
                return;
            }
            case 4: {
                activity.startActivity(new Intent(activity.getApplicationContext(), RiddleActivity.class));
                return;
            }
            case 5: {
                // Share the app
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT",
                            "Hi Friends,\n I recommend you this application to show your photo on Popular Books.\nhttps://play.google.com/store/apps/details?id="
                            + activity.getPackageName());
                    intent.setType("text/plain");
                    // createChooser shows the system picker titled "Send to..." so the user can
                    // pick the receiving app.
                    activity.startActivity(Intent.createChooser(intent, "Send to..."));
                } catch (Exception e) {

                }
                return;
            }
            default: {
                // Rate the app in the store
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The fallback uses the same details address without a target package, so any
                    // app that handles web links can open it.
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                } catch (Exception e) {

                }
                return;
            }
        }
    }
}
