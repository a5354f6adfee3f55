/*
 * Turns a flat list of Organization records into linked Node trees for a tree view.
 * convertData2Nodes makes one Node per record, links parents and children by comparing ids, then
 * sets icons. getSortedNodes and getSortedChildNodes flatten those trees in pre-order through the
 * recursive addNode, marking nodes expanded up to a level. filterVisibleNodes then picks the rows
 * to show. Nodes are changed in place, so children, parent, expand and icon state carry over
 * between calls.
 */
package com.aldelin.cmm.app.firecontrol.orgselect;

import android.util.Log;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {
	/**
	 * 将服务器返回的组织结构数据，转化为me_tree处理的数据类型
	 * 
	 * @param parent
	 *            父节点，可为null
	 * @param organizations
	 * @param depth
	 *            节点的level
	 */
	public static List<Node> convertData2Nodes(Node parent, List<Organization> organizations, int depth) {
		List<Node> nodes = new ArrayList<Node>();
		Node node = null;
		for (Organization org : organizations) {
			long id = org.getId();
			// A record without a parent organization gets pid -1, so it is linked under no other
			// node unless some id is -1.
			long pid = org.getParentOrg() == null ? -1 : org.getParentOrg().getId();
			String orgName = org.getOrgName();
			node = new Node(id, pid, orgName);
			// Every node gets the same level, depth, whatever its place in the tree.
			node.setLevel(depth);
			if (parent != null) {
				// If a parent for this node is found inside the list, the linking loop below
				// replaces this outer parent.
				node.setParent(parent);
			}
			node.setData(org);
			nodes.add(node);
		}

		/** 设置Node间的关系 **/
		Log.d("TAG", "" + nodes);
		// Each unordered pair is compared once, so linking works in either list order. For [id 2
		// pid 1, id 1 pid -1], the pair (0,1) takes the else branch and puts node 2 under node 1.
		for (int i = 0; i < nodes.size(); i++) {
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

		/** 设置图标 **/
		for (Node n : nodes) {
			setNodeIcon(n);
		}
		return nodes;
	}

	/**
	 * 获取所有子节点，并按照先根遍历排序，并给node设置好children
	 * 
	 * @param parent
	 * @param organizations
	 * @param defaultExpandLevel
	 *            默认展开到根节点level
	 */
	public static List<Node> getSortedChildNodes(Node parent, List<Organization> organizations, int defaultExpandLevel) {
		List<Node> result = new ArrayList<Node>();
		List<Node> nodes = convertData2Nodes(parent, organizations, defaultExpandLevel);
		// 根据Node的parentId和Id）排序（先根遍历）
		for (Node node : nodes) {
			boolean nested = false;
			for (Node other : nodes) {
				if (other != node && other.getId() == node.getpId()) {
					nested = true;
				}
			}
			if (!nested) {
				// currentLevel starts one above defaultExpandLevel, so addNode expands none of
				// these nodes. For example, with 2 the check is 2 >= 3, which is false.
				addNode(result, node, defaultExpandLevel, defaultExpandLevel + 1);
			}
		}
		Log.d("TAG", "" + result.size());
		// parent must not be null here. Its children become the whole pre-order list, descendants
		// included.
		parent.setChildren(result);
		return result;
	}

	/**
	 * 获取所有子节点，并按照先根遍历排序
	 * 
	 * @param organizations
	 * @param defaultExpandLevel
	 *            默认展开到根节点level
	 */
	public static List<Node> getSortedNodes(List<Organization> organizations, int defaultExpandLevel) {
		List<Node> result = new ArrayList<Node>();
		List<Node> nodes = convertData2Nodes(null, organizations, defaultExpandLevel);
		// Roots here come from isRoot, not from the id comparison used in getSortedChildNodes.
		List<Node> rootNodes = getRootNodes(nodes);
		// 根据Node的parentId和Id）排序（先根遍历）
		for (Node node : rootNodes) {
			// Starting at 1 expands every node whose walk depth is at most defaultExpandLevel. A
			// value of 1 expands only the roots, and 0 expands none.
			addNode(result, node, defaultExpandLevel, 1);
		}
		Log.d("TAG", "" + result.size());
		return result;
	}

	/**
	 * 使用递归，先根遍历 将元素，添加到结果中去
	 * 
	 * @param result
	 * @param node
	 * @param defaultExpandLeval
	 * @param currentLevel
	 */
	private static void addNode(List<Node> result, Node node, int defaultExpandLeval, int currentLevel) {

		// The node is added before its children, which gives pre-order; children follow in the
		// order they were linked.
		result.add(node);
		// Nothing here collapses a node, so expand flags set earlier remain.
		if (defaultExpandLeval >= currentLevel) {
			node.setExpand(true);
		}
		if (node.isLeaf()) {
			return;
		}
		for (int i = 0; i < node.getChildren().size(); i++) {
			addNode(result, node.getChildren().get(i), defaultExpandLeval, currentLevel + 1);
		}
	}

	/**
	 * 将Node中应该显示的元素，添加到临时结果集中
	 * 
	 * @param nodes
	 */
	public static List<Node> filterVisibleNodes(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			// 如果为跟节点，或者上层目录为展开状态
			if (node.isRoot() || node.isParentExpand()) {
				setNodeIcon(node);
				result.add(node);
			}
		}
		return result;
	}

	/**
	 * 从所有的节点中，获取根节点（没有父亲节点）
	 * 
	 * @param nodes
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
	 * 为Node设置图标
	 * 
	 * @param n
	 */
	private static void setNodeIcon(Node n) {
		if (n.isLeaf()) {
			// Leaves get -1 in place of a drawable id.
			n.setIcon(-1);
		} else {
			if (n.isExpand())
				n.setIcon(R.drawable.tree_ex);
			else
				n.setIcon(R.drawable.tree_ec);
		}
	}
}
