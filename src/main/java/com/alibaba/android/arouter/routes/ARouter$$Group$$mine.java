/*
 * Registers the one route of group "mine" in the map ARouter passes in: the path /mine/fragment
 * leads to MineFragment, built as a fragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "mine", one entry per @Route. */
public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment, mine, must equal the group name given beside it.
    atlas.put("/mine/fragment", RouteMeta.build(RouteType.FRAGMENT, com.cb.upchatmineui.MineFragment.class, "/mine/fragment", "mine", null, -1, -2147483648));
  }
}
