/*
 * Adds group home's four path entries to ARouter's route map when ARouter first needs this group.
 * The entries mix activities, a fragment and a service provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "home", one entry per @Route. */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // An ACTIVITY route: navigating to this path starts AnchorHomeActivity.
    atlas.put("/home/anchor/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchathomeui.activity.AnchorHomeActivity.class, "/home/anchor/activity", "home", null, -1, -2147483648));
    // A FRAGMENT route: navigation returns a new HomeFragment instance, which the caller must add
    // to a container itself.
    atlas.put("/home/fragment", RouteMeta.build(RouteType.FRAGMENT, com.cb.upchathomeui.fragment.HomeFragment.class, "/home/fragment", "home", null, -1, -2147483648));
    atlas.put("/home/main/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchathomeui.activity.MainActivity.class, "/home/main/activity", "home", null, -1, -2147483648));
    // A PROVIDER route: navigation yields the MainServiceImpl service object.
    atlas.put("/home/service", RouteMeta.build(RouteType.PROVIDER, com.cb.upchathomeui.serviceImpl.MainServiceImpl.class, "/home/service", "home", null, -1, -2147483648));
  }
}
