/*
 * Callbacks through which a scan reports its start, each scanned file, progress, current path and
 * end.
 */
package com.dortarex.shield.AntiVirus;

public interface InterfaceAntiScan {

    public void ScanThreadBegin();
    
    public void UpadateScanFileThread(String strFileName, boolean bVirus, boolean bFlag);

    public void ScanThreadEnd();
    
    public void UpdateProgressThread(int iTotal,int iPercent);
    
    public void UpdateScanStatusThread(String strPath);
}
