/*
 * Builds and runs the share dialog for one material. It offers a catalog picker filled from the
 * passed tree entries, a visibility-level picker with three levels, and a name box preset to the
 * material's name. showDialog must run first, because it creates the dialog and the input
 * controller that shareMaterial and dismiss use. On confirm, shareMaterial merges and validates
 * the form values, then adds ids, userOrgId and a 0/1 sendMessage. Only after that passes does the
 * caller's listener run, which reads the map through getPostParams.
 */
package com.aldelin.cmm.app.materiallibrary;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.ExtTreeData;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.cache.NameValuePair;
import com.aldelin.lib.viewcontrol.InputBinder;
import com.aldelin.lib.viewcontrol.ViewBehavioralController;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MaterialShareDialog {
    private ViewBehavioralController mFactory;
    private MaterialDialog mShareDialog;
    private MaterialDialog.OnClickListener postClickListener;
    /**
     * Filled through putAll on each confirm press and never cleared, so values from an earlier
     * attempt remain unless a later one overwrites them.
     */
    private Map<String, String> mRequestParams = new HashMap<>();
    private AppCompatActivity mContext = null;
    private String mMaterialId = "";
    private String mMaterialName = "";
    private List<ExtTreeData> catalogList;

    /**
     * Inflated once in the constructor, then used both as the dialog content and to find the name
     * box.
     */
    private final View actionLayout;
    public MaterialShareDialog(AppCompatActivity mContext, String materialId, String materialName, List<ExtTreeData> catalogList) {
        this.mContext = mContext;
        this.mMaterialId = materialId;
        this.mMaterialName = materialName;
        this.catalogList =catalogList;
        actionLayout = LayoutInflater.from(mContext).inflate(R.layout.material_share_layout, null);
    }

    /**
     * catalogList must be non-null; an empty list yields a catalog picker with no choices.
     */
    protected List<InputItem> makeDataSource() {
        List<InputItem> inputItems = new ArrayList<>();
        List<NameValuePair> materialCataloglist = new ArrayList<>();
        for (ExtTreeData extTreeData : catalogList) {
            materialCataloglist.add(new NameValuePair(extTreeData.getId().toString(), extTreeData.getText()));
        }
        // Pairs are built as (id, text), so getValue supplies the shown texts and getName the
        // submitted ids, in catalogList order.
        String[] selectTexts = new String[materialCataloglist.size()];
        for (int i = 0, size = materialCataloglist.size(); i < size; i++) {
            selectTexts[i] = materialCataloglist.get(i).getValue();
        }
        String[] selectValues = new String[materialCataloglist.size()];
        for (int i = 0, size = materialCataloglist.size(); i < size; i++) {
            selectValues[i] = materialCataloglist.get(i).getName();
        }
        OptionalInputItem materialCatalog = new OptionalInputItem(R.id.material_share_placecatalog);
        materialCatalog.setSelectTexts(selectTexts);
        materialCatalog.setSelectValues(selectValues);
        inputItems.add(materialCatalog);

        List<NameValuePair> showPermissions = new ArrayList<>();

        String allLevelName = mContext.getString(R.string.servicerecord_sharelevel_all);
        // The levels are submitted as "0", "1" and "2" for all, own level, and own level and
        // below.
        int type = 0;
        showPermissions.add(new NameValuePair(String.valueOf(type), allLevelName));
        String selfLevelName = mContext.getString(R.string.servicerecord_sharelevel_selflevel);
        showPermissions.add(new NameValuePair(String.valueOf(type + 1), selfLevelName));
        String selfAndBelowName = mContext.getString(R.string.servicerecord_sharelevel_selfandbelow);
        showPermissions.add(new NameValuePair(String.valueOf(type + 2), selfAndBelowName));
        String[] showPermissionsSelectTexts = new String[showPermissions.size()];
        for (int i = 0, size = showPermissions.size(); i < size; i++) {
            showPermissionsSelectTexts[i] = showPermissions.get(i).getValue();
        }
        String[] showPermissionsSelectValues = new String[showPermissions.size()];
        for (int i = 0, size = showPermissions.size(); i < size; i++) {
            showPermissionsSelectValues[i] = showPermissions.get(i).getName();
        }
        OptionalInputItem showPermissionsInputItem = new OptionalInputItem(R.id.material_share_viewpermission);
        showPermissionsInputItem.setSelectTexts(showPermissionsSelectTexts);
        showPermissionsInputItem.setSelectValues(showPermissionsSelectValues);
        inputItems.add(showPermissionsInputItem);
        return inputItems;
    }

    public void showDialog() {
        EditItemBox nameBox = (EditItemBox) actionLayout.findViewById(R.id.material_share_name);
        nameBox.setText(mMaterialName);
        mShareDialog = new MaterialDialog.Builder(mContext).setTitle(R.string.sharedMaterial)
                .setContentView(actionLayout)
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // If validation fails, the caller's listener is not called and no request
                        // is sent.
                        if (!shareMaterial()) {
                            return true;
                        }
                        if (postClickListener != null) {
                            return postClickListener.onClick(dialog, which);
                        }
                        return true;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The controller loads the raw config, binds the two pickers and applies the section named
        // by getConfigName to the dialog's window. It must exist before confirm is pressed.
        mFactory = InputBinder
                .create(mContext, R.raw.material_view_config)
                .addInputItems(makeDataSource())
                .applyConfig(mShareDialog.getWindow(), getConfigName());
        mShareDialog.show();

    }

    public void setOnClickListener(MaterialDialog.OnClickListener listener) {
        postClickListener = listener;
    }

    public void dismiss() {
        mShareDialog.dismiss();
    }

    private boolean shareMaterial() {
        // Merged before validation, so even a rejected attempt leaves its values in the map.
        mRequestParams.putAll(mFactory.getRequestParams());
        if (mFactory.validateRequestParams(mRequestParams)) {
            mRequestParams.put("ids", mMaterialId);
            // Taken from the cached signed-in member's user id.
            mRequestParams.put("userOrgId", MemberCache.getInstance().getMember().getUser().getId().toString());
            // The form value becomes "1" when it equals "true" in any letter case and "0"
            // otherwise; for example "TRUE" gives "1", and a missing key gives "0".
            if (mRequestParams.containsKey("sendMessage")) {
                if (mRequestParams.get("sendMessage").equalsIgnoreCase("true")) {
                    mRequestParams.put("sendMessage", "1");
                } else {
                    mRequestParams.put("sendMessage", "0");
                }
            } else {
                mRequestParams.put("sendMessage", "0");
            }
            return true;
        }
        return false;
    }

    public Map<String, String> getPostParams() {
        return mRequestParams;
    }


    /**
     * Config section name passed to applyConfig in showDialog.
     */
    protected String getConfigName() {
        return "materialshare";
    }


}
