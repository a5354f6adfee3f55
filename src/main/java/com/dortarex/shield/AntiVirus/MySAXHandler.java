/*
 * Parses an update-info XML document with SAX into one SoftwareInfo. Text is buffered only while
 * inside an Item element. When a known child element closes (lastver, URL, infoen, infozh,
 * updescen, updesczh, ismustup), the trimmed buffer goes into the matching field and the buffer is
 * cleared. A new SoftwareInfo is created at document start, so GetSoftwareInfo returns null before
 * any parse and a fresh object after each parse.
 */
package com.dortarex.shield.AntiVirus;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MySAXHandler extends DefaultHandler{
    private SoftwareInfo m_SoftwareInfo = null; 

    
    /**
     * True between the start and end of an Item element; outside it, text and the child fields are
     * ignored.
     */
    private boolean m_bAddUpdateFlag = false;
    
    /**
     * Text for one element can arrive over several characters calls, so the pieces are appended
     * here and read only in endElement.
     */
    private StringBuffer m_strBufData = new StringBuffer(); 
    
    /*
     * 此方法用来接收解析从startelement到endelemnt中间夹的字符串
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException{
        if (m_bAddUpdateFlag) {//是更新包信息
            m_strBufData.append(ch, start, length);//先进行存储，在endelement中进行处理
        }
    }
    
    /*
     * 文档开始初始化
     */
    @Override
    public void startDocument() throws SAXException{
        
        m_SoftwareInfo = new SoftwareInfo();

    }
    
    /*
     * 文档结束
     */
    @Override
    public void endDocument() throws SAXException{
        
        super.endDocument();

    }

    /*
     * 元素开始
     */
    @Override
    public void startElement(String url, String localname, String qname,
            Attributes attrs) throws SAXException{
        
        if (localname.equals("Item")) {
            m_bAddUpdateFlag = true;
        }
    }

    /*
     * 元素结束
     */
    @Override
    public void endElement(String url, String localname, String qname)
            throws SAXException{
        if (localname.equals("Item")) {
            m_bAddUpdateFlag = false;
        }else if(localname.equals("lastver")){
            if (m_bAddUpdateFlag) {
                 m_SoftwareInfo.SetVersion(m_strBufData.toString().trim());
                 // Clearing after each field keeps this value out of the next one. Trim removes
                 // the whitespace between tags that was appended along with the text.
                 m_strBufData.setLength(0);
            }
        }else if (localname.equals("URL")){
            if (m_bAddUpdateFlag) {
            	   m_SoftwareInfo.SetUrl(m_strBufData.toString().trim());
                 m_strBufData.setLength(0);
            }
        }else if (localname.equals("infoen")){
            if (m_bAddUpdateFlag) {
                m_SoftwareInfo.SetInfoEn(m_strBufData.toString().trim());
                m_strBufData.setLength(0);
            }
        }else if (localname.equals("infozh")){
            if (m_bAddUpdateFlag) {
                m_SoftwareInfo.SetInfoZh(m_strBufData.toString().trim());
                m_strBufData.setLength(0);
            }
        }else if (localname.equals("updescen")){
            if (m_bAddUpdateFlag) {
                m_SoftwareInfo.SetDescEn(m_strBufData.toString().trim());
                m_strBufData.setLength(0);
            }
        }else if (localname.equals("updesczh")){
            if (m_bAddUpdateFlag) {
                m_SoftwareInfo.SetDescZh(m_strBufData.toString().trim());
                m_strBufData.setLength(0);
            }
        }else if (localname.equals("ismustup")){
            if (m_bAddUpdateFlag) {
                m_SoftwareInfo.SetMustUpdate(m_strBufData.toString().trim());
                m_strBufData.setLength(0);
            }
        }
        
    }
    
    public SoftwareInfo GetSoftwareInfo(){
        return m_SoftwareInfo;
    }

}
