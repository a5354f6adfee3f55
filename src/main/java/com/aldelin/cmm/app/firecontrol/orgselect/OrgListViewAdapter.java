/*
 * Shows an organization tree as a flat ListView with single selection and lazy expansion.
 * mAllNodes holds every node built so far in tree order, and mVisibleNodes is the filtered list
 * that positions refer to. Expanding a node whose children were never fetched first calls
 * loadChildrenOrg and caches the answer in the static mLoadedOrgMap; expandOrCollapse then inserts
 * the child nodes into mAllNodes once and refilters. Selection is kept in selectedNode and read
 * back by SelectOrgActivity through getSelectedNode.
 */
package com.aldelin.cmm.app.firecontrol.orgselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.orgselect.api.OrganizationApiHandle;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.widget.orgselect.Node;
import com.aldelin.cmm.lib.framework.widget.orgselect.TreeHelper;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 组织树ListView的适配器。<br>
 * 点击节点行时单选该节点（再次点击取消选择），<br>
 * 点击图标时展开或收起下一级节点，下一级组织未加载过时先从服务端加载。<br>
 */
public class OrgListViewAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected List<Node> mAllNodes;
    protected List<Node> mVisibleNodes;
    protected AppCompatActivity mContext;
    /**
     * Used as a single-slot holder: it contains either no node or exactly one.
     */
    protected List<Node> selectedNode = new ArrayList<>();
    /**
     * Static, so fetched children survive across adapter instances for the life of the process;
     * keyed first by pluginName, then by parent organization id.
     */
    private static HashMap<String, HashMap<Long, List<Organization>>> mLoadedOrgMap = new HashMap<>();
    /**
     * Per instance, records for each pluginName which node ids already had their child nodes
     * inserted into mAllNodes, so expanding again only toggles the flag instead of inserting
     * duplicates.
     */
    private HashMap<String, HashMap<Long, Boolean>> mLoadedMap = new HashMap<>();
    private OrganizationApiHandle organizationApiHandle;
    private String pluginName;
    private String loadingOrgUrl;

    /**
     * @param context      上下文对象
     * @param menu         初始组织列表
     * @param levelToStart 起始层级
     */
    public OrgListViewAdapter(AppCompatActivity context, List<Organization> menu, int levelToStart, String pluginName, String loadingOrgUrl) {
        mAllNodes = TreeHelper.getSortedNodes(menu, levelToStart);
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
        mContext = context;
        organizationApiHandle = new OrganizationApiHandle(mContext);
        mInflater = LayoutInflater.from(mContext);
        this.pluginName = pluginName;
        this.loadingOrgUrl = loadingOrgUrl;
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Node getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Node node = mVisibleNodes.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.org_list_item_fire, parent, false);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.org_list_item_layout);
            holder.mIcon = (ImageButton) convertView.findViewById(R.id.org_list_item_id_item_icon);
            holder.mText = (TextView) convertView.findViewById(R.id.org_list_item_id_item_text);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.org_list_item_push_button);
            // The listener is attached only when a row is inflated, so it reads the position from
            // the tag refreshed on each bind instead of capturing it. Tapping the selected node
            // clears the selection; tapping another node replaces it.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (selectedNode.size() > 0) {
                        if (!selectedNode.get(0).equals(getItem(position))) {
                            selectedNode.clear();
                            selectedNode.add(getItem(position));
                        } else {
                            selectedNode.clear();
                        }
                    } else {
                        selectedNode.add(getItem(position));
                    }
                    notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.layout.setTag(position);

        Organization item = node.getData();
        holder.mText.setText(item.getOrgName());
        try {
            // An icon value of -1 clears the image, and any failure setting the resource also
            // falls back to no image.
            if (node.getIcon() == -1) {
                holder.mIcon.setImageBitmap(null);
            } else {
                holder.mIcon.setImageResource(node.getIcon());
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.mIcon.setImageBitmap(null);
        }
        holder.mIcon.setVisibility(node.isLeaf() ? View.GONE : View.VISIBLE);
        if (!node.isLeaf()) {
            holder.mIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIcon.setVisibility(View.GONE);
        }
        // Only the first entry of selectedNode counts, matching the single-slot rule.
        if (selectedNode.size() > 0 && selectedNode.get(0).equals(node)) {
            holder.checkBox.setImageResource(R.mipmap.checkbox_select);
        } else {
            holder.checkBox.setImageResource(R.mipmap.checkbox_normal);
        }
        holder.mIcon.setTag(position);
        // Unlike the row listener, this one is replaced on every bind.
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Organization item = mVisibleNodes.get(position).getData();

                // 做一下树什么时候加载二级树，如果已经加载就直接摆出来，如果没有就去加载二级树
                HashMap<Long, List<Organization>> loadedChildren = mLoadedOrgMap.get(pluginName);
                // The empty map here is only for the lookup and is not stored, so nothing is
                // marked as loaded until a response arrives.
                if (loadedChildren == null) {
                    loadedChildren = new HashMap<>();
                }
                // Fetches only for a non-leaf whose children are not cached; a cached node,
                // including one cached by an earlier adapter with the same pluginName, expands
                // without a network call.
                if (!mVisibleNodes.get(position).isLeaf()) {
                    if (!loadedChildren.containsKey(item.getId())) {
                        loadChildrenOrg(item, position);
                    } else {
                        expandOrCollapse(position);
                    }
                } else {
                    expandOrCollapse(position);
                }
            }
        });
        // Indents by 20 pixels per level, so a level 2 node gets 40 pixels of left padding.
        convertView.setPadding(node.getLevel() * 20, 3, 3, 3);
        return convertView;
    }

    /**
     * 加载二级树
     *
     * @param item     当前部门
     * @param position 当前位置
     */
    private void loadChildrenOrg(Organization item, final int position) {
        organizationApiHandle.loadChildrenOrg(loadingOrgUrl, item, new Observer<UserOrganization>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserOrganization userOrganization) {
                List<Organization> organizationList = userOrganization.getChildOrgList();
                // No child list leaves the node collapsed and uncached, so the next icon tap
                // requests again.
                if (organizationList == null) {
                    return;
                }
                HashMap<Long, List<Organization>> loadedChildren = mLoadedOrgMap.get(pluginName);
                if (loadedChildren == null) {
                    loadedChildren = new HashMap<>();
                }
                // A response for a parent already cached, such as from a second tap before the
                // first reply, is ignored.
                if (loadedChildren.containsKey(item.getId())) {
                    return;
                }
                loadedChildren.put(item.getId(), organizationList);
                mLoadedOrgMap.put(pluginName, loadedChildren);
                // The tapped position may be stale by the time the reply arrives, so the node is
                // looked up again by its data. If it is no longer visible, the children stay
                // cached but nothing expands.
                int currentPosition = findVisiblePosition(item);
                if (currentPosition >= 0) {
                    expandOrCollapse(currentPosition);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed; the user can retry by tapping the icon again.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 根据点击的节点的位置进行树的刷新
     *
     * @param position
     */
    private void expandOrCollapse(int position) {
        // Positions differ between the two lists, so the visible node is mapped to its index in
        // mAllNodes by id.
        int pos = findNodePositionInAllNode(mVisibleNodes.get(position));
        Node proto = mAllNodes.get(pos);
        if (proto != null) {
            // 叶子节点不处理
            if (proto.isLeaf()) return;
            // 设置成相反状态：打开的变成关闭，关闭的变成打开
            proto.setExpand(!proto.isExpand());

            //#############################################本级操作完成###################################

            // 创建二级树成功后，把他存到一级树上去
            HashMap<Long, Boolean> loadedChildren = mLoadedMap.get(pluginName);
            if (loadedChildren == null) {
                loadedChildren = new HashMap<>();
            }
            // Both ids are equal here since pos was found by id. Example: with mAllNodes [A] and
            // three children of A cached, the first call sets A expanded, inserts the children at
            // indexes 1 to 3 giving [A, c1, c2, c3], and records A. A second call only flips A
            // back to collapsed and refilters.
            if (!loadedChildren.containsKey(mVisibleNodes.get(position).getId())) {
                loadedChildren.put(proto.getId(), true);
                mLoadedMap.put(pluginName, loadedChildren);

                HashMap<Long, List<Organization>> baby = mLoadedOrgMap.get(pluginName);
                if (baby == null) {
                    baby = new HashMap<>();
                }
                // Children get the parent's level plus one, which drives their indent in getView.
                List<Node> childNodes = TreeHelper.getSortedChildNodes(proto,
                        baby.get(proto.getId()), proto.getLevel() + 1);

                mAllNodes.addAll(pos + 1, childNodes);
            }
            mAllNodes.set(pos, proto);

            // 重新设置可见的并刷新
            mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the current visible position of the node holding item, or -1 when it is not visible.
     */
    private int findVisiblePosition(Organization item) {
        for (int i = 0; i < mVisibleNodes.size(); i++) {
            // Compares references, which matches the Organization object read from the node when
            // the icon was tapped.
            if (mVisibleNodes.get(i).getData() == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 在allNode中找出proto的位置
     *
     * @param proto
     * @return
     */
    private int findNodePositionInAllNode(Node proto) {
        int pos = 0;
        for (Node node : mAllNodes) {
            if (node.getId() == proto.getId()) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    /**
     * Returns null when nothing is selected.
     */
    public Node getSelectedNode() {
        if (selectedNode == null || selectedNode.size() == 0) {
            return null;
        }
        return selectedNode.get(0);
    }

    /**
     * 避免重复使用findView
     */
    private class ViewHolder {
        ImageButton mIcon;
        TextView mText;
        LinearLayout layout;
        ImageView checkBox;
    }
}
