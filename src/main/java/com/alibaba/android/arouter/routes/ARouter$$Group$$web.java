/*
 * Registers the one route of group "web": the path /web/activity leads to WebActivity, opened as
 * an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "web", one entry per @Route. */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatweb.WebActivity.class, "/web/activity", "web", null, -1, -2147483648));
  }
}
