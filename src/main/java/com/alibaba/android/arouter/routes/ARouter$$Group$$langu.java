/*
 * Adds group langu's two path entries to ARouter's route map when ARouter first needs this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "langu", one entry per @Route. */
public class ARouter$$Group$$langu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // An ACTIVITY route that starts FavLanguageActivity.
    atlas.put("/langu/fav/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatmineui.activity.FavLanguageActivity.class, "/langu/fav/activity", "langu", null, -1, -2147483648));
    // An ACTIVITY route that starts LanguageActivity, under the same group as the entry above.
    atlas.put("/langu/set/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatmineui.activity.LanguageActivity.class, "/langu/set/activity", "langu", null, -1, -2147483648));
  }
}
