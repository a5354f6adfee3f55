package com.aldelin.lib.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an XML document (e.g. a raw resource) into a DOM tree.
 */
public class XmlParser {

    private final Document document;

    public XmlParser(InputStream in) {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("XML 解析失败", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public Element getRootElement() {
        return document.getDocumentElement();
    }
}
