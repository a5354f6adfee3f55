/*
 * Shows a lazily loaded organization tree in a ListView and lets the user pick one node. mAllNodes
 * holds the flattened tree in depth-first order, and mVisibleNodes is the subset that TreeHelper
 * filters from it. getView binds rows from the visible list and attaches two click handlers.
 * Tapping a row toggles the single selected node. Tapping a node's icon either expands or
 * collapses it, or fetches its children through OrganizationApiHandle and expands it when they
 * arrive. Fetched child lists are cached per pluginName in a static map shared by every adapter
 * instance.
 */
package com.aldelin.cmm.lib.framework.widget.orgselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.widget.orgselect.api.OrganizationApiHandle;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrgListViewAdapter extends BaseAdapter {
    //临时缓存
    private static HashMap<String, HashMap<Long, List<Organization>>> mLoadedOrgMap = new HashMap<>();
    /**
     * Holds at most one node, because the row click handler clears the list before each add.
     */
    protected List<Node> selectedNode = new ArrayList<>();
    /**
     * Parent ids whose children have already been spliced into mAllNodes, keyed by pluginName.
     * Later toggles of those parents only flip the expand flag. Unlike the fetch cache, this map
     * belongs to one adapter instance.
     */
    private HashMap<String, HashMap<Long, Boolean>> mLoadedMap = new HashMap<>();
    protected LayoutInflater mInflater;
    protected AppCompatActivity mContext;
    /**
     * Child nodes are inserted directly after their parent on first expansion, which keeps the
     * depth-first order that filtering relies on.
     */
    protected List<Node> mAllNodes;
    /**
     * Rebuilt from mAllNodes after every toggle, so a position is valid only until the next
     * rebuild.
     */
    protected List<Node> mVisibleNodes;
    private OrganizationApiHandle organizationApiHandle;
    private String pluginName;
    private String loadingOrgUrl;

    /**
     * datas become root nodes at level defaultExpandLevel. With 0, as SelectOrgActivity passes,
     * the roots start collapsed and their children are fetched on demand.
     */
    public OrgListViewAdapter(AppCompatActivity context, List<Organization> datas, int defaultExpandLevel, String pluginName, String loadingOrgUrl) {

        // 为mAllNodes设置节点
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        // 过滤出可见的节点
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
        this.mContext = context;
        this.organizationApiHandle = new OrganizationApiHandle(context);
        // 将inflater传入我们的adapter
        this.mInflater = LayoutInflater.from(mContext);
        this.pluginName = pluginName;
        this.loadingOrgUrl = loadingOrgUrl;
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Node getItem(int i) {
        return mVisibleNodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final Node node = getItem(position);

        ViewHolder viewHolder;
        // The row click listener is created only when a view is first inflated; a recycled view
        // brings back its holder from the tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.main_unit_item,
                    viewGroup, false);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.org_list_item_layout);
            viewHolder.mIcon = (ImageButton) convertView
                    .findViewById(R.id.id_item_icon);
            viewHolder.mText = (TextView) convertView.findViewById(R.id.id_item_text);
            viewHolder.checkBox = convertView.findViewById(R.id.push_button);
            viewHolder.layout.setTag(position);
            // 单选：再次点击已选中的节点则取消选中
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position from the tag rather than the captured parameter, because
                    // this listener stays on the view while the view is recycled for other rows.
                    int position = (int) view.getTag(); //缓存了position的值
                    // Single-choice toggle: with A selected, tapping A empties the selection, and
                    // tapping B replaces A with B.
                    if (selectedNode.size() > 0) {

                        if (selectedNode.get(0).equals(getItem(position))) {
                            selectedNode.clear();
                        } else {
                            selectedNode.clear();
                            selectedNode.add(getItem(position));
                        }
                    } else {
                        selectedNode.add(getItem(position));
                    }
                    // Redraws the list so every visible row resets its checkbox image.
                    OrgListViewAdapter.this.notifyDataSetChanged();
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is refreshed on every bind so that the listener kept from inflation sees the
        // current position.
        viewHolder.layout.setTag(position);
        Organization org = node.getData();
        viewHolder.mText.setText(org.getOrgName());

        try {
            // TreeHelper gives leaves an icon of -1, which means no image.
            if (node.getIcon() == -1) {

                viewHolder.mIcon.setImageBitmap(null);
            } else {

                viewHolder.mIcon.setImageResource(node.getIcon());
            }

        } catch (Exception e) {

            e.printStackTrace();
            viewHolder.mIcon.setImageBitmap(null);
        }

        viewHolder.mIcon.setVisibility(node.isLeaf() ? View.GONE : View.VISIBLE);

        if (!node.isLeaf()) {
            viewHolder.mIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIcon.setVisibility(View.GONE);
        }
        // A reused view can carry the checked image from another row, so both branches set the
        // image explicitly.
        if (selectedNode.size() > 0) {
            if (selectedNode.get(0).equals(getItem(position))) {
                viewHolder.checkBox.setImageResource(R.mipmap.checkbox_select);
            } else {
                viewHolder.checkBox.setImageResource(R.mipmap.checkbox_normal);
            }
        } else {
            viewHolder.checkBox.setImageResource(R.mipmap.checkbox_normal);
        }

        viewHolder.mIcon.setTag(position); //缓存了position的值
        // A new listener is attached on each bind. A leaf, or a parent whose children are cached
        // for this pluginName, is toggled locally; any other node triggers a network load first.
        viewHolder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag(); //缓存了position的值
                Organization org = mVisibleNodes.get(position).getData();
                HashMap<Long, List<Organization>> loadedOrgMap = mLoadedOrgMap.get(pluginName);
                // With no cache yet for this pluginName, every parent counts as unfetched.
                loadedOrgMap = loadedOrgMap == null ? new HashMap<Long, List<Organization>>() : loadedOrgMap;
                if (mVisibleNodes.get(position).isLeaf() || loadedOrgMap.containsKey(org.getId())) {
                    expandOrCollapse(position);
                } else {
                    loadChildrenOrg(org, position);
                }
            }
        });
        // Indents the row 20 px per level; for example, level 2 gets 40 px of left padding.
        convertView.setPadding(node.getLevel() * 20, 3, 3, 3);
        return convertView;
    }

    /**
     * 加载下一级组织
     */
    private void loadChildrenOrg(final Organization parentOrg, final int position) {
        // The parent's current visible position is looked up again when the response arrives. A
        // null child list is ignored, and an error is only logged, so the node stays collapsed.
        organizationApiHandle.loadChildrenOrg(loadingOrgUrl, parentOrg, new Observer<UserOrganization>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserOrganization resource) {
                List<Organization> organizationList = resource.getChildOrgList();
                if (organizationList == null) {
                    return;
                }
                // Stores the list under the parent id and puts the map back, which creates the
                // pluginName entry on the first fetch.
                HashMap<Long, List<Organization>> loadedOrgMap = mLoadedOrgMap.get(pluginName);
                loadedOrgMap = loadedOrgMap == null ? new HashMap<Long, List<Organization>>() : loadedOrgMap;
                loadedOrgMap.put(parentOrg.getId(), organizationList);
                mLoadedOrgMap.put(pluginName, loadedOrgMap);
                for (int i = 0; i < mVisibleNodes.size(); i++) {
                    // Matches by object identity with the organization captured at click time,
                    // since each row's data is that same Organization instance.
                    if (mVisibleNodes.get(i).getData() == parentOrg) {
                        expandOrCollapse(i);
                        return;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 展开或关闭节点
     */
    private void expandOrCollapse(int position) {
        // Maps the visible row to its index in mAllNodes by id, because the two lists differ once
        // any subtree is collapsed.
        int allNodePosition = findNodePositionInAllNode(mVisibleNodes.get(position));
        Node node = mAllNodes.get(allNodePosition);
        if (node != null) {
            if (node.isLeaf()) {
                return;
            }
            // The flag is flipped first, so the first call on a collapsed node expands it.
            node.setExpand(!node.isExpand());
            HashMap<Long, Boolean> loadedMap = mLoadedMap.get(pluginName);
            loadedMap = loadedMap == null ? new HashMap<Long, Boolean>() : loadedMap;
            // 首次展开时把子节点插入到该节点之后
            if (!loadedMap.containsKey(mVisibleNodes.get(position).getId())) {
                // On first expansion only, child nodes one level deeper are built from the cached
                // list and spliced right after the parent. For example, a parent at index 3 with
                // two children puts them at indexes 4 and 5.
                loadedMap.put(node.getId(), true);
                mLoadedMap.put(pluginName, loadedMap);
                HashMap<Long, List<Organization>> loadedOrgMap = mLoadedOrgMap.get(pluginName);
                loadedOrgMap = loadedOrgMap == null ? new HashMap<Long, List<Organization>>() : loadedOrgMap;
                List<Node> childNodes = TreeHelper.getSortedChildNodes(node, loadedOrgMap.get(node.getId()), node.getLevel() + 1);
                mAllNodes.addAll(allNodePosition + 1, childNodes);
            }
            mAllNodes.set(allNodePosition, node);
        } else {
            return;
        }
        // Re-filters so that collapsed subtrees drop out and icons match the new expand state,
        // then redraws.
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
        this.notifyDataSetChanged();// 刷新视图
    }

    /**
     * Linear scan by id that returns -1 when no node matches.
     */
    private int findNodePositionInAllNode(Node node) {
        for (int i = 0; i < mAllNodes.size(); i++) {
            if (mAllNodes.get(i).getId() == node.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 当要单选时使用
     *
     * @return 被选中的节点数据
     */
    public Node getSelectedNode() {
        // Returns the single selected node, or null when nothing is selected.
        if (selectedNode == null || selectedNode.size() == 0)
            return null;
        return selectedNode.get(0);
    }

    /**
     * Per-row view references, kept in the row view's tag.
     */
    private class ViewHolder {
        ImageButton mIcon;
        TextView mText;
        LinearLayout layout;
        ImageView checkBox;
    }
}
