package com.aldelin.appcloud.track.fence;

import java.util.List;

/**
 * Methods may be called on a background network thread.
 */
public interface IFenceUpdateCallback {

    /**
     * 更新围栏成功
     * @param entityList 围栏列表
     */
    void onSucceed(List<FenceEntity> entityList);

    /**
     * 更新围栏失败
     * @param throwable 异常原因
     */
    void onFailed(Throwable throwable);
}
