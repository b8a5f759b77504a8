/*
 * Serves two unrelated roles through the one untyped field data, chosen by the constructor. The
 * no-argument constructor fills data with a TreeMap of user, device and app properties that put
 * and put2 can extend. The int constructor stores ClockFactory.Holder.INSTANCE instead, and get
 * casts that to a Provider to obtain a Clock. get then builds per-priority scheduling entries for
 * DEFAULT, HIGHEST and VERY_LOW and passes them with the clock to a constructor. Each method works
 * only on objects from the matching constructor; otherwise its cast throws ClassCastException.
 */
package app.analytics;

import android.os.Build;

import com.cb.base.R;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import common.AppContext;
import config.AppConfig;
import util.log.ProxyDebugUtils;
import di.Factory;
import inject.Provider;
import loading.LoadingUtil;
import settings.AnalyticsManager;
import settings.SettingsManager;
import time.Clock;
import time.ClockFactory;
import device.AppInfoUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class PropertiesProvider implements Factory {

  /**
   * The code argument is not read; objects built here are the ones get can use, and put or put2 on
   * them fails its Map cast.
   */
  public PropertiesProvider(int code) {
    data = ClockFactory.Holder.INSTANCE;
  }

  /**
   * A repeated key replaces the earlier value, and because the map is a TreeMap a null key throws
   * NullPointerException.
   */
  public void put2(Object value, String key) {
    ((Map) data).put(key, value);
  }

  /**
   * The same as put2: the value first, then its key.
   */
  public void put(Object value, String key) {
    put2(value, key);
  }

  public Object data;

  public PropertiesProvider() {
    // A TreeMap keeps String keys sorted, so iteration yields every "$..." key before "channel",
    // since '$' sorts below lowercase letters.
    data = new TreeMap();
    ((Map) data).put("$ID", SettingsManager.getInstance().getUid());
    ((Map) data).put("$nickname", SettingsManager.getInstance().getUserName());
    ((Map) data).put("$sex", "" + SettingsManager.getInstance().getStorage().getInt("user_gender", 3));
    ((Map) data).put("$version", AppInfoUtils.getVersionName());
    ((Map) data).put("$city", SettingsManager.getInstance().getStorage().getString("user_city", ""));
    ((Map) data).put("$age", "" + SettingsManager.getInstance().getStorage().getInt("user_age", -1));
    ((Map) data).put("$phoneBrand", Build.BRAND);
    ((Map) data).put("$osVersion", Build.VERSION.RELEASE);
    ((Map) data).put("$os", "Android");
    ((Map) data).put("$role", "1");
    ((Map) data).put("$utmSource", AnalyticsManager.instance.getUtmSource());
    ((Map) data).put("$platform", ProxyDebugUtils.platform + "");
    ((Map) data).put("channel", ProxyDebugUtils.channel);

    ((Map) data).put("$app", AppContext.getContext().getString(R.string.app_name));
    ((Map) data).put("$bundle", AppInfoUtils.getAppPackageName());
    ((Map) data).put("$locale", LoadingUtil.getLocale());
    ((Map) data).put("$appId", AppConfig.appId);
    ((Map) data).put("$env", ProxyDebugUtils.env);
    ((Map) data).put("$deviceId", AppInfoUtils.getDeviceId());
  }

  @Override
  public Object get() {
    // Needs data to come from the int constructor, since it must be a Provider here.
    Clock clock = (Clock) ((Provider) data).get();
    HashMap backends = new HashMap();
    com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.a_2 backendBuilder;
    Set<SchedulerConfig.Flag> flags;

    // Per priority: delay and maximum allowed delay in milliseconds, plus scheduling flags.
    backendBuilder =
        new com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.a_2();
    flags = Collections.emptySet();
    if (flags == null) {
      throw new NullPointerException("Null flags");
    }
    backendBuilder.c = flags;
    // DEFAULT waits 30000 ms, that is 30 seconds, with a ceiling of 86400000 ms, that is 24 hours.
    backendBuilder.a = 30000L;
    backendBuilder.b = 86400000L;
    backends.put(Priority.DEFAULT, backendBuilder.a());

    backendBuilder =
        new com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.a_2();
    flags = Collections.emptySet();
    if (flags == null) {
      throw new NullPointerException("Null flags");
    }
    backendBuilder.c = flags;
    // HIGHEST waits only 1000 ms, that is one second, with the same 24-hour ceiling.
    backendBuilder.a = 1000L;
    backendBuilder.b = 86400000L;
    backends.put(Priority.HIGHEST, backendBuilder.a());

    backendBuilder =
        new com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.a_2();
    flags = Collections.emptySet();
    if (flags == null) {
      throw new NullPointerException("Null flags");
    }
    backendBuilder.c = flags;
    // VERY_LOW uses 24 hours for both values.
    backendBuilder.a = 86400000L;
    backendBuilder.b = 86400000L;
    flags = Collections.unmodifiableSet(
        new HashSet<>(Arrays.asList(SchedulerConfig.Flag.DEVICE_IDLE)));
    if (flags == null) {
      throw new NullPointerException("Null flags");
    }
    // Replaces the empty set assigned just above, so VERY_LOW is the one entry whose flags include
    // DEVICE_IDLE.
    backendBuilder.c = flags;
    backends.put(Priority.VERY_LOW, backendBuilder.a());

    if (clock == null) {
      throw new NullPointerException("missing required property: clock");
    }
    // Passes only when the entries added above cover every Priority constant; a constant left
    // without an entry makes this throw.
    if (backends.keySet().size() < Priority.values().length) {
      throw new IllegalStateException("Not all priorities have been configured");
    }
    return new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(clock, backends);
  }
}
