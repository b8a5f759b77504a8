/*
 * Fills the map ARouter uses to find a service by the interface it implements. Each key is an
 * interface's full class name, and each value is the RouteMeta of the class that serves it, with
 * that class's path and group. A lookup by type reads only this map, so an interface that is
 * missing here can't be found that way.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/** The app's services by the interface they implement, as ARouter's compiler writes them. */
public class ARouter$$Providers$$upchat implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group in each entry is the path's first segment, for example "account" for
    // /account/service, and it must match a key in the root map.
    providers.put("com.cb.router.service.IAccountService", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatmineui.serviceImpl.AccountServiceImpl.class, "/account/service", "account", null, -1, -2147483648));
    providers.put("com.cb.router.service.IMainService", RouteMeta.build(RouteType.PROVIDER, com.cb.upchathomeui.serviceImpl.MainServiceImpl.class, "/home/service", "home", null, -1, -2147483648));
    providers.put("com.cb.router.service.IConstellationService", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatmatchui.serviceImpl.ConstellationServiceImp.class, "/match/service", "match", null, -1, -2147483648));
    // Store, program and sign list the same class and path as their group files do, so a lookup by
    // path and one by type reach the same service class.
    providers.put("com.cb.router.service.store.IStoreService", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatstoreui.StoreServiceImpl.class, "/store/service", "store", null, -1, -2147483648));
    providers.put("com.cb.router.service.program.IProgramService", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatprogramkit.IProgramServiceImpl.class, "/program/service", "program", null, -1, -2147483648));
    providers.put("com.cb.router.service.gift.IGiftService", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatgiftkit.GiftService.class, "/gift/service", "gift", null, -1, -2147483648));
    providers.put("com.cb.router.service.call.ICallingService", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatcallkit.CallingServiceImpl.class, "/call/service", "call", null, -1, -2147483648));
    providers.put("com.cb.router.service.sign.ISignService", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatsignui.SignService.class, "/sign/service", "sign", null, -1, -2147483648));
  }
}
