package app.events;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The splash screen's listener for the end of the ads SDK start; the app needs no status from it.
 */
public final class InitializationListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
