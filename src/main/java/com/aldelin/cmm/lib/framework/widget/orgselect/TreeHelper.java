/*
 * Turns flat organization lists into Node trees for the adapter. convertData2Nodes wraps each
 * organization, links parent and child pairs found in the same list by id, and sets icons.
 * getSortedNodes and getSortedChildNodes then flatten the nodes depth first, parents before
 * children, and decide which nodes start expanded. filterVisibleNodes keeps only roots and nodes
 * whose parent reports itself expanded.
 */
package com.aldelin.cmm.lib.framework.widget.orgselect;

import android.util.Log;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

    public static List<Node> convertData2Nodes(Node parentNode, List<Organization> organizationList, int level) {
        List<Node> nodes = new ArrayList<>();
        Node node;
        for (Organization organization : organizationList) {
            long id = organization.getId();
            // pId falls back to -1 when the organization has no parent organization.
            long pId = organization.getParentOrg() != null ? organization.getParentOrg().getId() : -1;
            String name = organization.getOrgName();
            node = new Node(id, pId, name);
            node.setLevel(level);
            // Fetched children all point to parentNode until the pairing loop below links one
            // under another node in the same list.
            if (parentNode != null) {
                node.setParent(parentNode);
            }
            node.setData(organization);
            nodes.add(node);
        }
        Log.d("TAG", "" + nodes);

        /**
         * 设置Node间，父子关系;让两两Node都比较一次，满足父子关系，则设置
         */
        for (int i = 0; i < nodes.size(); i++) {
            // Each pair is compared once in both directions, so links form only among nodes of
            // this list, at a cost of n² comparisons.
            Node n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                Node m = nodes.get(j);
                if (m.getpId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                } else if (m.getId() == n.getpId()) {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }

        // 设置图标
        for (Node n : nodes) {
            // Icons are set after linking, because the choice depends on isLeaf and isExpand.
            setNodeIcon(n);
        }
        return nodes;
    }

    /**
     * 对于添加了排序的Node集合，转化为有序的list，根据expandLevel展开层级
     *
     * @param parentNode 需要展开的父节点
     */
    public static List<Node> getSortedChildNodes(Node parentNode, List<Organization> datas, int expandLevel) {
        // 存储所有的节点
        List<Node> result = new ArrayList<Node>();
        // 转换我们的节点
        List<Node> nodes = convertData2Nodes(parentNode, datas, expandLevel);

        // Only direct children of parentNode start a branch; nodes linked under a sibling are
        // added by the recursion.
        for (Node node : nodes) {
            if (node.getParent() == parentNode) {
                // currentLevel starts one above expandLevel, so fetched children are never
                // pre-expanded. For example, a parent at level 0 gives expandLevel 1 and
                // currentLevel 2, and 1 >= 2 fails.
                addNode(result, node, expandLevel, expandLevel + 1);
            }
        }
        Log.d("TAG", "" + result.size());
        // The parent's children are replaced by the flattened list, which includes any deeper
        // nodes found in datas.
        parentNode.setChildren(result);
        return result;
    }

    /**
     * 对于添加了排序的Node集合，转化为有序的list，根据expandLevel展开层级
     */
    public static List<Node> getSortedNodes(List<Organization> datas, int expandLevel) {
        List<Node> result = new ArrayList<Node>();
        // Every node gets level expandLevel. With 0, addNode compares 0 >= 1 and the roots stay
        // collapsed; with 1, the roots start expanded.
        List<Node> nodes = convertData2Nodes(null, datas, expandLevel);
        // 对根节点进行循环一遍
        for (Node node : getRootNodes(nodes)) {
            addNode(result, node, expandLevel, 1);
        }
        Log.d("TAG", "" + result.size());
        return result;
    }

    /**
     * 把一个节点上的所有的内容都挂上去
     */
    private static void addNode(List<Node> nodes, Node node,
                                int expandLevel, int currentLevel) {

        // Pre-order: each node is added before its subtree, so children follow their parent
        // directly.
        nodes.add(node);
        // A node is pre-expanded only while currentLevel has not passed expandLevel.
        if (expandLevel >= currentLevel) {
            node.setExpand(true);
        }
        if (node.isLeaf())
            return;
        for (int i = 0; i < node.getChildren().size(); i++) {
            addNode(nodes, node.getChildren().get(i), expandLevel,
                    currentLevel + 1);
        }
    }

    /**
     * 过滤出所有可见的Node
     */
    public static List<Node> filterVisibleNodes(List<Node> nodes) {

        List<Node> result = new ArrayList<Node>();

        for (Node node : nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                // Refreshes the icon of each kept node, so a toggled node shows the matching
                // expanded or collapsed image.
                setNodeIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 获取所有的根节点
     */
    private static List<Node> getRootNodes(List<Node> nodes) {
        List<Node> root = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isRoot())
                root.add(node);
        }
        return root;
    }

    /**
     * 设置节点的图标
     */
    private static void setNodeIcon(Node node) {
        if (node.isLeaf()) {
            // -1 means no image, and the adapter clears the icon for it.
            node.setIcon(-1);
        } else if (node.isExpand()) {
            node.setIcon(R.drawable.tree_ex);
        } else if (!node.isLeaf() && !node.isExpand()) {
            node.setIcon(R.drawable.tree_ec);
        } else {
            node.setIcon(-1);
        }
    }
}
