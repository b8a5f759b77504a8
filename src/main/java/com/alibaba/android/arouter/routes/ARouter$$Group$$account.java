/*
 * Adds group account's path entries to ARouter's route map when ARouter first needs this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "account", one entry per @Route. */
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A PROVIDER route: navigating to this path yields the AccountServiceImpl service object
    // rather than a screen.
    atlas.put("/account/service", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatmineui.serviceImpl.AccountServiceImpl.class, "/account/service", "account", null, -1, -2147483648));
  }
}
