/*
 * Backs a ListView that shows an organization tree, loads children on demand and lets the user
 * choose at most one row. The constructor flattens the starting organizations into Node lists
 * through TreeHelper, keeping every node plus the subset currently visible. Tapping a non-leaf
 * icon either toggles a branch whose children are already cached or fetches them through
 * OrganizationApiHandle, caches them and then expands. Fetched children live in a static map keyed
 * by plugin name, so they outlive the adapter. A per-adapter map records which nodes already had
 * their children inserted into the node list.
 */
package com.aldelin.cmm.app.environment.view.orgselect;

import com.aldelin.cmm.lib.framework.widget.orgselect.TreeHelper;
import com.aldelin.cmm.lib.framework.widget.orgselect.Node;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.view.orgselect.api.OrganizationApiHandle;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrgListViewAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected List<Node> mAllNodes;
    /**
     * Subset of mAllNodes kept by filterVisibleNodes; row positions, view tags and listeners all
     * index into this list and stay valid only until it is rebuilt.
     */
    protected List<Node> mVisibleNodes;
    protected AppCompatActivity mContext;
    /**
     * Holds zero or one node: the row click handler never leaves more than one element, and
     * getSelectedNode reads index 0.
     */
    protected List<Node> selectedNode = new ArrayList<>();
    /**
     * Static cache mapping plugin name to a map of organization id to its fetched child
     * organizations; every adapter instance in the process shares it, so a branch fetched once for
     * a plugin is not requested again.
     */
    private static HashMap<String, HashMap<Long,List<Organization>>> mLoadedOrgMap = new HashMap<>();
    private OrganizationApiHandle organizationApiHandle;

    private String pluginName;// 这个标识了机构选择的是哪一个插件
    private String loadingOrgUrl;// 用于初始加载机构与后续加载子机构的时候的url

    public OrgListViewAdapter(AppCompatActivity context,
                              List<Organization> mDatas, int defaultExpandLevel,String pluginName,String loadingOrgUrl) {

        mAllNodes = TreeHelper.getSortedNodes(mDatas, defaultExpandLevel);
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
        mContext = context;
        organizationApiHandle = new OrganizationApiHandle(mContext);
        mInflater = LayoutInflater.from(mContext);
        this.pluginName = pluginName;
        this.loadingOrgUrl = loadingOrgUrl;
    }

    /**
     * Per-adapter record, by plugin name, of node ids whose children were already spliced into
     * mAllNodes; expandOrCollapse checks it so children are inserted only once, and onNext checks
     * it to skip a repeated expand.
     */
    private HashMap<String,HashMap<Long,Boolean>> mLoadedMap = new HashMap<>();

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

        final Node node = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.environment_org_list_item, parent, false);
            holder.layout = convertView.findViewById(R.id.environment_org_list_item_layout);
            holder.mIcon = (ImageButton) convertView
                    .findViewById(R.id.environment_org_list_item_id_item_icon);
            holder.mText = convertView.findViewById(R.id.environment_org_list_item_id_item_text);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.environment_org_list_item_push_button);
            // Attached once per inflated view, so it reads the row position from the tag set on
            // every bind below, because a recycled view is rebound to other rows.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index=(int)v.getTag();

                    // Single-select toggle: tapping the selected row clears the selection and
                    // tapping another row replaces it; e.g. with selection [A], tapping B gives
                    // [B] and tapping B again gives [].
                    if (selectedNode.size() > 0) {
                        if (!selectedNode.get(0).equals(getItem(index))) {
                            selectedNode.clear();
                            selectedNode.add(getItem(index));
                        } else {
                            selectedNode.clear();
                        }
                    } else {
                        selectedNode.add(getItem(index));
                    }

                    // Redraws so every visible row recomputes its checkbox image.
                    notifyDataSetChanged();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.layout.setTag(position);
        Organization data = node.getData();
        holder.mText.setText(data.getOrgName());
        try {
            // An icon value of -1 means no icon, and any failure setting the resource also falls
            // back to an empty image.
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
        if (node.isLeaf()) {
            holder.mIcon.setVisibility(View.GONE);
        } else {
            holder.mIcon.setVisibility(View.VISIBLE);
        }

        // Only the row equal to the single selected node shows the selected checkbox.
        if (selectedNode.size() > 0) {
            if (selectedNode.get(0).equals(getItem(position))) {
                holder.checkBox.setImageResource(R.mipmap.checkbox_select);
            } else {
                holder.checkBox.setImageResource(R.mipmap.checkbox_normal);
            }

        } else {
            holder.checkBox.setImageResource(R.mipmap.checkbox_normal);
        }


        holder.mIcon.setTag(position);
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int index = (int) v.getTag();
                //加载过的机构不再加载
                final Organization organization = mVisibleNodes.get(index).getData();
                // A missing plugin entry counts as an empty cache, so the first tap on a non-leaf
                // node goes to the server.
                HashMap<Long,List<Organization>> loadedStatusMap = mLoadedOrgMap.get(pluginName);
                loadedStatusMap = loadedStatusMap==null? new HashMap<Long, List<Organization>>():loadedStatusMap;

                // Leaves, and nodes whose children are cached for this plugin, toggle locally
                // without a request.
                if (mVisibleNodes.get(index).isLeaf() || loadedStatusMap.containsKey(organization.getId())) {

                    //展开或收起选中的行下面的数据集
                    expandOrCollapse(index);
                    return;
                }

                loadChildrenOrg(organization,index);
            }
        });
        // Indents 20 pixels per level; e.g. a node at level 2 gets 40 pixels of left padding.
        convertView.setPadding(node.getLevel() * 20, 3, 3, 3);
        return convertView;
    }

    /**
     * The node is captured before the asynchronous request because its visible index may shift
     * before the response arrives.
     */
    private void loadChildrenOrg(final Organization organization, final int index){
        final Node node = mVisibleNodes.get(index);
        organizationApiHandle.loadChildrenOrg(loadingOrgUrl,organization, new Observer<UserOrganization>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(UserOrganization response) {
                List<Organization> childOrgList = response.getChildOrgList();
                // A response without a child list leaves the tree unchanged.
                if (childOrgList == null) {
                    return;
                }
                HashMap<Long,Boolean> loadingMap = mLoadedMap.get(pluginName);
                // If this adapter already inserted the node's children, nothing more is done.
                if (loadingMap != null && loadingMap.containsKey(node.getId())) {
                    return;
                }
                HashMap<Long,List<Organization>> map = mLoadedOrgMap.get(pluginName);
                map = map==null?new HashMap<Long, List<Organization>>():map;
                // Children go into the shared cache before expanding, because expandOrCollapse
                // builds the child nodes from that cache.
                map.put(organization.getId(), childOrgList);
                mLoadedOrgMap.put(pluginName,map);
                // The node is looked up again because the visible list may have been rebuilt while
                // the request was pending; if it is no longer visible, no expansion happens.
                int position = mVisibleNodes.indexOf(node);
                if (position >= 0) {
                    expandOrCollapse(position);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only printed, so the node stays collapsed and a later tap sends the
                // request again.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * Caches the row's subviews on the recycled row view.
     */
    private class ViewHolder {
        ImageButton mIcon;
        TextView mText;
        LinearLayout layout;
        ImageView checkBox;
    }

    /**
     * Flips the expand flag of the node at a visible position and rebuilds the visible list. The
     * first time a node expands in this adapter, its cached children become nodes one level deeper
     * and are inserted right after it in mAllNodes, keeping the flat list in tree order. Later
     * calls only toggle the flag, and leaves are left unchanged.
     */
    private void expandOrCollapse(int position) {
        int nodePositionInAllNode = findNodePositionInAllNode(mVisibleNodes.get(position));
        Node n = mAllNodes.get(nodePositionInAllNode);
        if (n != null) {
            if (n.isLeaf()) {
                return;
            }
            n.setExpand(!n.isExpand());
            HashMap<Long,Boolean> loadingMap = mLoadedMap.get(pluginName);
            loadingMap =loadingMap==null? new HashMap<Long,Boolean>():loadingMap;
            if(!loadingMap.containsKey(mVisibleNodes.get(position).getId())) {
                loadingMap.put(n.getId(),true);
                mLoadedMap.put(pluginName,loadingMap);
                HashMap<Long,List<Organization>> loadedMap = mLoadedOrgMap.get(pluginName);
                loadedMap = loadedMap==null?new HashMap<Long, List<Organization>>():loadedMap;
                List<Node> childNodes = TreeHelper.getSortedChildNodes(n,loadedMap.get(n.getId()),  n.getLevel() + 1) ;
                mAllNodes.addAll(nodePositionInAllNode + 1, childNodes);
            }
            mAllNodes.set(nodePositionInAllNode, n);
            mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
            notifyDataSetChanged();
        }
    }

    /**
     * Linear search by id; returns -1 when no node matches.
     */
    private int findNodePositionInAllNode(Node node) {
        for (int i = 0; i < mAllNodes.size(); i++) {
            if (mAllNodes.get(i).getId()==node.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the chosen node, or null when nothing is selected.
     */
    public Node getSelectedNode() {

        if (selectedNode == null || selectedNode.size() == 0) {
            return null;
        }
        return selectedNode.get(0);
    }
}
