// Stand-in for a minified Facebook app-events class (not served): util.log.ProxyDebugUtils names
// it only as the owner that the crash shield checks.
package com.facebook.appevents;

public class q_2 {
}
