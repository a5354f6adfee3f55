/*
 * Collects the direct DataEnterView children of this LinearLayout, keyed by their params key, and
 * keeps them in step with shared edit, required-star and title-width settings read from XML. It
 * binds a list of data items to the children whose keys match. verify() asks each child in turn to
 * write its value into one shared params map. Children are scanned once, after inflation, so a
 * list passed to setDatas earlier is bound in onFinishInflate.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.dataenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEnterClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据录入布局，统一管理子DataEnterView
 */
public class DataEnterLayout<T extends ItemDataEnter> extends LinearLayout {

    /**
     * A value of -1 means no width was given in XML, so setEditor leaves each child's title width
     * as it is.
     */
    private float childDefaultWidth = -1;

    /**
     * The same map instance is passed to every child's bindParams and returned by getParams;
     * setParams swaps in the caller's map.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * 是否是编辑状态
     */
    private boolean isEditor;
    /**
     * 是否显示必选红星
     */
    private boolean isShowRequired;

    /**
     * Holds only direct children with a non-empty key; if two children share a key, the later one
     * replaces the earlier.
     */
    private Map<String, DataEnterView> viewMap = new HashMap<>();

    private List<T> datas;

    private OnEnterClickListener onListener;

    private Context mContext;

    public DataEnterLayout(Context context) {
        this(context, null);
    }

    public DataEnterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataEnterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // initAttrs reads through mContext, so the assignment must come first.
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DataEnterLayout);
        isEditor = typedArray.getBoolean(R.styleable.DataEnterLayout_deIsChildEditor, false);
        isShowRequired = typedArray.getBoolean(R.styleable.DataEnterLayout_deIsShowRequired, true);
        // getDimension returns pixels, already scaled from the XML unit.
        childDefaultWidth = typedArray.getDimension(R.styleable.DataEnterLayout_deChildDefaultWidth, -1);
        typedArray.recycle();
    }

    private void init() {
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getViews must run before binData, because binData only reaches views already in viewMap.
        getViews();
        setEditor(isEditor);
        binData();
        init();
    }

    /**
     * 绑定单项数据
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        binData();
    }

    /**
     * 绑定数据
     */
    private void binData() {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                // Items with an empty key or no matching child are skipped; for example, an item
                // keyed "name" is ignored when no child uses "name".
                if (!TextUtils.isEmpty(datas.get(i).getKey()) && viewMap.containsKey(datas.get(i).getKey())) {
                    viewMap.get(datas.get(i).getKey()).setData(datas.get(i));
                }
            }
        }
    }

    /**
     * 获取所有DataEnterView
     */
    public void getViews() {
        //只查找一次
        if (viewMap.size() == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof DataEnterView) {
                    if (!TextUtils.isEmpty(((DataEnterView) getChildAt(i)).getParamsKey())) {
                        viewMap.put(((DataEnterView) getChildAt(i)).getParamsKey(), ((DataEnterView) getChildAt(i)));
                        // The listener is attached here only if it was set before this first scan.
                        if (onListener != null) {
                            ((DataEnterView) getChildAt(i)).setListener(onListener);
                        }
                    }
                }
            }
        }

    }

    /**
     * 设置是否可编辑
     * DataEnterLayout所有DataEnterView同步编辑状态
     */
    public void setEditor(boolean isEditor) {
        this.isEditor = isEditor;
        LogUtil.getInstance().e("是否显示必填 Layout： " + isShowRequired);
        // Unlike getViews, this reaches every DataEnterView child, even those without a key.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DataEnterView) {
                ((DataEnterView) getChildAt(i)).setEditor(isEditor);
                ((DataEnterView) getChildAt(i)).setShowStar(isShowRequired);
                if (childDefaultWidth != -1) {
                    ((DataEnterView) getChildAt(i)).setTitleWidth(childDefaultWidth);
                }
            }
        }
    }

    /**
     * 验证所有Child录入项
     */
    public boolean verify() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DataEnterView) {
                // Stops at the first failing child, so later children are never bound and params
                // may be only partly filled.
                if (!((DataEnterView) getChildAt(i)).bindParams(params)) {
                    return false;
                }
            }
        }
        return true;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Builds a new list each call, in child order, including children without a key.
     */
    public List<ItemDataEnter> getDatas() {
        List<ItemDataEnter> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DataEnterView) {
                list.add(((DataEnterView) getChildAt(i)).getData());
            }
        }
        return list;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setOnListener(OnEnterClickListener onListener) {
        this.onListener = onListener;
        // Before the first scan, getViews attaches the listener only to keyed children; after it,
        // every DataEnterView child gets it.
        if (viewMap.size() == 0) {
            getViews();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof DataEnterView) {
                    ((DataEnterView) getChildAt(i)).setListener(onListener);
                }
            }
        }

    }

}
