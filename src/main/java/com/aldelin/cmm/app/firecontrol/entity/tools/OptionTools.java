/*
 * Maps an index id and a numeric code to a display label. findResultsByIndexId builds a fresh
 * option list for the id on each call, and findResultByCode scans that list for the code.
 */
package com.aldelin.cmm.app.firecontrol.entity.tools;

import java.util.ArrayList;
import java.util.List;

public class OptionTools {
    /**
     * Returns the value of the first option whose code matches. If no option matches, it returns a
     * fixed fallback label. For example, ("2", 3) finds the third entry, while ("1", 2) falls back
     * because index "1" only has codes 1 and 3.
     */
    public static String findResultByCode(String indexId, int code) {
        List<OptionBean> results = findResultsByIndexId(indexId);
        if (results != null) {
            for (int i = 0; i < results.size(); i++) {
                if (results.get(i).getCode() == code) {
                    return results.get(i).getValue();
                }
            }
        }
        return "未知";
    }

    public static List<OptionBean> findResultsByIndexId(String indexId) {
        List<OptionBean> results = new ArrayList<OptionBean>();
        // Switching on a String throws NullPointerException when indexId is null. Any id not
        // listed here, such as "9", gets the default list with codes 1 to 3. Ids "5" and "6" share
        // one list, and several lists skip code 2.
        switch (indexId) {
            case "1":
                results.add(new OptionBean(1, "畅通"));
                results.add(new OptionBean(3, "不畅通"));
                break;
            case "2":
                results.add(new OptionBean(1, "完好有效"));
                results.add(new OptionBean(2, "压力不足"));
                results.add(new OptionBean(3, "已过期"));
                results.add(new OptionBean(4, "损毁缺失"));
                break;
            case "3":
                results.add(new OptionBean(1, "完好有效"));
                results.add(new OptionBean(3, "部件缺失"));
                results.add(new OptionBean(4, "测试无水"));
                break;
            case "4":
                results.add(new OptionBean(1, "不存在"));
                results.add(new OptionBean(3, "埋压"));
                results.add(new OptionBean(4, "圈占"));
                results.add(new OptionBean(5, "遮挡"));
                break;
            case "5":
            case "6":
                results.add(new OptionBean(1, "不存在"));
                results.add(new OptionBean(3, "存在"));
                break;
            case "7":
                results.add(new OptionBean(1, "规范"));
                results.add(new OptionBean(2, "在楼道通道违规停放"));
                results.add(new OptionBean(3, "在楼道通道违规充电"));
                break;
            case "8":
                results.add(new OptionBean(1, "未设置"));
                results.add(new OptionBean(3, "设置"));
                break;
            default:
                results.add(new OptionBean(1, "正常"));
                results.add(new OptionBean(2, "轻微"));
                results.add(new OptionBean(3, "严重"));
                break;
        }
        return results;
    }

}
