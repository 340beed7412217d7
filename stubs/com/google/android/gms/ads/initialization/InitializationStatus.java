// Stand-in for the ads SDK's initialisation status: maps adapter class names to their status.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {

    Map<String, AdapterStatus> getAdapterStatusMap();
}
