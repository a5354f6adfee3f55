/*
 * Parses property-list XML into maps and string lists, and builds plist or JSON response strings
 * from device and app data. The dict parsers load the whole document with a DOM builder and walk
 * elements in document order. They pair each key element with the element that follows it, and
 * isKeyNext decides whether that element yields a stored value; the list parsers instead stream
 * the input with a pull parser and collect string text. Responses are written either with an
 * XmlSerializer, which escapes text, or by plain string concatenation, which inserts values
 * verbatim, and the concatenated start/end fragments must be used as open-then-close pairs. All
 * methods are static and share no mutable state; the DOM parsers that take an InputStream close
 * it, and most methods catch exceptions and return a partial result, null or "No result" instead
 * of throwing.
 */
package com.dortarex.emm.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Xml;

import com.dortarex.emm.model.AppInfoItem;
import com.dortarex.emm.model.MDMCertificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Holds only static helpers and one constant, so it is used without an instance and calls from
 * different threads share nothing but TAG.
 */
public class XmlUtils {
    /**
     * Used as the log tag in parseBlacklistXml and parseWBlistXml(Context, String); its value
     * comes from MobiUtils.getTag.
     */
    private static final String TAG = MobiUtils.getTag(XmlUtils.class);

    /**
     * 解析plist根字典下的键值对
     *
     * @param context
     * @param inputStream
     * @return HashMap
     */
    public static HashMap<String, String> getPayloadInfo(Context context,
                                                         InputStream inputStream) {
        // Only keys of the root dict are read. The DOM lists every element in document order, so
        // the element right after a key element is that key's value. For example,
        // <key>PayloadType</key><string> Wifi </string> stores "PayloadType" -> "Wifi" (trimmed),
        // and <key>Enabled</key><true/> stores "Enabled" -> "true". keyValuePair is reassigned by
        // every switch branch, so a value never leaks from one key to the next.
        String keyValuePair = null;
        HashMap<String, String> map = new HashMap<String, String>();
        Node traceNode = null;
        DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder dbbuilder = dbfactory.newDocumentBuilder();
            Document doc = dbbuilder.parse(inputStream);
            Element rootElt = doc.getDocumentElement();
            // 获取根节点下所有的子节点
            NodeList nkList = rootElt.getElementsByTagName("*");
            // getElementsByTagName("*") on the root returns all descendants, nested ones included,
            // in document order, so indexes i and i + 1 are neighbours in reading order, not only
            // siblings.
            for (int i = 0; i < nkList.getLength(); i++) {
                traceNode = nkList.item(i);
                String nkName = traceNode.getNodeName();
                // An empty <key/> has no first child, so the next line throws; the catch below
                // then ends the whole scan.
                if (nkName.equals("key")) {
                    String sKeyValue = traceNode.getFirstChild().getNodeValue();
                    // For plist > dict > key the grandparent is the plist element, so this admits
                    // only keys of the top-level dict. Keys inside nested dicts or arrays are
                    // skipped here, though their elements still move the index.
                    if (traceNode.getParentNode().getParentNode().getNodeName()
                            .equals("plist")) {
                        // When a key is the last element in the document, item(i + 1) returns null
                        // and getNodeName throws, which ends the scan through the catch.
                        Node nodeSukey = nkList.item(i + 1);
                        String sSun = nodeSukey.getNodeName();

                        // Case 1 stores the trimmed text, or nothing for an empty element such as
                        // <string/>. Case 2 stores the tag name itself, "true" or "false". A
                        // nested dict, an array or any other value element stores nothing.
                        switch (isKeyNext(sSun)) {
                            case 1:
                                Node nodeKeyValue = nodeSukey.getFirstChild();
                                if (null != nodeKeyValue) {
                                    keyValuePair = nodeKeyValue.getNodeValue()
                                            .trim();
                                } else {
                                    keyValuePair = null;
                                }
                                break;
                            case 2:
                                keyValuePair = sSun;
                                break;
                            case 3:
                                keyValuePair = null;
                                break;
                            default:
                                keyValuePair = null;
                                break;
                        }
                        // A later duplicate key overwrites the earlier value, because HashMap.put
                        // replaces it.
                        if (keyValuePair != null) {
                            map.put(sKeyValue, keyValuePair);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure keeps every pair stored before it, so callers may receive a partial map
            // rather than an error.
            MobiLogger.writeLog("\u89e3\u6790\u57fa\u672c\u914d\u7f6e\u904d\u5386\u6839\u76ee\u5f55\u7684\u952e\u503c\u5bf9" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The stream is closed here even on success, so the caller must not read from it again
            // after this call.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MobiLogger.writeLog("\u89e3\u6790\u57fa\u672c\u914d\u7f6einputStream" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 从第二个dict起依次解析键值对，分别存入七个map
     *
     * @param context
     * @param inputStream
     * @return array list
     */
    public static ArrayList<HashMap<String, String>> parseXmlByTag(
            Context context, InputStream inputStream) {
        // Splits a document into seven maps by dict position: map k holds the pairs found under
        // the (k+1)-th dict element in document order. The first dict, normally the root dict, is
        // skipped, and dicts after the eighth are read but their pairs are dropped by the switch
        // below.
        String keyValuePair = null;
        Node traceNode = null;
        DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();

        // Filled after the try block, so the caller receives seven maps, possibly empty, even when
        // parsing fails part-way.
        ArrayList<HashMap<String, String>> appRestrictionsMapArrayList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> appRestriction_base = new HashMap<String, String>();
        HashMap<String, String> appRestriction_BlacklistedAppBundleIDs = new HashMap<String, String>();
        HashMap<String, String> appRestriction_WhitelistedAppBundleIDs = new HashMap<String, String>();
        HashMap<String, String> appRestriction_Settings = new HashMap<String, String>();
        HashMap<String, String> appRestriction_size5 = new HashMap<String, String>();
        HashMap<String, String> appRestriction_size6 = new HashMap<String, String>();
        HashMap<String, String> appRestriction_size7 = new HashMap<String, String>();

        try {
            DocumentBuilder dbbuilder = dbfactory.newDocumentBuilder();

            Document doc = dbbuilder.parse(inputStream);

            Element rootElt = doc.getDocumentElement();

            NodeList nkList = rootElt.getElementsByTagName("dict");
            // Starting at 1 skips the first dict in document order; because an enclosing dict
            // precedes its children, that is the outermost dict.
            for (int i = 1; i < nkList.getLength(); i++) {
                Element element = (Element) nkList.item(i);
                // The descendant scan also enters nested dicts, so when dict 2 sits inside dict 1
                // its keys land in both map 1 and map 2.
                NodeList nodeList2 = element.getElementsByTagName("*");
                for (int j = 0; j < nodeList2.getLength(); j++) {
                    traceNode = nodeList2.item(j);
                    String nkName = traceNode.getNodeName();
                    if (nkName.equals("key")) {
                        String sKeyValue = traceNode.getFirstChild()
                                .getNodeValue();
                        // Unlike getPayloadInfo, there is no parent check here, so every key in
                        // this dict's subtree is paired with the next element. A key that is the
                        // last element of the subtree makes item(j + 1) null, and the resulting
                        // exception ends all remaining dicts.
                        Node nodeSukey = nodeList2.item(j + 1);
                        String sSun = nodeSukey.getNodeName();

                        switch (isKeyNext(sSun)) {
                            case 1:
                                Node nodeKeyValue = nodeSukey.getFirstChild();
                                if (null != nodeKeyValue) {
                                    keyValuePair = nodeKeyValue.getNodeValue()
                                            .trim();
                                } else {
                                    keyValuePair = null;
                                }
                                break;
                            case 2:
                                keyValuePair = sSun;
                                break;
                            case 3:
                                keyValuePair = null;
                                break;
                            default:
                                keyValuePair = null;
                                break;
                        }
                        if (keyValuePair != null) {
                            // i is the dict's position, not a key count. For example, a root dict
                            // holding three sibling dicts fills the maps at list indexes 0, 1 and
                            // 2 and leaves the other four empty.
                            switch (i) {
                                case 1:
                                    appRestriction_base.put(sKeyValue, keyValuePair);
                                    break;
                                case 2:
                                    appRestriction_BlacklistedAppBundleIDs.put(sKeyValue, keyValuePair);
                                    break;
                                case 3:
                                    appRestriction_WhitelistedAppBundleIDs.put(sKeyValue, keyValuePair);
                                    break;
                                case 4:
                                    appRestriction_Settings.put(sKeyValue, keyValuePair);
                                    break;
                                case 5:
                                    appRestriction_size5.put(sKeyValue, keyValuePair);
                                    break;
                                case 6:
                                    appRestriction_size6.put(sKeyValue, keyValuePair);
                                    break;
                                case 7:
                                    appRestriction_size7.put(sKeyValue, keyValuePair);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

            MobiLogger.writeLog("parseDictXML" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The insertion order fixes the list index of each map, from base (index 0) to size7
        // (index 6), and callers must read them by that index.
        appRestrictionsMapArrayList.add(appRestriction_base);
        appRestrictionsMapArrayList.add(appRestriction_BlacklistedAppBundleIDs);
        appRestrictionsMapArrayList.add(appRestriction_WhitelistedAppBundleIDs);
        appRestrictionsMapArrayList.add(appRestriction_Settings);
        appRestrictionsMapArrayList.add(appRestriction_size5);
        appRestrictionsMapArrayList.add(appRestriction_size6);
        appRestrictionsMapArrayList.add(appRestriction_size7);

        return appRestrictionsMapArrayList;
    }

    /**
     * Returns the trimmed text of the element two places after the first
     * <string>software-package</string>, or null if none is found or parsing fails. For
     * <string>software-package</string><key>url</key><string>X</string>, item(i + 2) is the second
     * string and the result is "X".
     */
    public static String parseInstallAppXml(Context context, InputStream inputStream) {
        Node traceNode = null;
        DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
        String str = null;
        try {
            DocumentBuilder dbbuilder = dbfactory.newDocumentBuilder();
            Document doc = dbbuilder.parse(inputStream);
            Element rootElt = doc.getDocumentElement();
            NodeList nkList = rootElt.getElementsByTagName("*");
            for (int i = 0; i < nkList.getLength(); i++) {
                traceNode = nkList.item(i);
                String nkName = traceNode.getNodeName();
                // Every string element is dereferenced, so an empty <string/> anywhere before the
                // match throws and the method returns null.
                if (nkName.equals("string")) {
                    String sKeyValue = traceNode.getFirstChild().getNodeValue();
                    if (sKeyValue.equals("software-package")) {
                        // i + 2 skips the key element that sits between the kind string and its
                        // value; a match too close to the document end gives a null node and ends
                        // in the catch.
                        Node node = nkList.item(i + 2);
                        String nodeValue = null;
                        Node nodeKeyValue = node.getFirstChild();
                        // An empty target element does not end the search; the loop goes on
                        // looking for a later software-package entry.
                        if (null == nodeKeyValue) {
                            continue;
                        } else {
                            nodeValue = nodeKeyValue.getNodeValue().trim();
                            str = nodeValue;
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // null when the marker is absent, when its value elements are all empty, or when any
        // exception occurred.
        return str;
    }

    /**
     * 判断key的下一个节点是否为存储值
     */
    private static int isKeyNext(String sSun) {
        // Maps a value tag to a code for the callers' switch: 1 for elements whose text is the
        // value, 2 for the boolean elements whose tag name is the value, 3 for a nested dict, and
        // -1 for anything else, such as array or real.
        if (sSun.equals("string") || sSun.equals("integer")
                || sSun.equals("data")) {
            return 1;
        } else if (sSun.equals("true") || sSun.equals("false")) {
            return 2;
        } else if (sSun.equals("dict")) {
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * Rewrites single quotes to double quotes only up to the first "?>", so apostrophes in element
     * text survive. The whole-string replace in buildUploadXml turns "it's" into "it"s", but this
     * method keeps it. Without any "?>", declEnd is 1 and only the first character is examined.
     */
    private static String quoteDeclaration(String xml) {
        // indexOf gives the position of "?"; adding 2 moves past "?>" so the declaration's closing
        // marker stays in the rewritten part.
        int declEnd = xml.indexOf("?>") + 2;
        return xml.substring(0, declEnd).replace("'", "\"") + xml.substring(declEnd);
    }

    /**
     * 获得ProfileList的Plist开头部分
     */
    public static String getProfilelistXmlStart() {
        // Opens an outer dict with an empty CommandUUID and leaves a ProfileList array open. The
        // caller must append array items and then getProfilelistXmlEnd, or the document stays
        // unclosed.
        String xmlString = "";
        xmlString = xmlString
                + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
                + "<plist version=\"1.0\">\n" + "<dict>\n"
                + "<key>CommandUUID</key>\n" + "<string></string>\n"
                + "<key>ProfileList</key>\n" + "<array>\n";
        return xmlString;
    }

    /**
     * Closes the array opened by getProfilelistXmlStart, then the dict and plist. status and udid
     * are concatenated verbatim, so they must already be valid XML text without unescaped < or &.
     */
    public static String getProfilelistXmlEnd(String status, String udid) {
        String xmlString = "";
        xmlString = "</array>\n" + "<key>Status</key>\n" + "<string>" + status
                + "</string>\n" + "<key>UDID</key>\n" + "<string>" + udid
                + "</string>\n" + "</dict>\n" + "</plist>\n";
        return xmlString;
    }

    /**
     * Leaves the outer dict open after the MessageType pair so callers can append more key/value
     * pairs before getPlistXmlEnd. messageType is inserted without escaping.
     */
    public static String getPlistXmlStart(String messageType) {
        String xmlString = "";
        xmlString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
                + "<plist version=\"1.0\">\n" + "<dict>\n"
                + "<key>MessageType</key>\n" + "<string>" + messageType
                + "</string>\n";
        return xmlString;
    }

    /**
     * Closes exactly the dict and plist opened by getPlistXmlStart; it cannot close the
     * ProfileList array of getProfilelistXmlStart.
     */
    public static String getPlistXmlEnd() {
        String xmlString = "";
        xmlString = xmlString + "</dict>\n" + "</plist>\n";
        return xmlString;
    }

    /**
     * Flattens the document into tag name -> text of that element's first child, for every
     * descendant of the root. For <m><cmd>wipe</cmd><id>7</id></m> the result is {cmd=wipe, id=7}.
     * Repeated tag names keep the last value found, so in a plist only the final key and string
     * survive.
     */
    public static HashMap<String, String> parsePushXml(byte[] strXML) {
        DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
        HashMap<String, String> map = new HashMap<String, String>();
        InputStream is = null;
        try {
            DocumentBuilder dbbuilder = dbfactory.newDocumentBuilder();
            is = new ByteArrayInputStream(strXML);
            Document doc = dbbuilder.parse(is);
            Element rootElt = doc.getDocumentElement();// 根节点
            NodeList nkList = rootElt.getElementsByTagName("*");
            for (int i = 0; i < nkList.getLength(); i++) {
                Node node = nkList.item(i);
                String nodeName = node.getNodeName();
                // An element whose first child is another element has a null node value and is
                // skipped. An element whose first child is whitespace text is stored with that
                // whitespace.
                Node nodeKeyValue = node.getFirstChild();
                if (nodeKeyValue != null) {
                    String nodeValue = nodeKeyValue.getNodeValue();
                    if (nodeValue != null) {
                        map.put(nodeName, nodeValue);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    public static HashMap<String, String> parsePushXml(String xml) {
        // Encodes with the platform default charset before parsing; a null xml throws here,
        // outside the other overload's catch.
        return parsePushXml(xml.getBytes());
    }

    /**
     * 解析命令plist中各dict的键值对
     *
     * @param context
     * @param consentPlist
     * @return HashMap
     */
    public static HashMap<String, String> parseCommandXml(Context context,
                                                          InputStream consentPlist) {
        // Merges the key/value pairs of every dict, root and nested, into one map; a key whose
        // value is a dict adds no entry. Values are not trimmed here, unlike getPayloadInfo and
        // parseXmlByTag. For a root dict holding
        // <key>Command</key><dict><key>RequestType</key><string>Install</string></dict>, the map
        // is {RequestType=Install}.
        DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
        HashMap<String, String> map = new HashMap<String, String>();
        Node n;
        try {
            DocumentBuilder dbbuilder = dbfactory.newDocumentBuilder();
            Document doc = dbbuilder.parse(consentPlist);
            Element rootElt = doc.getDocumentElement();
            NodeList nkList = rootElt.getElementsByTagName("dict");
            // Each dict's scan covers its nested dicts too, so a nested key is written once per
            // enclosing dict. With duplicate key names across dicts, the value written by the scan
            // of the latest dict in document order wins.
            for (int i = 0; i < nkList.getLength(); i++) {
                Element element = (Element) nkList.item(i);
                NodeList nodeList2 = element.getElementsByTagName("*");
                // Declared per dict, but every switch branch assigns it, so a value never carries
                // over between keys.
                String keyValuePair = null;
                for (int j = 0; j < nodeList2.getLength(); j++) {
                    n = nodeList2.item(j);
                    String nkName = n.getNodeName();
                    if (nkName.equals("key")) {
                        String sKeyValue = n.getFirstChild().getNodeValue();
                        Node nodeSukey = nodeList2.item(j + 1);
                        String sSun = nodeSukey.getNodeName();
                        switch (isKeyNext(sSun)) {
                            case 1:
                                Node nodeKeyValue = nodeSukey.getFirstChild();
                                if (null != nodeKeyValue) {
                                    keyValuePair = nodeKeyValue.getNodeValue();
                                } else {
                                    keyValuePair = null;
                                }
                                break;
                            case 2:
                                keyValuePair = sSun;
                                break;
                            case 3:
                                keyValuePair = null;
                                break;
                            default:
                                keyValuePair = null;
                                break;
                        }
                        // Pairs whose value is empty or of an unsupported type are left out rather
                        // than stored as null.
                        if (keyValuePair != null) {
                            map.put(sKeyValue, keyValuePair);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (consentPlist != null) {
                try {
                    consentPlist.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 解析黑名单配置，生成ArrayList<String>，元素为各dict下string节点的值
     *
     * @param context
     * @param consentPlist
     * @return ArrayList
     */
    public static ArrayList<String> parseBlacklistXml(Context context,
                                                      InputStream consentPlist) {
        // Collects the text of every string element inside each outermost dict, including strings
        // in that dict's nested elements. For
        // <array><dict><string>a</string></dict><dict><string>b</string></dict></array> the result
        // is [a, b]. An empty <string/> throws and the list gathered so far is returned.
        MobiLogger.w(TAG, "parseBlacklistXml");
        DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
        Node n;
        ArrayList<String> blistList = new ArrayList<String>();
        try {
            DocumentBuilder dbbuilder = dbfactory.newDocumentBuilder();
            Document doc = dbbuilder.parse(consentPlist);
            Element rootElt = doc.getDocumentElement();
            NodeList nkList = rootElt.getElementsByTagName("dict");
            for (int i = 0; i < nkList.getLength(); i++) {
                Element elementK = (Element) nkList.item(i);
                Node outer = elementK.getParentNode();
                // Climbs the ancestors looking for another dict. The walk stops at the document
                // node, whose parent is null, so outer ends null only for dicts not nested in a
                // dict.
                while (outer != null && !"dict".equals(outer.getNodeName())) {
                    outer = outer.getParentNode();
                }
                // Skipping nested dicts keeps their strings from being added twice, since the
                // enclosing dict's descendant scan already covers them.
                if (outer != null) {
                    continue;
                }
                NodeList nodeList2 = elementK.getElementsByTagName("*");
                for (int j = 0; j < nodeList2.getLength(); j++) {
                    n = nodeList2.item(j);
                    String nkName = n.getNodeName();
                    if (nkName.equals("string")) {
                        String sKeyValue = n.getFirstChild().getNodeValue();
                        MobiLogger.i(TAG, "sKeyValue", sKeyValue);
                        blistList.add(sKeyValue);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (consentPlist != null) {
                try {
                    consentPlist.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return blistList;
    }

    /**
     * 解析名单配置，生成ArrayList<String>，元素为所有string节点的文本
     *
     * @param context
     * @param consentPlist
     * @return ArrayList
     */
    public static ArrayList<String> parseWBlistXml(Context context,
                                                   InputStream consentPlist, int flag) {
        // Streams the input and collects the text following each <string> start tag, in document
        // order. listed is created on the START_DOCUMENT event that getEventType reports first, so
        // it stays null only when setInput or that first step fails.
        ArrayList<String> listed = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(consentPlist, "UTF-8");
            int e = xmlPullParser.getEventType();
            while (e != XmlPullParser.END_DOCUMENT) {
                String name = xmlPullParser.getName();
                switch (e) {
                    case XmlPullParser.START_DOCUMENT:
                        listed = new ArrayList<String>();
                        break;
                    // The inner next() moves onto the event after the start tag, normally its
                    // text, and getText reads it. The loop's own next() then steps onto the
                    // closing tag, which END_TAG ignores.
                    case XmlPullParser.START_TAG:
                        if ("string".equals(name)) {
                            e = xmlPullParser.next();
                            listed.add(xmlPullParser.getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                e = xmlPullParser.next();
            }
        } catch (Exception e) {
            // The list gathered before the failure is returned; the stream is left open for the
            // caller.
            e.printStackTrace();
        }
        return listed;
    }

    public static ArrayList<String> parseWBlistXml2(Context context,
                                                    InputStream consentPlist, String type) {
        // Extracts the same string list as parseWBlistXml, then either returns it or inverts it
        // against the installed apps.
        ArrayList<String> listed = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(consentPlist, "UTF-8");
            int e = xmlPullParser.getEventType();
            while (e != XmlPullParser.END_DOCUMENT) {
                String name = xmlPullParser.getName();
                switch (e) {
                    case XmlPullParser.START_DOCUMENT:
                        listed = new ArrayList<String>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("string".equals(name)) {
                            e = xmlPullParser.next();
                            listed.add(xmlPullParser.getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                e = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type "B", in any case, returns the parsed names unchanged; any other type falls through
        // to return installed non-system packages minus those names.
        if (listed == null || "B".equalsIgnoreCase(type)) {
            return listed;
        }

        // Built from the PackageManager with flags 0, so only package names and basic application
        // info are relied on.
        ArrayList<String> r = new ArrayList<String>();
        List<PackageInfo> packageInfos = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            // FLAG_SYSTEM is a single bit, so the masked value is 0 for apps without it; those
            // count as non-system and are kept.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                // not system packages
                r.add(packageInfo.packageName);
            }
        }
        // For installed non-system packages {a, b, c} and parsed names [b, x], the result is [a,
        // c]; names that are not installed are ignored.
        for (String pk : listed) {
            if (r.contains(pk)) {
                r.remove(pk);
            }
        }
        return r;
    }

    public static ArrayList<String> getBListApp(Context context,
                                                InputStream consentPlist) {
        // Same string extraction as parseWBlistXml, but any exception discards the partial list
        // and returns null, so callers must handle null for malformed input.
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        ArrayList<String> blist = null;
        try {
            parser.setInput(consentPlist, "UTF-8"); // 设置输入流 并指明编码方式
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        blist = new ArrayList<String>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("string".equals(nodeName)) {
                            eventType = parser.next();
                            blist.add(parser.getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return blist;
    }

    public static String parseWBlistXml(Context context, String xml) {
        MobiLogger.w(TAG, "parseWBlistXml");
        // Returns the text of the first key inside the last dict that contains a key. With a root
        // dict whose first key is "W" and a nested dict whose first key is "x", wbStr ends as "x".
        String wbStr = null;
        Node n = null;
        DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
        InputStream is = null;
        DocumentBuilder dbbuilder;
        try {
            dbbuilder = dbfactory.newDocumentBuilder();
            is = new ByteArrayInputStream(xml.getBytes());
            Document doc = dbbuilder.parse(is);
            Element rootElt = doc.getDocumentElement();
            NodeList nkList = rootElt.getElementsByTagName("dict");
            // wbStr is not reset between dicts, so a later dict without keys leaves the earlier
            // value in place.
            for (int i = 0; i < nkList.getLength(); i++) {
                Element elementK = (Element) nkList.item(i);
                NodeList nodeList2 = elementK.getElementsByTagName("*");
                for (int j = 0; j < nodeList2.getLength(); j++) {
                    n = nodeList2.item(j);
                    String nkName = n.getNodeName();
                    if (nkName.equals("key")) {
                        wbStr = n.getFirstChild().getNodeValue();
                        MobiLogger.i(TAG, "wbStr", wbStr);
                        // Only this dict's scan stops; the outer loop moves on to the next dict,
                        // which may overwrite wbStr.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return wbStr;
    }

    public static String buildUploadXml(String status, String udid,
                                        String commandUUID) {
        // Returned unchanged if any serializer call throws, so callers can detect failure by
        // comparing against this text.
        String result = "No result";
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            serializer.setOutput(writer);
            // The true argument marks the document standalone in the XML declaration.
            serializer.startDocument("utf-8", true);
            // docdecl writes its argument between "<!DOCTYPE" and ">", so the leading space
            // separates the keyword from "plist".
            serializer
                    .docdecl(" plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"");
            serializer.startTag(null, "plist");
            // Written as the literal attribute value "1" on the plist element.
            serializer.attribute(null, "version", "1");

            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("CommandUUID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(commandUUID);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("Status");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(status);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("UDID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(udid);
            serializer.endTag(null, "string");

            serializer.endTag(null, "dict");

            serializer.endTag(null, "plist");
            serializer.endDocument();

            // Replaces every single quote in the output, in the declaration and also in status,
            // udid and commandUUID text.
            result = writer.toString().replace("'", "\"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String buildUploadXml(String status, String udid,
                                        String commandUUID, String errorMsg) {
        // Same layout as the three-argument buildUploadXml, with an ErrorDescription pair after
        // UDID.
        String result = "No result";
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", true);
            serializer
                    .docdecl(" plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"");
            serializer.startTag(null, "plist");
            serializer.attribute(null, "version", "1");

            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("CommandUUID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(commandUUID);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("Status");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(status);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("UDID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(udid);
            serializer.endTag(null, "string");

            // errorMsg goes through serializer.text, which escapes XML special characters, so
            // arbitrary message text is allowed.
            serializer.startTag(null, "key");
            serializer.text("ErrorDescription");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(errorMsg);
            serializer.endTag(null, "string");

            serializer.endTag(null, "dict");

            serializer.endTag(null, "plist");
            serializer.endDocument();

            // quoteDeclaration is used here instead of a whole-string replace, so apostrophes in
            // errorMsg are kept.
            result = quoteDeclaration(writer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String buildMDMAppListUploadXml(String status, String udid,
                                                  ArrayList<String> appList, String commandUUID) {
        // Writes CommandUUID, then a ManagedApplicationList dict keyed by package name, then
        // Status and UDID.
        String result = "No result";
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", true);
            serializer
                    .docdecl(" plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"");
            serializer.startTag(null, "plist");
            serializer.attribute(null, "version", "1");

            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("CommandUUID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(commandUUID);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("ManagedApplicationList");
            serializer.endTag(null, "key");
            serializer.startTag(null, "dict");
            // A null appList yields an empty ManagedApplicationList dict rather than an error.
            if (appList != null) {
                // Each package gets a fixed ManagementFlags integer 1 and Status "Managed"; a
                // duplicate name writes a duplicate key.
                for (String pkgName : appList) {
                    serializer.startTag(null, "key");
                    serializer.text(pkgName);
                    serializer.endTag(null, "key");
                    serializer.startTag(null, "dict");
                    serializer.startTag(null, "key");
                    serializer.text("ManagementFlags");
                    serializer.endTag(null, "key");
                    serializer.startTag(null, "integer");
                    serializer.text("1");
                    serializer.endTag(null, "integer");
                    serializer.startTag(null, "key");
                    serializer.text("Status");
                    serializer.endTag(null, "key");
                    serializer.startTag(null, "string");
                    serializer.text("Managed");
                    serializer.endTag(null, "string");
                    serializer.endTag(null, "dict");
                }
            }
            serializer.endTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("Status");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(status);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("UDID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(udid);
            serializer.endTag(null, "string");

            serializer.endTag(null, "dict");

            serializer.endTag(null, "plist");
            serializer.endDocument();

            result = writer.toString().replace("'", "\"");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String buildCertListUploadXml(String status, String udid,
                                                List<MDMCertificate> certList) {
        // Certificates go into a CertificateList array of dicts with CommonName, Data and
        // IsIdentity; a null certList throws inside the try and "No result" is returned.
        String result = "No result";
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", true);
            serializer
                    .docdecl(" plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"");
            serializer.startTag(null, "plist");
            serializer.attribute(null, "version", "1");
            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("CertificateList");
            serializer.endTag(null, "key");
            serializer.startTag(null, "array");
            for (int i = 0; i < certList.size(); i++) {
                MDMCertificate cert = certList.get(i);
                serializer.startTag(null, "dict");

                serializer.startTag(null, "key");
                serializer.text("CommonName");
                serializer.endTag(null, "key");
                serializer.startTag(null, "string");
                serializer.text(cert.getCommName());
                serializer.endTag(null, "string");

                serializer.startTag(null, "key");
                serializer.text("Data");
                serializer.endTag(null, "key");
                serializer.startTag(null, "data");
                // Data is written as given inside a data element; only XML escaping is applied, no
                // encoding.
                serializer.text(cert.getData());
                serializer.endTag(null, "data");

                serializer.startTag(null, "key");
                serializer.text("IsIdentity");
                serializer.endTag(null, "key");
                // The boolean is expressed by the element name itself, an empty true or false
                // element, which isKeyNext reads back as its code 2.
                if (cert.isIdentity()) {
                    serializer.startTag(null, "true");
                    serializer.endTag(null, "true");
                } else {
                    serializer.startTag(null, "false");
                    serializer.endTag(null, "false");
                }
                serializer.endTag(null, "dict");
            }

            serializer.endTag(null, "array");

            serializer.startTag(null, "key");
            serializer.text("CommandUUID");
            serializer.endTag(null, "key");
            // CommandUUID is written with an empty string element because no command id is passed
            // in.
            serializer.startTag(null, "string");
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("Status");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(status);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("UDID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(udid);
            serializer.endTag(null, "string");

            serializer.endTag(null, "dict");

            serializer.endTag(null, "plist");
            serializer.endDocument();

            result = writer.toString().replace("'", "\"");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String buildProfileListUploadXml(String status, String udid,
                                                   List<String> profileXmlData) {
        // Joins the ProfileList header, each entry verbatim in list order, and the footer. Entries
        // must already be complete array items such as <dict>...</dict>. A null list throws to the
        // caller, since nothing here catches it.
        StringBuilder builder = new StringBuilder();
        builder.append(XmlUtils.getProfilelistXmlStart());
        for (String line : profileXmlData) {
            builder.append(line);
        }
        builder.append(XmlUtils.getProfilelistXmlEnd(status, udid));
        return builder.toString();
    }

    public static String buildAppUPloadJson(Context context, String action,
                                            String token, String pkgName) throws PackageManager.NameNotFoundException {
        // Builds a JSON object with the same nine fields for both branches, so the server always
        // sees one shape.
        JSONObject params = new JSONObject();
        try {
            // The delete branch fills only token, type and Identifier and makes no PackageManager
            // lookup, so it works for a package that is no longer installed. A null action throws
            // here.
            if (action.equals("delete")) {
                params.put("token", token);
                params.put("type", action);
                params.put("name", "");
                params.put("BundleSize", "");
                params.put("DynamicSize", "");
                params.put("ShortVersion", "");
                params.put("Version", "");
                params.put("Identifier", pkgName);
                params.put("SupervisorState", "");
            } else {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that exception reaches the caller through the throws clause.
                String size = PhoneBasicInfoUtils
                        .formatFileSize(PhoneBasicInfoUtils.getAppByte(context
                                .getPackageManager().getPackageInfo(pkgName, 0).applicationInfo.sourceDir));
                params.put("token", token);
                params.put("type", action);
                params.put("name",
                        AppControlUtils.getProgramNameByPackageName(context,
                                pkgName));
                params.put("BundleSize", size);
                params.put("DynamicSize", "");
                params.put("ShortVersion", "");
                params.put("Version",
                        AppControlUtils.getVersion(context, pkgName));
                params.put("Identifier", pkgName);
                // Stores whatever AppControlUtils.isSystemApp returns, as JSONObject.put accepts
                // it.
                params.put("SupervisorState",
                        AppControlUtils.isSystemApp(context, pkgName));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return params.toString();
    }

    public static String buildAppListUploadXml(String status, String udid,
                                               List<AppInfoItem> appInfos) {
        // The result is returned without any quote rewriting, unlike buildUploadXml and its
        // variants.
        String result = "No result";
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", true);
            serializer
                    .docdecl(" plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"");
            serializer.startTag(null, "plist");
            serializer.attribute(null, "version", "1");
            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("CommandUUID");
            serializer.endTag(null, "key");

            serializer.startTag(null, "string");
            serializer.endTag(null, "string");
            serializer.startTag(null, "key");
            serializer.text("InstalledApplicationList");
            serializer.endTag(null, "key");
            serializer.startTag(null, "array");
            // Writes one dict per item with seven fixed keys in a fixed order; a null appInfos
            // throws inside the try and "No result" is returned.
            for (AppInfoItem item : appInfos) {
                serializer.startTag(null, "dict");

                serializer.startTag(null, "key");
                serializer.text("BundleSize");
                serializer.endTag(null, "key");
                // These values go inside integer elements, so each string must hold a whole number
                // for a plist reader to accept it.
                serializer.startTag(null, "integer");
                serializer.text(TextUitl.getStrongStr(item.getCodeSize(),
                        "null"));
                serializer.endTag(null, "integer");

                serializer.startTag(null, "key");
                serializer.text("DynamicSize");
                serializer.endTag(null, "key");
                serializer.startTag(null, "integer");
                serializer.text(TextUitl.getStrongStr(item.getDataSize(),
                        "null"));
                serializer.endTag(null, "integer");

                serializer.startTag(null, "key");
                serializer.text("Identifier");
                serializer.endTag(null, "key");
                serializer.startTag(null, "string");
                serializer.text(TextUitl.getStrongStr(item.getPkgName(), "null"));
                serializer.endTag(null, "string");

                serializer.startTag(null, "key");
                serializer.text("Name");
                serializer.endTag(null, "key");
                serializer.startTag(null, "string");
                serializer.text(TextUitl.getStrongStr(item.getAppName(), "null"));
                serializer.endTag(null, "string");

                serializer.startTag(null, "key");
                serializer.text("Version");
                serializer.endTag(null, "key");
                serializer.startTag(null, "string");
                serializer.text(TextUitl.getStrongStr(item.getAppVersion(), "null"));
                serializer.endTag(null, "string");

                serializer.startTag(null, "key");
                serializer.text("IsSystem");
                serializer.endTag(null, "key");
                serializer.startTag(null, "string");
                // Appending "" turns the value of getIsSystem into its string form before it is
                // passed on.
                serializer.text(TextUitl.getStrongStr(item.getIsSystem() + "", "null"));
                serializer.endTag(null, "string");

                serializer.startTag(null, "key");
                serializer.text("Permission");
                serializer.endTag(null, "key");
                serializer.startTag(null, "string");
                serializer.text(TextUitl.getStrongStr(item.getPermission(), "null"));
                serializer.endTag(null, "string");

                serializer.endTag(null, "dict");
            }
            serializer.endTag(null, "array");

            serializer.startTag(null, "key");
            serializer.text("Status");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(status);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("UDID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(udid);
            serializer.endTag(null, "string");

            serializer.endTag(null, "dict");

            serializer.endTag(null, "plist");
            serializer.endDocument();

            result = writer.toString();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String buildPhoneBasicInfoUploadXml(String status,
                                                      String udid, Context context) {
        // Writes a QueryResponses dict of device details between CommandUUID and the Status/UDID
        // pairs.
        String result = "No result";
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", true);
            serializer
                    .docdecl(" plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"");
            serializer.startTag(null, "plist");
            serializer.attribute(null, "version", "1");
            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("CommandUUID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("QueryResponses");
            serializer.endTag(null, "key");
            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("DeviceName");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getDeviceName());
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("Model");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            // Model is the model text, a space, and the device name, so it differs from DeviceName
            // alone.
            serializer.text(PhoneBasicInfoUtils.getModel() + " "
                    + PhoneBasicInfoUtils.getDeviceName());
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("Manufacturer");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(TextUitl.getRealStr(android.os.Build.MANUFACTURER));
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("OSVersion");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getOSVersion());
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("SerialNumber");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getSerialNumber());
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("WiFiMAC");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getLocalMacAddress(context));
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("BluetoothMAC");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils
                    .getBluetoothMacAddress(context));
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("BuildVersion");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(TextUitl.getRealStr(android.os.Build.ID));
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("ICCID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getSIMInfo(context, "ICCID"));
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("IMEI");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getSIMInfo(context, "IMEI"));
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("DeviceCapacity");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getTotalRomMemo(context,
                    2));
            serializer.endTag(null, "string");
            serializer.startTag(null, "key");
            serializer.text("AvailableDeviceCapacity");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getAvaiRomMemo(context,
                    2));
            serializer.endTag(null, "string");
            serializer.startTag(null, "key");
            serializer.text("SDCardCapacity");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils
                    .getTotalSDCardMemo(2));
            serializer.endTag(null, "string");
            serializer.startTag(null, "key");
            serializer.text("AvailableSDCardCapacity");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils
                    .getAvaiSDCardMemo(2));
            serializer.endTag(null, "string");
            serializer.startTag(null, "key");
            serializer.text("SIMCarrierNetwork");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getSIMInfo(context,
                    "SIMCarrierNetwork"));
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("PhoneNumber");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils
                    .getSIMInfo(context, "PhoneNumber"));
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("IMSI");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getSIMInfo(context, "IMSI"));
            serializer.endTag(null, "string");
            serializer.endTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("Status");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(status);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("UDID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(udid);
            serializer.endTag(null, "string");

            serializer.endTag(null, "dict");

            serializer.endTag(null, "plist");
            serializer.endDocument();

            // Only the declaration's quotes are rewritten, so apostrophes in device names or
            // carrier text are kept.
            result = quoteDeclaration(writer.toString());
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String buildBasicDeviceInfoXml(Context context) {
        // Writes a shorter QueryResponses dict than buildPhoneBasicInfoUploadXml, and the caller
        // passes no status or udid.
        String result = "No result";
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", true);
            serializer
                    .docdecl(" plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"");
            serializer.startTag(null, "plist");
            serializer.attribute(null, "version", "1");
            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("CommandUUID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("QueryResponses");
            serializer.endTag(null, "key");
            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("DeviceName");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getDeviceName());
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("OSVersion");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getOSVersion());
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("SerialNumber");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils.getSerialNumber());
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("PhoneNumber");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(PhoneBasicInfoUtils
                    .getSIMInfo(context, "PhoneNumber"));
            serializer.endTag(null, "string");
            serializer.endTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("Status");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            // Status is fixed to "Acknowledged" instead of being passed in.
            serializer.text("Acknowledged");
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("UDID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            // UDID is filled from PhoneBasicInfoUtils.getToken, the same call buildTokenInfoXml
            // uses for both Token and UDID.
            serializer.text(PhoneBasicInfoUtils.getToken(context));
            serializer.endTag(null, "string");

            serializer.endTag(null, "dict");

            serializer.endTag(null, "plist");
            serializer.endDocument();

            result = writer.toString();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String buildErrUploadXml(String status, String udid,
                                           String ErrorCode, String ErrorDomain,
                                           String LocalizedDescription, String USEnglishDescription) {
        // Writes CommandUUID (empty), Status, an ErrorChain array holding one error dict, then
        // UDID.
        String result = "No result";
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", true);
            serializer
                    .docdecl(" plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\"");
            serializer.startTag(null, "plist");
            serializer.attribute(null, "version", "1");
            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("CommandUUID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("Status");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(status);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("ErrorChain");
            serializer.endTag(null, "key");
            serializer.startTag(null, "array");
            serializer.startTag(null, "dict");

            serializer.startTag(null, "key");
            serializer.text("ErrorCode");
            serializer.endTag(null, "key");
            // ErrorCode is written as given inside an integer element and is not checked to be
            // numeric.
            serializer.startTag(null, "integer");
            serializer.text(ErrorCode);
            serializer.endTag(null, "integer");

            serializer.startTag(null, "key");
            serializer.text("ErrorDomain");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(ErrorDomain);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("LocalizedDescription");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(LocalizedDescription);
            serializer.endTag(null, "string");

            serializer.startTag(null, "key");
            serializer.text("USEnglishDescription");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(USEnglishDescription);
            serializer.endTag(null, "string");

            serializer.endTag(null, "dict");
            serializer.endTag(null, "array");

            serializer.startTag(null, "key");
            serializer.text("UDID");
            serializer.endTag(null, "key");
            serializer.startTag(null, "string");
            serializer.text(udid);
            serializer.endTag(null, "string");

            serializer.endTag(null, "dict");

            serializer.endTag(null, "plist");
            serializer.endDocument();

            result = writer.toString();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String getProListContentRemoveData(String proContent) {
        String withoutData = "";
        // Keeps the text from the first <dict> to the last </dict> and removes everything between
        // the first <data> and the last </data>, leaving the data tags themselves. For
        // "<plist><dict><key>A</key><data>XYZ</data><key>B</key></dict></plist>" the result is
        // "<dict><key>A</key><data></data><key>B</key></dict>" plus a newline. It assumes both a
        // dict and a data element are present.
        int startPos1 = proContent.indexOf("<dict>");
        int endPos1 = proContent.lastIndexOf("</dict>");
        int startPos2 = proContent.indexOf("<data>");
        int endPos2 = proContent.lastIndexOf("</data>");
        // Adding the tag length keeps the opening <data> tag in the first part.
        withoutData = proContent.substring(startPos1, startPos2 + "<data>".length());
        // With several data elements, keys between the first and the last are dropped too, since
        // the cut spans from the first opening tag to the last closing tag.
        withoutData += proContent.substring(endPos2, endPos1 + "</dict>".length());
        withoutData += '\n';
        return withoutData;
    }

    public static String getCmdUploadPlist(String status, String udid) {
        String cmdResultData = "";

        // status and udid are concatenated without escaping, so they must already be valid XML
        // text.
        String nlStatus = "<string>" + status + "</string>\n";
        String nludid = "<string>" + udid + "</string>\n";

        // Only Status and UDID are written, with no CommandUUID key.
        cmdResultData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
                + "<plist version=\"1.0\">\n" + "<dict>\n"
                + "<key>Status</key>\n" + nlStatus + "<key>UDID</key>\n"
                + nludid + "</dict>\n" + "</plist>\n";

        return cmdResultData;

    }

    public static String buildTokenInfoXml(Context context) {
        String setTokenXmlData = "";
        // Reads the serial from the private preferences file "dict3"; "0" is written when no
        // serialnumber has been stored.
        SharedPreferences pref_token = context.getSharedPreferences("dict3",
                Context.MODE_PRIVATE);
        String token_MessageType = "TokenUpdate";
        String token_AndriodCertSerial = "<string>"
                + pref_token.getString("serialnumber", "0") + "</string>\n";
        String token_tpnversion = "<string>3.1</string>\n";
        // The same getToken value fills both the Token data element and the UDID string, and it is
        // inserted verbatim.
        String token_Token = "<data>" + PhoneBasicInfoUtils.getToken(context)
                + "</data>\n";
        String token_UDID = "<string>" + PhoneBasicInfoUtils.getToken(context)
                + "</string>\n";
        // getPlistXmlStart opens the dict with MessageType "TokenUpdate", the four pairs are
        // appended, and getPlistXmlEnd closes it, so those two calls must stay paired around the
        // pairs.
        setTokenXmlData = XmlUtils.getPlistXmlStart(token_MessageType)
                + "<key>AndriodCertSerial</key>\n" + token_AndriodCertSerial
                + "<key>Token</key>\n" + token_Token + "<key>UDID</key>\n"
                + token_UDID + "<key>tpnversion</key>\n" + token_tpnversion
                + XmlUtils.getPlistXmlEnd();
        return setTokenXmlData;
    }

}
