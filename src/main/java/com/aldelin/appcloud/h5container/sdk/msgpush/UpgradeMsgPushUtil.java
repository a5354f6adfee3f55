/*
 * Draws random delays in whole seconds from one shared SecureRandom and returns them in
 * milliseconds for the push manager's delayed refresh.
 */
package com.aldelin.appcloud.h5container.sdk.msgpush;

import java.security.SecureRandom;
import java.util.Random;

public class UpgradeMsgPushUtil {

    /**
     * random 生成器
     */
    private static final Random random = new SecureRandom();

    /**
     * 获取指定范围的随机时间
     * 
     * @param min 下边界（秒）
     * @param max 上边界（秒）
     * @return 随机时间（毫秒）
     */
    protected static final long getRandomSecond(int min, int max) {
        if (min < 0) {
            min = 0;
        }
        if (max < min) {
            max = min;
        }
        // nextInt needs max above zero. For min 0 and max 1800, nextInt gives 0 to 1799, the
        // modulo by 1801 leaves it unchanged, and the result is 0 to 1,799,000 ms.
        return (random.nextInt(max) % (max - min + 1) + min) * 1000L;
    }
}
