/*
 * Adds group im's three path entries to ARouter's route map when ARouter first needs this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "im", one entry per @Route. */
public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // An ACTIVITY route that starts ChattingActivity.
    atlas.put("/im/chat/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatimkit.ui.ChattingActivity.class, "/im/chat/activity", "im", null, -1, -2147483648));
    // An ACTIVITY route that starts StrangerActivity.
    atlas.put("/im/stranger/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatimkit.ui.StrangerActivity.class, "/im/stranger/activity", "im", null, -1, -2147483648));
    // A FRAGMENT route: navigation returns a new ConversationFragment instance for the caller to
    // place.
    atlas.put("/im/chat/fragment", RouteMeta.build(RouteType.FRAGMENT, com.cb.upchatimkit.ui.ConversationFragment.class, "/im/chat/fragment", "im", null, -1, -2147483648));
  }
}
