/*
 * Adds group call's path entries to ARouter's route map when ARouter first needs this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "call", one entry per @Route. */
public class ARouter$$Group$$call implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A PROVIDER route: navigation yields the CallingServiceImpl service object instead of opening
    // a screen.
    atlas.put("/call/service", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatcallkit.CallingServiceImpl.class, "/call/service", "call", null, -1, -2147483648));
  }
}
