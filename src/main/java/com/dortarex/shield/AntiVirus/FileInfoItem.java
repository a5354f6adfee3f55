package com.dortarex.shield.AntiVirus;

/**
 * Path, directory flag and length of one file. FileContainer only creates items with the flag
 * false.
 */
public class FileInfoItem
{
    private String m_strPath = "";              //文件路径
    private boolean m_bIsDir = false;           //是否为目录
    private long m_lFileLenth = 0;              //文件大小
     
    /**
     * 获取文件路径
     * @return文件路径
     */
    public String  GetPath()
    {
        return m_strPath;        
    }
    
    /**
     * 获取文件是否为目录
     * @return 是否为目录
     */
    public boolean GetIsDir()
    {
        return m_bIsDir;        
    }
    
    /**
     * 获取文件大小
     * @return文件大小
     */
    public long GetFileLenth()
    {
        return m_lFileLenth;        
    }
    
    /**
     * 设置文件路径
     * @param strPath-文件路径
     * @return无
     */
    public void SetPath(String strPath)
    {
         m_strPath = strPath;
    }
    
    /**
     * 设置文件是否是目录
     * @param bIsDir-是否为目录
     * @return无
     */
    public void SetIsDir(boolean bIsDir)
    {
        m_bIsDir = bIsDir;
    }
    
    /**
     * 设置文件大小
     * @param lLength-文件大小
     * @return无
     */
    public void SetFileLenth(long lLength)
    {
        m_lFileLenth = lLength;
    }
    

}
