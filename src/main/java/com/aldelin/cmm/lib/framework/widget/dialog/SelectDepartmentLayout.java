/*
 * Lets the user pick an organization by walking down the tree from their own organization. The
 * upper list shows the path chosen so far, starting with the user's organization. The SortListView
 * shows the children of the last organization on that path, found by parent id in the cached
 * organization list. Tapping a child adds it to the end of the path, and tapping an earlier path
 * entry cuts the path back to that entry. After either tap, loadShowOrgList rebuilds the child
 * rows, and getSelectDepartment returns the last entry of the path.
 */
package com.aldelin.cmm.lib.framework.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.sortlistview.SortListView;
import com.aldelin.lib.util.ViewUtil;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择部门的类
 */
public class SelectDepartmentLayout extends LinearLayout {

    /**
     * Flat list of organizations from the member cache. Children are found by scanning it for a
     * matching parent id, so an organization missing here never appears as a child.
     */
    private final List<Organization> mOrganizations_all = new ArrayList<>();
    /**
     * The chosen path, root first. Its last element is both the current selection and the parent
     * whose children are listed.
     */
    private final List<Organization> mOrganizations_choice = new ArrayList<>();
    /**
     * Rows for the SortListView. Each map holds the organization name under mTitleKey and its Gson
     * JSON under mDataKey, so a tapped row can be turned back into an Organization.
     */
    private final List<Map<String, String>> mOrganizations_show = new ArrayList<>();

	private SortListView mSortListView;
	private ListView mChoiceListView;
	private ChoiceOrgAdapter mChoiceOrgAdapter;
    private final String mTitleKey = "titleKey";
    private final String mDataKey = "dataKey";
    private PropertyDict minOrgLevel;

	private int mPointImg_height;

	private View mViewGroup;
	private Gson mGson;
	private final FragmentActivity mActivity;
	private OnChangeGridListener mOnChangeGridListener;

    private SelectDepartmentLayout(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
        dataDictionaryCache = DataDictionaryCache.getInstance();
        init();
    }

    public SelectDepartmentLayout(FragmentActivity context) {
		this(context,null);
	}

    public interface OnChangeGridListener {
        void onChangeGrid(String titleKey);//titleKey表示网格名称
    }
    
    @SuppressWarnings("deprecation")
	private void init() {
    	mViewGroup = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_department, null);
		((RelativeLayout) mViewGroup.findViewById(R.id.layout1)).setBackgroundColor(0x00000000);
		addView(mViewGroup);
		
		mOrganizations_all.addAll(MemberCache.getInstance().getMember().getChildOrgList());
	 	
		// Seeding the path with the user's own organization makes the first listing show that
		// organization's children.
		mOrganizations_choice.add(MemberCache.getInstance().getMember().getUser().getOrganization());
		 
		GsonBuilder builder = new GsonBuilder();
		// Only fields marked @Expose are written and read, so an Organization rebuilt from a row
		// carries just those fields.
		builder.excludeFieldsWithoutExposeAnnotation();
		mGson = builder.create();


		//init listView
        mChoiceListView = mViewGroup.findViewById(R.id.listView2);
        mSortListView = mViewGroup.findViewById(R.id.sortListView1);
        mSortListView.setShowRightBar(false);

		mChoiceOrgAdapter = new ChoiceOrgAdapter(mActivity, mOrganizations_choice);
		mChoiceListView.setAdapter(mChoiceOrgAdapter);
        ViewUtil.setListViewHeightBasedOnChildren(mChoiceListView);
		mChoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					// The path is trimmed first so that loadShowOrgList lists the children of the
					// entry just tapped.
					reloadChoiceOrgList(position);
            		loadShowOrgList();
			}
		});

        mSortListView.setData(mOrganizations_show, mTitleKey, true);
        loadShowOrgList();
		mSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(mOnChangeGridListener != null){
					mOnChangeGridListener.onChangeGrid(mOrganizations_show.get(position).get(mTitleKey));
				}
				// The row keeps JSON rather than the object, so the tapped organization is rebuilt
				// here before it is added to the path.
				Organization this_org = mGson.fromJson(mOrganizations_show.get(position).get(mDataKey), Organization.class);
				add2ChoiceOrgList(this_org);
				loadShowOrgList();
			}
			
		});
    }
    
    /**
     * 移除已选机构列表中指定位置之后的机构
     * @param position
     */
    private void reloadChoiceOrgList(int position){
    	// Removing index position + 1 once for each entry after position keeps entries
    	// 0..position. For example, with size 4 and position 1, index 2 is removed twice, and the
    	// loop stops at i = 1 with size 2.
    	for (int i = mOrganizations_choice.size() - 1; i >= 0; i--) {
			if (i > position) {
				mOrganizations_choice.remove(position + 1);
			}else {
				break;
			}
		}
    	refreshChoiceOrgList();
    }
    
    private void add2ChoiceOrgList(Organization this_org){
    	mOrganizations_choice.add(this_org);
    	refreshChoiceOrgList();
    }
    
    private void refreshChoiceOrgList(){
        ViewUtil.setListViewHeightBasedOnChildren(mChoiceListView);
		mChoiceOrgAdapter.notifyDataSetChanged();
    }
    
    /**
     * 获取已选部门
     * @return
     */
    public Organization getSelectDepartment(){
    	// The result is null only when the path is empty. After init the path starts with one
    	// entry, and trimming always keeps the tapped entry.
    	if(mOrganizations_choice.size() > 0){
    		return mOrganizations_choice.get(mOrganizations_choice.size() - 1);
    	}else {
			return null;
		}
    }

    public void setOnChangeGridListener(OnChangeGridListener onChangeGridListener) {
        this.mOnChangeGridListener = onChangeGridListener;
    }
    
    public class ChoiceOrgAdapter extends BaseAdapter {
		private final Context mActivity;
		private final List<Organization> mOrganizations_this;

        public ChoiceOrgAdapter(Context activity,List<Organization> organizations_this) {
    		this.mActivity = activity;
    		this.mOrganizations_this = organizations_this;
		}

		@Override
		public int getCount() {
			return mOrganizations_this.size();
		}

		@Override
		public Organization getItem(int position) {
			return mOrganizations_this.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_menu_grid_left, null);
				holder = new ViewHolder();
				holder.titleTv = convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}

            if (getItem(position) != null) {
                String orgName = getItem(position).getOrgName();
                // Puts a line break after every character so the name reads vertically, for
                // example "ABC" becomes "A\nB\nC".
                String newStr = orgName.charAt(0) + "";
                for (int i = 1; i < orgName.length(); i++) {
                    newStr += "\n" + orgName.charAt(i);
                }
                holder.titleTv.setText(newStr);
            }


			// The last path entry, the current selection, is black, and earlier entries use
			// btn_view_sel_color.
			if(position == mOrganizations_this.size() - 1){
                holder.titleTv.setTextColor(Color.BLACK);
            } else {
                holder.titleTv.setTextColor(getResources().getColor(R.color.btn_view_sel_color));
            }
			return convertView;
		}
		
		class ViewHolder {
			 TextView titleTv;
		}
	}

    //可以查询的最低层次的网格等级
    private PropertyDict getMinOrgLevel() {
        // Returns the first grid-level dictionary entry whose display name contains "网格" or equals
        // "片组片格", or null when the dictionary has no data.
        List<PropertyDict> data = dataDictionaryCache.getDataDictionary("网格分级").getData();
        if (data == null) {
            return null;
        }
        for (PropertyDict propertyDict : data) {
            if (propertyDict.getDisplayName().contains("网格") || propertyDict.getDisplayName().equals("片组片格")) {
                return propertyDict;
            }
        }
        // When no entry matches, the fallback has only its display name set, so a check based on
        // that value has to compare by name.
        PropertyDict def = new PropertyDict();
        def.setDisplayName("片组片格");
        return def;
    }

    private void loadShowOrgList() {
        loadShowOrgList(true);
    }

    @SuppressWarnings("deprecation")
    private void loadShowOrgList(boolean isLoadLocalNetwork) {
        try {
            mOrganizations_show.clear();
            // With an empty path, the user's own organization is shown as the single row so it can
            // be tapped to start the path again.
            if (mOrganizations_choice.size() == 0) {
                Organization this_org = MemberCache.getInstance().getMember().getUser().getOrganization();
                Map<String, String> titleMap = new HashMap<String, String>();
                titleMap.put(mTitleKey, this_org.getOrgName());
                titleMap.put(mDataKey, mGson.toJson(this_org));
                mOrganizations_show.add(titleMap);
            } else {
                Organization this_org = mOrganizations_choice.get(mOrganizations_choice.size() - 1);
                Long id = this_org.getId();
                for (int i = 0; i < mOrganizations_all.size(); i++) {
                    Organization organization = mOrganizations_all.get(i);
                    if (organization.getParentOrg() != null &&
                            organization.getParentOrg().getId().equals(id)) {
                        Map<String, String> titleMap = new HashMap<String, String>();
                        titleMap.put(mTitleKey, organization.getOrgName());
                        titleMap.put(mDataKey, mGson.toJson(organization));
                        mOrganizations_show.add(titleMap);
                    }
                }
                // Fires only when minOrgLevel is set, no cached child was found, the organization
                // reports children, and its level differs from minOrgLevel. Levels are compared by
                // id unless minOrgLevel's id is -1, in which case they are compared by display
                // name.
                if (isLoadLocalNetwork && minOrgLevel != null
                        && (minOrgLevel.getId() != -1
                                ? this_org.getOrgLevel().getId() != minOrgLevel.getId()
                                : !this_org.getOrgLevel().getDisplayName().equals(minOrgLevel.getDisplayName()))
                        && mOrganizations_show.size() == 0 && this_org.isHasChild()) {
                    loadChildrenOrg(this_org);
                }
            }
            mSortListView.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadChildrenOrg(Organization this_org) {
        return;
    }

    protected DataDictionaryCache dataDictionaryCache;

    /**
     * Only the cached organization list is emptied. The path stays as it is, so later listings
     * find no children until the list is filled again.
     */
    public void clearData() {
        mOrganizations_all.clear();
    }

}
