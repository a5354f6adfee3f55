/*
 * Wraps a list of issue-type items and returns it either as a new list of the same items or as a
 * flat list of tree nodes, one node per item in list order. Both getters return null when the
 * wrapped list is null.
 */
package com.aldelin.cmm.app.newevent.ui.commonutil;

import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTypeItem;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueTypeUtil {
    private List<IssueTypeItem> issueTypeItemList;

    public IssueTypeUtil(List<IssueTypeItem> params) {
        this.issueTypeItemList = params;
    }

    public List<IssueTypeItem> getFirstIssueType() {
        if (issueTypeItemList == null) {
            return null;
        }
        // A new ArrayList is built, so adding or removing entries does not change the wrapped
        // list, but the item objects are shared.
        List<IssueTypeItem> list = new ArrayList<>();
        for (int i = 0; i < issueTypeItemList.size(); i++) {
            IssueTypeItem Item = issueTypeItemList.get(i);
            list.add(Item);
        }
        return list;
    }


    public List<Node> getFirstNode() {
        if (issueTypeItemList == null) {
            return null;
        }
        Map<Integer, Node> nodeMap = new HashMap<>();
        int i = 1;
        List<Node> nodes = new ArrayList<>();
        for (int j = 0; j < issueTypeItemList.size(); j++) {
            IssueTypeItem Item = issueTypeItemList.get(j);
            // The counter starts at 1 and is pre-incremented, so three items get ids "2", "3",
            // "4". Every node gets "1" as its second argument and the item's tag name as its
            // label.
            Node node = new Node(String.valueOf(++i), "1", Item.getTagName(),Item);
            nodes.add(node);
        }
        return nodes;
    }

}
