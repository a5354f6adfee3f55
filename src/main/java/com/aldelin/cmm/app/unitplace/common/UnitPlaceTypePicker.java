/*
 * Lets the user pick a three-level unit place classification (type, class, category) in a dialog
 * with three buttons, each of which opens a list dialog filtered by the choice made one level
 * above. The constructors load the three cached dictionaries and can turn preselected codes into
 * display names. showAreaSelector builds the view and restores the labels; on confirm it checks
 * all three codes, calls the onAreaSelected hook and writes the joined labels to the caller view.
 * The levels share state: formatDict fills mChoiceDict and mlist, a pick stores tags for the next
 * level, and clearSelection resets the lower levels when an upper choice changes.
 */
package com.aldelin.cmm.app.unitplace.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.property.DataDictionary;
import com.aldelin.cmm.lib.framework.widget.EventIncidentSizeDialog;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UnitPlaceTypePicker {
	private Button mTypeSelect;
	private Button mClassSelect;
	private Button mCategorySelect;

	/**
	 * Display names of the current filtered list. formatDict clears and refills this same
	 * instance, and it is passed to every list dialog.
	 */
	private final List<String> mlist = new ArrayList<String>();
	private EventIncidentSizeDialog mOrgDialog;

	/**
	 * Full contents of the type, class and category dictionaries, loaded once by getAllDict.
	 */
	private List<PropertyDict> first,second,third;
	private List<PropertyDict> mTypeDict,mClassDict,mCategoryDict;

	/**
	 * Positions within the filtered list at the time of the pick, not within the full dictionary;
	 * -1 means nothing has been picked in this dialog.
	 */
	private int mIndexType = -1;
	private int mIndexClass = -1;
	private int mIndexCategory = -1;

	/**
	 * TYPE_TAG filters level one. CLASS_TAG is set from the picked type (or from mClassId), and
	 * CATEGORYSELECT_TAG from the picked class; 0 means not yet set.
	 */
	private int TYPE_TAG = 0 ;
	private int CLASS_TAG = 0 ;
	private int CATEGORYSELECT_TAG = 0 ;
	/**
	 * Which button (0, 1 or 2) opened the current list; formatDict and the item click both read
	 * it.
	 */
	private int mCurrentSelectAreaType = -1;

	/**
	 * String forms of the chosen PropertyDict ids; all three must be non-empty before confirm
	 * succeeds.
	 */
	private String mTypeCode = null;
	private String mClassCode = null;
	private String mCategoryCode = null;

	protected DataDictionaryCache dataDictionaryCache;

	private boolean meditable = false;
	/**
	 * When non-zero, this replaces CLASS_TAG and limits the class list to the entry whose id
	 * equals it.
	 */
	private long mClassId = 0;
	private Context mContext = null;
	/**
	 * Display names for the three levels, used to restore the button labels and passed to the
	 * callback.
	 */
	private String[] mSelectedRegionNames = new String[3];

	private View mCaller = null;
	private String mtitle = "";
	private List<PropertyDict> mChoiceDict = null;

	/**
	 * The tag filters the first-level list; see formatDict.
	 */
	public UnitPlaceTypePicker(Context context, String title, int tag) {
		mContext = context;
		mtitle = title;
		TYPE_TAG = tag;
		dataDictionaryCache = DataDictionaryCache.getInstance();
		getAllDict();
	}
	public UnitPlaceTypePicker(Context context, String title, int tag,long classId) {
		mContext = context;
		mtitle = title;
		mClassId = classId;
		TYPE_TAG = tag;
		dataDictionaryCache = DataDictionaryCache.getInstance();
		getAllDict();
	}
	/**
	 * Non-empty preselected codes are parsed with Long.valueOf, so a non-numeric code throws
	 * NumberFormatException.
	 */
	public UnitPlaceTypePicker(Context context, String title, String selectedType,
							   String selectedClass, String selectedCategory) {
		mContext = context;
		mtitle = title;
		mTypeCode = selectedType;
		mClassCode = selectedClass;
		mCategoryCode = selectedCategory;
		dataDictionaryCache = DataDictionaryCache.getInstance();
		getAllDict();
		getReginNamesFormId(mTypeCode ,mClassCode,mCategoryCode);
	}

	public UnitPlaceTypePicker(Context context, String title, String selectedType,
							   String selectedClass, String selectedCategory, boolean editable) {
		mContext = context;
		mtitle = title;
		mTypeCode = selectedType;
		mClassCode = selectedClass;
		mCategoryCode = selectedCategory;
		meditable = editable;
		dataDictionaryCache = DataDictionaryCache.getInstance();
		getAllDict();
		getReginNamesFormId(mTypeCode ,mClassCode,mCategoryCode);
	}

	/**
	 * Each non-empty code is looked up in the dictionary for its level, and the display name goes
	 * into the matching slot; a null or empty code leaves its slot unchanged.
	 */
	private void getReginNamesFormId(String type,String clss,String category){
		if(type!=null && !type.isEmpty()){
			mSelectedRegionNames[0] = dataDictionaryCache.getDataDictionary("单位场所类型")
					.getPropertyDictIfExist(Long.valueOf(type)).getDisplayName();
		}
		if(clss!=null && !clss.isEmpty()){
			mSelectedRegionNames[1] = dataDictionaryCache.getDataDictionary("单位场所分类")
					.getPropertyDictIfExist(Long.valueOf(clss)).getDisplayName();
		}
		if(category!=null && !category.isEmpty()){
			mSelectedRegionNames[2]= dataDictionaryCache.getDataDictionary("单位场所类别")
					.getPropertyDictIfExist(Long.valueOf(category)).getDisplayName();
		}
	}

	private void getAllDict(){
		first = dataDictionaryCache.getDataDictionary("单位场所类型").getData();
		second = dataDictionaryCache.getDataDictionary("单位场所分类").getData();
		third = dataDictionaryCache.getDataDictionary("单位场所类别").getData();
	}
	
	/**
	 * Uses the given names only when exactly three are passed. The array is shared, not copied, so
	 * later picks write into the caller's array.
	 */
	public void showAreaSelector(String[] areas) {
		if (areas != null && areas.length == 3) {
			mSelectedRegionNames = areas;
		}
		showAreaSelector();
	}
	
	public UnitPlaceTypePicker setCaller(View caller) {
		mCaller = caller;
		return this;
	}

	// 用于打开Selector Dialog
	public void showAreaSelector() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.place_type_selector, null);
		mTypeSelect = (Button) view.findViewById(R.id.province_selector);
		mClassSelect = (Button) view.findViewById(R.id.city_selector);
		mCategorySelect = (Button) view.findViewById(R.id.country_selector);

		mTypeSelect.setOnClickListener(mOnClick);
		mClassSelect.setOnClickListener(mOnClick);
		mCategorySelect.setOnClickListener(mOnClick);
		// Labels are restored before the enabling rules below, which only change enabled state.
		restoreRegions();
		// Indexes are set only by picks in this dialog, so an editable picker opened with preset
		// codes still starts with the class and category buttons disabled. A read-only picker
		// locks the type and class buttons whose code is preset; the category button stays usable.
		if(meditable){
			if(mIndexType==-1){
				mClassSelect.setEnabled(false);
			}
			if(mIndexClass==-1){
				mCategorySelect.setEnabled(false);
			}
		}else {
			if(mTypeCode!=null && !mTypeCode.isEmpty()){
				mTypeSelect.setEnabled(false);
			}
			if(mClassCode!=null && !mClassCode.isEmpty()){
				mClassSelect.setEnabled(false);
			}
		}

		new MaterialDialog.Builder(mContext)
				.setTitle(mtitle)
				.setContentView(view)
				.setPositiveButton(R.string.confirm,
						new MaterialDialog.OnClickListener() {
							@Override
							public boolean onClick(DialogInterface dialog, int which) {
								// If validation fails, validate shows a tip and the listener
								// returns true without running the callbacks.
								if(validate(mTypeCode,mClassCode,mCategoryCode)) {
									// The labels are joined with no separator, e.g. "A", "B", "C"
									// gives "ABC".
									String selection = mTypeSelect.getText().toString()
											+ mClassSelect.getText().toString()
											+ mCategorySelect.getText();

									// Unresolved slots become "" so the callback never receives
									// null names.
									for (int i = 0; i < mSelectedRegionNames.length; i++) {
										if (mSelectedRegionNames[i] == null) {
											mSelectedRegionNames[i] = "";
										}
									}
									TQLogUtils.d(mTypeCode + " " + mClassCode + " " + mCategoryCode + "\n" + selection);
									// The index passed is the class position in its filtered list.
									onAreaSelected(mTypeCode, mClassCode, mCategoryCode,mIndexClass, mSelectedRegionNames, mCaller);
									execSetTextMethod(mCaller, selection);
									return false;
								}
								else {return true;}
							}
						}
				).show();
	}

	/**
	 * Checks type, then class, then category, and shows the tip for the first one that is missing.
	 */
	private boolean validate(String type,String clss,String category){
		if(type==null||type.isEmpty()) {
			Tip.show("请选择单位场所类型", false);
			return false;
		}
		if(clss==null||clss.isEmpty()) {
			Tip.show("请选择单位场所分类",false);
			return false;
		}
		if(category==null||category.isEmpty()) {
			Tip.show("请选择单位场所类别",false);
			return false;
		}
		return true;
	}
	// 用于绑定每个按钮事件
	private final View.OnClickListener mOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String title = "";
			if (v.getId() == R.id.province_selector) {
				title = mContext.getString(R.string.place_type1) ;
				mCurrentSelectAreaType = 0;
				formatDict(first,TYPE_TAG);
				mTypeDict = mChoiceDict;
			} else if (v.getId() == R.id.city_selector) {
				title = mContext.getString(R.string.place_type2);
				mCurrentSelectAreaType = 1;
				formatDict(second,CLASS_TAG);
				mClassDict = mChoiceDict;
			} else if (v.getId() == R.id.country_selector) {
				title = mContext.getString(R.string.place_type3);
				mCurrentSelectAreaType = 2;
				// CATEGORYSELECT_TAG is non-zero only after a class was picked in this dialog.
				// Otherwise the class entry is found from mClassCode (-1 if null) so its internal
				// id can be used as the filter.
				if(CATEGORYSELECT_TAG!=0){
					formatDict(third,CATEGORYSELECT_TAG);
				}else {
					DataDictionary temp = new DataDictionary();
					temp.setData(second);
					PropertyDict classDict = temp.getPropertyDictIfExist(mClassCode==null?-1 : Long.valueOf(mClassCode));
					if(classDict==null){
						Tip.show("请选择单位场所分类",false);
						return;
					}
					formatDict(third,classDict.getInternalId());
				}
				mCategoryDict = mChoiceDict;
			}
			mOrgDialog = new EventIncidentSizeDialog(mContext, title, mlist);
			mOrgDialog.setOnItemClickListener(new EventIncidentSizeDialog.onDialogItemClickListener() {
				@Override
				public void onItemClick(int position, String name) {
					String org = mlist.get(position);
					boolean isSelectAnother = true;

					// mChoiceDict still holds this button's list here, so position indexes the
					// entry that was clicked.
					switch (mCurrentSelectAreaType) {
					case 0:
						if (mClassId!=0) {
							CLASS_TAG =(int) mClassId;
						}else {
							CLASS_TAG = mChoiceDict.get(position).getInternalId();
						}
						//根据大类id，获得分类的id，例如100，再继续下面的代码
						break;
					case 1:
						CATEGORYSELECT_TAG = mChoiceDict.get(position).getInternalId();
						break;
					default:
						break;
					}
					//如果以前选的和现在选的不一样,清空下一级
					switch (mCurrentSelectAreaType) {
					case 0:
						// Compares list positions, not ids, to decide whether the lower levels
						// must be cleared.
						isSelectAnother = mIndexType != position;
						mTypeSelect.setText(org);
						mIndexType = position;
						mTypeCode = String.valueOf((mChoiceDict.get(position)).getId());
						mClassSelect.setEnabled(true);
						mSelectedRegionNames[0] = org;
						break;
					case 1:
						isSelectAnother = mIndexClass != position;
						mClassSelect.setText(org);
						mIndexClass = position;
						mClassCode = String.valueOf((mChoiceDict.get(position)).getId());
						mCategorySelect.setEnabled(true);
						mSelectedRegionNames[1] = org;
						break;
					case 2:
						// Category is the last level, so nothing below it needs clearing.
						isSelectAnother = false;
						mCategorySelect.setText(org);
						mIndexCategory = position;
						mCategoryCode = String.valueOf((mChoiceDict.get(position)).getId());
						mSelectedRegionNames[2] = org;
						break;
					default:
						isSelectAnother = false;
						break;
					}
					if (isSelectAnother) {
						// Picking a type clears from class down, and picking a class clears from
						// category down.
						int nextAreaType = (mCurrentSelectAreaType + 1) <= 2 ? mCurrentSelectAreaType + 1
								: 0;
						clearSelection(nextAreaType);
					}
				}
			});
			mOrgDialog.show();
		}
	};

	/**
	 * Builds the filtered list for one level. For the type level, 0 keeps every entry and 1–100
	 * keeps exact internal-id matches. For the class level with mClassId set and an id over 100,
	 * only the entry whose id equals mClassId is kept. Otherwise entries with internalId/100 ==
	 * getId are kept: class 101 gives 101/100 = 1 and matches type 1, and category 10105 gives
	 * 10105/100 = 101 and matches class 101.
	 */
	private void formatDict(final List<PropertyDict> list,int getId) {
		//按标签筛选字典项，加入mChoiceDict
		if(list==null || getId<0) {
			return;
		}
		mChoiceDict = new ArrayList<>();
		if(getId<=100 && mCurrentSelectAreaType==0){
			if(getId==0){
				mChoiceDict.addAll(list);
			}else {
				for(PropertyDict node:list){
					if(node.getInternalId()==getId){
						mChoiceDict.add(node);
					}
				}
			}
		}else if (mClassId!=0 && getId>100 && mCurrentSelectAreaType==1){
			for(PropertyDict node:list){
				if(node.getId()==mClassId){
					mChoiceDict.add(node);
				}
			}
		}
		else{
			for(PropertyDict node:list){
				if(node.getInternalId()/100==getId){
					mChoiceDict.add(node);
				}
			}
		}
		mlist.clear();
		for(int i=0;i<mChoiceDict.size();i++){
			mlist.add(mChoiceDict.get(i).getDisplayName());
		}
	}

	// 回填地区原有名称
	private void restoreRegions() {
		mTypeSelect.setText(mSelectedRegionNames[0] != null && !mSelectedRegionNames[0].isEmpty() ? mSelectedRegionNames[0]
				: "类型");
		mClassSelect.setText(mSelectedRegionNames[1] != null && !mSelectedRegionNames[1].isEmpty() ? mSelectedRegionNames[1]
				: "分类");
		mCategorySelect.setText(mSelectedRegionNames[2] != null && !mSelectedRegionNames[2].isEmpty() ? mSelectedRegionNames[2]
				: "类别");
	}

	// 用于清楚选择的地区
	private void clearSelection(int areaType) {
		switch (areaType) {
		case 0:
			mTypeSelect.setText("");
			mTypeCode = null;
			mIndexType = -1;
			mSelectedRegionNames[0] = "";
			mClassSelect.setEnabled(false);
		case 1:
			mClassSelect.setText("");
			mClassCode = null;
			mIndexClass = -1;
			mSelectedRegionNames[1] = "";
			mCategorySelect.setEnabled(false);
		case 2:
			mCategorySelect.setText("");
			mCategoryCode = null;
			mIndexCategory = -1;
			mSelectedRegionNames[2] = "";
		default:
			break;
		}
	}

	// 用于反射调用Caller的setText的方法;
	private void execSetTextMethod(View caller, String text) {
		if (caller == null)
			return;
		if (caller instanceof TextView) {
			((TextView) caller).setText(text);
		} else {
			try {
				Method method = caller.getClass().getDeclaredMethod("setText",
						String.class);
				method.invoke(caller, text);
			} catch (Exception e) {
				TQLogUtils.e(e);
			}
		}
	}

	// 选择完成后的回调函数
	public void onAreaSelected(String type, String[] districtIds, View caller) {

	}
	/**
	 * Empty hook for subclasses to override.
	 */
	protected void onAreaSelected(String type, String clss, String category,String[] districtIds, View caller) {

	}
	/**
	 * Empty hook that a valid confirm calls; a subclass overrides it to receive the codes, the
	 * class index and the names.
	 */
	protected void onAreaSelected(String type, String clss, String category,int index,String[] districtIds, View caller) {

	}
}
