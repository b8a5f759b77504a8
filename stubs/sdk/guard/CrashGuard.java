// Stand-in for the Facebook SDK's crash shield under the name that util.log.ProxyDebugUtils uses;
// it hands on to the served CrashShieldHandler.
package guard;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class CrashGuard {
    public static boolean isCrashing(Class<?> type) {
        return CrashShieldHandler.isObjectCrashing(type);
    }

    public static void handleThrowable(Class<?> type, Throwable throwable) {
        CrashShieldHandler.handleThrowable(throwable, type);
    }
}
