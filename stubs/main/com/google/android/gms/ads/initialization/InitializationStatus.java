// Stand-in for the Google Mobile Ads SDK initialization status
// (com.google.android.gms.ads.initialization.InitializationStatus): the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
