/*
 * Adds group match's three path entries to ARouter's route map when ARouter first needs this
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "match", one entry per @Route. */
public class ARouter$$Group$$match implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A FRAGMENT route: navigation returns a new MatchFragment instance.
    atlas.put("/match/fragment", RouteMeta.build(RouteType.FRAGMENT, com.cb.upchatmatchui.MatchFragment.class, "/match/fragment", "match", null, -1, -2147483648));
    // An ACTIVITY route that starts MatchSearchingActivity.
    atlas.put("/match/searching/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatmatchui.MatchSearchingActivity.class, "/match/searching/activity", "match", null, -1, -2147483648));
    // A PROVIDER route: navigation yields the ConstellationServiceImp service object.
    atlas.put("/match/service", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatmatchui.serviceImpl.ConstellationServiceImp.class, "/match/service", "match", null, -1, -2147483648));
  }
}
