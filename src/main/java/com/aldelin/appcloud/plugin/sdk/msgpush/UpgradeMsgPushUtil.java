package com.aldelin.appcloud.plugin.sdk.msgpush;

import java.util.Random;

/**
 * 消息推送升级工具类
 *
 */
public class UpgradeMsgPushUtil {

    /**
     * 获得min-max之间的随机整数值
     *
     * @param min 最小值
     * @param max 最大值
     * @return 返回具体的数值(毫秒)
     */
    protected static final long getRandomSecond(int min, int max) {
        min = min < 0 ? 0 : min;
        max = max < min ? min : max;
        // The result is in milliseconds. max must be at least 1 because nextInt(0) throws.
        // Example: min 0, max 300 gives 0 to 299,000.
        return ((new Random().nextInt(max) % (max - min + 1) + min) * 1000);
    }
}
