/*
 * Registers the two screens of group "ugc": editing a profile and viewing one, both opened as
 * activities.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "ugc", one entry per @Route. */
public class ARouter$$Group$$ugc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The classes sit in the mine UI package, yet the group is ugc, because the group follows the
    // path's first segment and not the class's package.
    atlas.put("/ugc/editprofile/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatmineui.activity.EditProfileActivity.class, "/ugc/editprofile/activity", "ugc", null, -1, -2147483648));
    atlas.put("/ugc/profile/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatmineui.activity.ProfileActivity.class, "/ugc/profile/activity", "ugc", null, -1, -2147483648));
  }
}
