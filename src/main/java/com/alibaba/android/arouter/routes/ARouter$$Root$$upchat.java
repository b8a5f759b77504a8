/*
 * Maps each group name to the class that holds that group's routes. ARouter reads this map first
 * and loads a group's routes only when a path in that group is first asked for. For example,
 * /store/pay/activity leads through the key store to ARouter$$Group$$store, whose loadInto then
 * adds its four paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The app's route groups, one per first path segment, as ARouter's compiler writes them. */
public class ARouter$$Root$$upchat implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key must match the first path segment and the group string inside that group's entries,
    // or those paths are not found.
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("black", ARouter$$Group$$black.class);
    routes.put("call", ARouter$$Group$$call.class);
    routes.put("gift", ARouter$$Group$$gift.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("im", ARouter$$Group$$im.class);
    routes.put("langu", ARouter$$Group$$langu.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("match", ARouter$$Group$$match.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("program", ARouter$$Group$$program.class);
    routes.put("sign", ARouter$$Group$$sign.class);
    routes.put("store", ARouter$$Group$$store.class);
    routes.put("ugc", ARouter$$Group$$ugc.class);
    routes.put("web", ARouter$$Group$$web.class);
  }
}
