// Stand-in for the Google Mobile Ads SDK initialization status
// (com.google.android.gms.ads.initialization.InitializationStatus): the stand-in has no
// mediation adapters, so the map is always empty.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
