/*
 * Adds group black's path entries to ARouter's route map when ARouter first needs this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "black", one entry per @Route. */
public class ARouter$$Group$$black implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // An ACTIVITY route: navigating to this path starts BlackListActivity.
    atlas.put("/black/list/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatmineui.activity.BlackListActivity.class, "/black/list/activity", "black", null, -1, -2147483648));
  }
}
