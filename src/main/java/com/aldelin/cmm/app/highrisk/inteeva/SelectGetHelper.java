package com.aldelin.cmm.app.highrisk.inteeva;

/**
 * @desc 获取选中的Option 得分
 */
public interface SelectGetHelper {
    /**
     * An empty result counts as no selection on that page.
     */
    String getIds();

    int getScore();
}
