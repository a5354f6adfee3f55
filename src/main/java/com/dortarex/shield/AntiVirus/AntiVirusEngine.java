/*
 * Holds one lazily created native scan object and a flag for whether the virus database loaded;
 * m_avFunc stays null until CreateAntiVirusEngine runs, and later calls keep the same instance.
 */
package com.dortarex.shield.AntiVirus;

/**
 * 病毒引擎
 */
public class AntiVirusEngine {
    //病毒扫描功能接口
    public static AntiVirusFunction m_avFunc = null;
    
    // 病毒库加载判断标志 true---成功  false---失败
    private static boolean m_bVirusDBFlag = false;
    
    /**
     * 初始化病毒扫描引擎
     */
    public static void CreateAntiVirusEngine(){
        if(m_avFunc == null)
            m_avFunc = new AntiVirusFunction();
    }
    
    /**
     * 设置病毒库加载标志
     */
    public static  void SetVirusDBFlag(boolean bFlag){
        m_bVirusDBFlag = bFlag;
    }
    
    /**
     * 获取病毒库加载标志
     */
    public static boolean GetVirusDBFlag(){
        return m_bVirusDBFlag;
    }
}
