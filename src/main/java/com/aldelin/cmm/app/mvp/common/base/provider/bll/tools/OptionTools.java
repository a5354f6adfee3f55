package com.aldelin.cmm.app.mvp.common.base.provider.bll.tools;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;

import java.util.List;

/**
 * 选择项：DataEnterView 没有外部监听时，按其字典（dictText）弹出滚轮选择，选中的写回该项（id 与显示名）。
 */
public class OptionTools {

    private static final OptionTools INSTANCE = new OptionTools();

    public static OptionTools getInstance() {
        return INSTANCE;
    }

    public void showSelect(final DataEnterView view) {
        List<PropertyDict> dicts = DataDictionaryCache.getInstance().getDataDictionaryAndLoad(view.getDictText()).getData();
        new SeleDictDialog(view.getContext(), (position, dict) -> {
            ItemDataEnter data = view.getData() == null ? new ItemDataEnter() : view.getData();
            data.setValueId(String.valueOf(dict.getId()));
            data.setValue(dict.getDisplayName());
            view.setData(data);
        }).setData(dicts).show();
    }
}
