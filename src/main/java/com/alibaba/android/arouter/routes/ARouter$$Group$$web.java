package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.aldelin.cmm.module.web.ui.activity.WebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Written in the form arouter-compiler generates for module.web: the group "web" with the web
 * page screen at /web/main, its "webRouter" extra a string.
 */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/main", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/web/main", "web", new HashMap<String, Integer>(){{put("webRouter", 8); }}, -1, -2147483648));
  }
}
