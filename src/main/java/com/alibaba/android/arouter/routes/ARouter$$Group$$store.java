/*
 * Puts the four routes of group "store" into the given map: three screens and one service. Each
 * key repeats the path passed to RouteMeta.build, and each path begins with /store/, which is how
 * the root map leads a lookup to this group. A second put with the same key would replace the
 * earlier entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group "store", one entry per @Route. */
public class ARouter$$Group$$store implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/store/diamonds/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatstoreui.coin.DiamondsActivity.class, "/store/diamonds/activity", "store", null, -1, -2147483648));
    atlas.put("/store/pay/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatstoreui.pay.PaymentActivity.class, "/store/pay/activity", "store", null, -1, -2147483648));
    // The service also appears in the providers map under its interface, with this same path.
    atlas.put("/store/service", RouteMeta.build(RouteType.PROVIDER, com.cb.upchatstoreui.StoreServiceImpl.class, "/store/service", "store", null, -1, -2147483648));
    atlas.put("/store/vip/activity", RouteMeta.build(RouteType.ACTIVITY, com.cb.upchatstoreui.vip.VipPurchaseActivity.class, "/store/vip/activity", "store", null, -1, -2147483648));
  }
}
