/*
 * Turns a message's business type, id, title and jump URL into a web route, then opens it through
 * the router's "web/main" intent with the route in the "webRouter" extra.
 */
package com.aldelin.cmm.lib.framework.util.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.lib.router.TQRouter;

public class MessageNext {
    public static boolean onNext(XMessage message, Context context) {
        String uri = MessageNext.getUri(message);
        // A null route means the message has no destination: nothing is started and the method
        // returns false.
        if (uri!=null) {
            // Strips the "web/main?from=pages" prefix, so "web/main?from=pages/hooks/event/list"
            // becomes "/hooks/event/list". Routes that already start with "/hooks" pass through
            // unchanged.
            uri = uri.replace("web/main?from=pages", "");
            Intent intent = TQRouter.getIntentOfUri("web/main", context);
            intent.putExtra("webRouter", uri);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static String getUri(XMessage message) {
        // An empty or null business type yields null without looking at any other field.
        if (!TextUtils.isEmpty(message.getBusType())){
            String uri = "";
            switch (message.getBusType()) {
                case "事件消息":
                    // Without an id the message opens the event list; with one it opens that
                    // step's detail.
                    if (TextUtils.isEmpty(message.getBusId())) {
                        uri = "web/main?from=pages/hooks/event/list";
                    } else {
                        uri = "web/main?from=pages/hooks/event/detail?current=0&stepId=" + message.getBusId();
                    }
                    break;
                case "事件评论":
                case "事件移交":
                case "事件催办":
                case "事件加急":
                case "事件取消加急":
                case "事件领导批示":
                case "事件直达":
                case "事件处理记录":
                case "事件黄牌":
                case "事件红牌":
                case "事件新增预警":
                case "事件无效":
                    // The id is concatenated without a check, so a null id becomes the text "null"
                    // in the route.
                    uri = "/hooks/event/detail?stepId=" + message.getBusId() + "&current=0";
                    break;
                case "走访消息":
                    // Calls contains on the title, so a non-null title is required here. Titles
                    // are tested in order, and anything unmatched, or any message without an id,
                    // falls back to the visit list.
                    if (message.getTitle().contains("人员走访任务") && !TextUtils.isEmpty(message.getBusId())) {
                        uri = "web/main?from=pages/visit/peopleVisit?action=add&baseId=" + message.getBusId();
                    } else if (message.getTitle().contains("出租房走访任务") && !TextUtils.isEmpty(message.getBusId())) {
                        uri = "web/main?from=pages/visit/houseVisit?action=add&houseId=" + message.getBusId();
                    } else {
                        uri = "web/main?from=pages/visit/visitList";
                    }
                    break;
                default:
                    // Any other type needs both a jump URL and an id. Otherwise the route is null
                    // and onNext returns false.
                    if (!TextUtils.isEmpty(message.getMobileJumpUrl()) && !TextUtils.isEmpty(message.getBusId())) {
                        uri = "web/main?from=pages/" + message.getMobileJumpUrl() + "?busId=" + message.getBusId();
                    } else {
                        uri = null;
                    }
            }
            return uri;
        }else {
            return null;
        }
    }
}
