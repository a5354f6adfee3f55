/*
 * Builds ModuleItem lists from an XML file stored as a raw resource. The constructor opens the
 * file through XmlParser. read() turns every element child of the node named nodeName into a
 * ModuleItem, giving one flat list. readMap() instead groups the items under each "page" child
 * into a ModulesPage. Both go through getConfigNodes, which finds the configured node and requires
 * its tag name to occur at most once in the whole document.
 */
package com.aldelin.lib.module_list.moduleconfig;

import com.aldelin.lib.util.XmlParser;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 读取模块列表
 */
class ModuleXmlReader {
    private static final String TAG = "ModuleXmlReader";
    private Context context;
    /**
     * Left null when rawId is not positive or the raw resource cannot be found.
     */
    private XmlParser mConfiguration;//XML解析工具
    /**
     * Tag name of the single element whose children are read; an empty or null name makes read and
     * readMap return empty lists.
     */
    private String nodeName;

    /**
     * 构造
     *
     * @param rawId XML  RawId
     * @param nodeName XML  NodeName
     */
    public ModuleXmlReader(Context context, int rawId,String nodeName) {
        this.context = context;
        // init does not use nodeName, so it is safe to call it before the assignment below.
        init(rawId);
        this.nodeName = nodeName;
    }

    /**
     * 初始化
     */
    public void init(int rawId) {
        try {
            // A non-positive id opens no stream and leaves mConfiguration null.
            if (rawId > 0) {
                // openRawResource throws NotFoundException for an unknown id, which the catch
                // below logs.
                mConfiguration = new XmlParser(context.getApplicationContext().getResources().openRawResource(rawId));
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "ViewConfig 文件必须放在raw资源文件中");
            e.printStackTrace();
        }
    }

    /**
     * 获取modeItem集合
     */
    public List<ModuleItem> read() {
        // Items keep document order; text and comment nodes between elements are skipped.
        List<ModuleItem> list = new ArrayList<>();
        List<NodeList> nodes = new ArrayList<>();
        // getConfigNodes adds at most one NodeList, so the outer loop runs zero or one time.
        getConfigNodes(nodeName, nodes);
        for (NodeList innodes : nodes) {
            int childLength = innodes.getLength();
            for (int j = 0; j < childLength; j++) {
                if (innodes.item(j).getNodeType() == Node.ELEMENT_NODE) {
                    ModuleItem modeItem = new ModuleItem();
                    Element e = (Element) innodes.item(j);
                    // DOM getAttribute returns an empty string for a missing attribute, so fields
                    // end up "" rather than null.
                    String title = e.getAttribute("title");
                    String uri = e.getAttribute("uri");
                    String permission = e.getAttribute("permission");
                    // The drawable value may be a drawable resource name or, when it starts with
                    // "http", an image URL that the adapters load through Glide.
                    String iconId = e.getAttribute("drawable");
                    modeItem.setTitle(title);
                    modeItem.setUri(uri);
                    modeItem.setPermission(permission);
                    modeItem.setDrawableName(iconId);
                    list.add(modeItem);
                }
            }
        }
        return list;
    }

    /**
     * 读取ModulesPage集合
     */
    public List<ModulesPage> readMap() {
        // Example: a config node holding page "A" with two item elements and an empty page "B"
        // gives one ModulesPage titled "A" with two items; "B" is dropped because it has no items.
        List<ModulesPage> list = new ArrayList<>();
        List<NodeList> nodes = new ArrayList<>();
        getConfigNodes(nodeName, nodes);
        for (NodeList innodes : nodes) {
            int childLength = innodes.getLength();
            for (int j = 0; j < childLength; j++) {
                Node node = innodes.item(j);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element page = (Element) innodes.item(j);
                    // Element children of the config node that are not named "page" are skipped
                    // entirely.
                    if (!page.getNodeName().equals("page")) {
                        continue;
                    }

                    String pageTitle = page.getAttribute("title");
                    List<ModuleItem> modeItems = new ArrayList<>();
                    // node and page are the same element, so these are the page's direct children.
                    NodeList elements = node.getChildNodes();
                    int length = elements.getLength();
                    for (int i = 0; i < length; i++) {
                        // Any element inside a page becomes an item, whatever its tag name.
                        if (elements.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            ModuleItem modeItem = new ModuleItem();
                            Element e = (Element) elements.item(i);
                            String title = e.getAttribute("title");
                            String uri = e.getAttribute("uri");
                            String permission = e.getAttribute("permission");
                            String iconId = e.getAttribute("drawable");
                            modeItem.setTitle(title);
                            modeItem.setUri(uri);
                            modeItem.setPermission(permission);
                            modeItem.setDrawableName(iconId);
                            modeItems.add(modeItem);
                        }
                    }
                    // Pages with no element children are left out, so every returned page has at
                    // least one item.
                    if (modeItems.size()>0) {
                        list.add(new ModulesPage(pageTitle, modeItems));
                    }
                }
            }
        }
        return list;
    }

    /**
     * getConfigNodes
     */
    private void getConfigNodes(String nodeName, List<NodeList> nodes) {
        // Returns before mConfiguration is touched, so an empty name works even when no file was
        // opened.
        if (TextUtils.isEmpty(nodeName)) {
            return;
        }
        //返回指定TagName的NodeList
        NodeList pages = mConfiguration.getRootElement().getElementsByTagName(nodeName);
        // Two or more matches are a configuration error and stop reading with an exception.
        if (pages.getLength() > 1) {
            throw new RuntimeException("The config name must be unique----->:" + nodeName);
        }
        if (pages.getLength() == 0) {
            return;
        }
        Node modeViewNode = pages.item(0);
        if (modeViewNode.getNodeType() != Node.ELEMENT_NODE) {
            return;
        }
        // A node with no children adds nothing, so the callers return empty lists.
        if (modeViewNode.hasChildNodes()) {
            nodes.add(modeViewNode.getChildNodes());
        }
    }
}
