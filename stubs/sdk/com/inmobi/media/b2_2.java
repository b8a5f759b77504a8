// Stand-in for an internal class of the InMobi ads SDK (not served): a type that app.call's DispatchRunnable (type 7) names.
package com.inmobi.media;

public class b2_2 {
}
