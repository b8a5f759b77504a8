/*
 * Adds group login's path entry to ARouter's route map when ARouter first needs this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "login", one entry per @Route. */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // An ACTIVITY route: navigating to this path starts LoginActivity.
    atlas.put("/login/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatloginui.LoginActivity.class, "/login/activity", "login", null, -1, -2147483648));
  }
}
