/*
 * Builds the workbench function grid from the "modulelist_config" module list. Each page becomes a
 * section header item (type 1), followed by the modules the user has permission for, and a
 * parallel list records each header's index so the view can jump between sections. While walking
 * the modules, it also posts a menu record for every module to the interactor. If the 非正常社会组织
 * module is present, delivery to the viewer waits for a remote switch that may remove it;
 * otherwise both lists are delivered at once.
 */
package com.aldelin.cmm.main.ui.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.MobeiObj;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.main.provider.bll.interactor.WorkbenchInteractor;
import com.aldelin.cmm.main.provider.pojo.item.XItem;
import com.aldelin.cmm.main.ui.contract.FunctionContract;
import com.aldelin.lib.module_list.moduleconfig.ModulesPage;
import com.aldelin.lib.module_list.moduleconfig.ModulesReader;
import com.aldelin.pat.common.FrameworkAppContext;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FunctionPresenter extends BasePresenter<FunctionContract.IFunctionViewer>
        implements FunctionContract.IFunctionPresenter {
    /**
     * Shared by testMenu and the switch lookup; created once in the constructor.
     */
    private WorkbenchInteractor interactor;

    public FunctionPresenter(FunctionContract.IFunctionViewer iFunctionViewer) {
        super(iFunctionViewer);
        interactor = new WorkbenchInteractor();
    }

    @Override
    public void getFunctionModules() {
        List modules = ModulesReader.readMap(FrameworkAppContext.getContext(), "modulelist_config",
                "ModulesPage");
        List<ModulesPage> pages = (List<ModulesPage>) modules;

        LogUtil.getInstance().e("=====Pages====" + new Gson().toJson(pages));

        List<XItem> type = new ArrayList<>();
        List<XItem> data = new ArrayList<>();

        // Index in data of the 非正常社会组织 item, or -1; if that title appears more than once, the last
        // one wins.
        int position = -1;
        boolean isFzcshzz = false;

        for (int i = 0; i < pages.size(); i++) {
            XItem item = new XItem(1, pages.get(i).pageTitle);
            if (pages.get(i).moduleItems != null && pages.get(i).moduleItems.size() > 0) {
                // Set once this page's header has been added, so a page whose modules are all
                // filtered out adds no header at all.
                boolean isOneAdd = false;

                for (int j = 0; j < pages.get(i).moduleItems.size(); j++) {

                    // A menu record is built and posted for every module, before and regardless of
                    // the permission check; buryName and menuType come from the page title, not
                    // the module.
                    JsonObject jsonObject  = new JsonObject();
                    jsonObject.addProperty("buryName",item.getTitle());
                    jsonObject.addProperty("icon","TQFS://sc_test/sichuan/tmp/png/2022/6/1/153005435906.png");
                    jsonObject.addProperty("menuType",getMenuType(item.getTitle()));
                    jsonObject.addProperty("moduleName",pages.get(i).moduleItems.get(j).getTitle());
                    jsonObject.addProperty("permissionKey",pages.get(i).moduleItems.get(j).getPermission());
                    jsonObject.addProperty("isRoute",getMenuIsRoute(pages.get(i).moduleItems.get(j).getUri()));
                    jsonObject.addProperty("routeAddr",getMenuRoute(pages.get(i).moduleItems.get(j).getUri()));

                    LogUtil.getInstance().e("=====submit===>>>>"+jsonObject.toString());

                    testMenu(jsonObject);

                    XItem xItem = new XItem(
                            pages.get(i).moduleItems.get(j).getDrawableName(),
                            pages.get(i).moduleItems.get(j).getTitle(),
                            pages.get(i).moduleItems.get(j).getUri(),
                            pages.get(i).moduleItems.get(j).getPermission()
                    );

                    if (!TextUtils.isEmpty(pages.get(i).moduleItems.get(j).getPageName())) {
                        xItem.setPageName(pages.get(i).moduleItems.get(j).getPageName());
                    }

                    if (checkPermission(xItem)) {
                        if (!isOneAdd) {
                            data.add(item);
                            isOneAdd = true;
                        }
                        data.add(xItem);
                        if (xItem.getTitle().equals("非正常社会组织")){
                            // data.size() - 1 is the index just added; a header always sits
                            // somewhere before it, which removeModule relies on.
                            position = data.size() - 1;
                            isFzcshzz = true;
                        }
                    }
                }
            }
        }

        // Second pass: each header goes into type with its index in data, and every item's
        // position is the index of its section in type. For example, data [H0, a, b, H1, c] gives
        // type [H0→0, H1→3] and positions 0,0,0,1,1.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 1) {
                XItem item = new XItem(data.get(i).getTitle(), i);
                type.add(item);
            }
            data.get(i).setPosition(type.size() > 0 ? type.size() - 1 : 0);
        }

        // Copied into an effectively final local so the anonymous Observer can capture it.
        int finalPosition = position;

        if (isFzcshzz && position != -1) {
            interactor.switchValue("appWorkPllatSpeWorkFzcshzzSwitch")
                    .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                    .subscribe(new Observer<MobeiObj>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MobeiObj obj) {
                            // Only the exact string "false" hides the module; any other value,
                            // including null, keeps it.
                            if ("false".equals(obj.getPropertyValue())){
                                removeModule(data, type, finalPosition);
                            }
                            getViewer().onRequestTitles(type);
                            getViewer().onRequestModules(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed lookup hides the module too, so it is shown only when the
                            // switch is read and is not "false".
                            removeModule(data, type, finalPosition);
                            getViewer().onRequestTitles(type);
                            getViewer().onRequestModules(data);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {

            getViewer().onRequestTitles(type);
            getViewer().onRequestModules(data);
        }
    }

    /**
     * Removes the item at index and, if that leaves its header with no modules (followed by
     * another header or by the end), removes the header as well. It then rebuilds type and every
     * position the same way getFunctionModules does. Index must be at least 1, which holds because
     * a header is added before any module. For example, [H0, a, H1, x] with index 3 becomes [H0,
     * a] with type [H0→0].
     */
    private void removeModule(List<XItem> data, List<XItem> type, int index) {
        data.remove(index);
        if (data.get(index - 1).getType() == 1
                && (index == data.size() || data.get(index).getType() == 1)) {
            data.remove(index - 1);
        }
        type.clear();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 1) {
                type.add(new XItem(data.get(i).getTitle(), i));
            }
            data.get(i).setPosition(type.size() > 0 ? type.size() - 1 : 0);
        }
    }

    /**
     * Returns "1" for URIs carrying the h5 pop prefix and "0" otherwise; a null uri throws
     * NullPointerException.
     */
    private String getMenuIsRoute(String route){

        if (route.startsWith("h5/actualPop?from=pages")){
            return "1";
        }else {
            return "0";
        }
    }

    private String getMenuRoute(String route){

        if (route.startsWith("h5/actualPop?from=pages")){
           // replace drops every occurrence of the prefix, not only the leading one; the remainder
           // is sent as routeAddr.
           return route.replace("h5/actualPop?from=pages","");
        }else {
            return route;
        }
    }

    /**
     * Posts one menu record; the response is only logged and errors are swallowed, so a failure
     * here never changes the grid.
     */
    private void testMenu(JsonObject jsonObject){

        interactor.testAddMenu(jsonObject)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.getInstance().e(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.fillInStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
     *分类 0:责任工作 1:重点管控 2:专项工作 3:综合治理
     */
    private String getMenuType(String title){
        // The initial "3" is always overwritten: each case sets its code and any unlisted title
        // maps to an empty string. 一标三实 and 辅助应用 share code 2 with 专项工作, and 综治重点 and 综治考勤 share
        // code 3.
        String type = "3";
        switch (title){
            case "责任工作":
                type = "0";
                break;
            case "重点管控":
                type = "1";
                break;
            case "专项工作":
                type = "2";
                break;
            case "一标三实":
                type = "2";
                break;
            case "辅助应用":
                type = "2";
                break;
            case "综治重点":
                type = "3";
                break;
            case "综治考勤":
                type = "3";
                break;
            default:
                type = "";
                break;
        }
        return type;
    }

    /**
     * A module with no permission string is always shown; otherwise its comma-separated keys
     * decide. A string of only commas splits to an empty array and is allowed.
     */
    private boolean checkPermission(XItem item) {
        if (item.getPermission() == null || TextUtils.isEmpty(item.getPermission())) {
            return true;
        } else {
            String[] permissions = item.getPermission().split(",");
            if (permissions != null && permissions.length > 0) {
                return accessPermission(permissions);
            } else {
                return true;
            }
        }
    }

    /**
     * Every recognised key must pass: keys ending in "Local" go to LocalPermissionHelper, other
     * keys containing ":" go to NewSystemPermissionManager, and anything else is skipped. The
     * suffix is checked first, so "a:bLocal" counts as local. Each recognised key is checked even
     * after a failure. If every key is skipped the result is true; {"aLocal","x:y"} is true only
     * if both checks pass.
     */
    public boolean accessPermission(String permissions[]) {
        boolean result = true;
        for (String permission : permissions) {
            boolean temp;
            if (permission.endsWith("Local")) {
                temp = LocalPermissionHelper.accessPermission(permission);
            }else if (permission.contains(":")){
                temp = NewSystemPermissionManager.getInstance().accessPermission(permission);
            } else {
                continue;
            }
            result = result && temp;
        }
        return result;
    }
}
