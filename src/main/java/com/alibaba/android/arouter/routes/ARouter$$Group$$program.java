/*
 * Registers the one route of group "program": a service class that is reached through the path
 * /program/service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "program", one entry per @Route. */
public class ARouter$$Group$$program implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same class and path are also listed in the providers map under its interface, so the
    // service is found by this path or by its type.
    atlas.put("/program/service", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatprogramkit.IProgramServiceImpl.class, "/program/service", "program", null, -1, -2147483648));
  }
}
