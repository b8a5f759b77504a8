/*
 * Adds group gift's path entries to ARouter's route map when ARouter first needs this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "gift", one entry per @Route. */
public class ARouter$$Group$$gift implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A PROVIDER route: navigation yields the GiftService object instead of opening a screen.
    atlas.put("/gift/service", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatgiftkit.GiftService.class, "/gift/service", "gift", null, -1, -2147483648));
  }
}
