/*
 * Registers the one route of group "sign": a service that is reached through the path
 * /sign/service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "sign", one entry per @Route. */
public class ARouter$$Group$$sign implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The providers map lists this class and path again under its interface, so a lookup by path
    // and one by type reach the same class.
    atlas.put("/sign/service", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatsignui.SignService.class, "/sign/service", "sign", null, -1, -2147483648));
  }
}
