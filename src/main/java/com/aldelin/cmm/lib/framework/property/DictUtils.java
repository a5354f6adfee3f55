/*
 * Asks the dictionary cache to load a fixed set of dictionaries by name, passed in one call as a
 * variable-length list. The names are grouped by comments for three-colour early warning,
 * high-risk minors and personal information.
 */
package com.aldelin.cmm.lib.framework.property;

import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;

public class DictUtils {
    public static void prepareDicts() {
        DataDictionaryCache.getInstance().loadDictionarys(
                // 三色预警
                "三色预警状态",  "当前状态",
                // 高危
                "涉嫌罪名","涉嫌违法行为","高危未成年人类别", "高危未成年类别","预警等级", "当前状态","未成年人年龄",
                "家庭监护条件", "固定住所", "就学情况",
                "高危未成年就业情况","特殊群体", "高危未成年违法情况","受到行政处罚","涉嫌犯罪情况","严重暴力犯罪",
                "多次违法犯罪", "不良行为情况", "社会调查",
                "未成年人年龄", "家庭监护条件","固定住所","就学情况",
                "高危未成年就业情况","特殊群体","高危未成年违法情况","严重暴力犯罪",
                "多次违法犯罪","不良行为情况","社会调查",
                "严重涉嫌违法行为","高危家庭经济情况", "年龄情况","高危未成年居住情况",
                "走访调查对象类型","需要上报的异常情况",
                // 人员信息
                "性别", "民族", "高危文化程度", "高危身份");
    }
}
