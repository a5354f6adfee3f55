/*
 * Draws a random whole-second delay between two bounds and returns it in milliseconds, which
 * spreads update checks over time.
 */
package com.aldelin.appcloud.update.sdk.msgpush;

import java.util.Random;

/**
 * 消息推送时间间隔设置工具
 */

public class UpgradeMsgPushUtil {

    /**
     * 返回自定义时间间隔（毫秒）
     * @param lower
     * @param upper
     * @return
     */
    public final static long getRandomSecond(int lower, int upper) {

        Random random = new Random();
        int ret;
        if (lower < 0) {
            lower = 0;
        }

        if (upper < lower) {
            upper = lower;
        }
        // With lower 0 and upper 300, nextInt gives 0 to 299 and the modulo by 301 leaves that
        // unchanged. The result is then 0 to 299000 ms.
        ret = random.nextInt(upper) % (upper - lower + 1) + lower;
        return ret * 1000;
    }
}
