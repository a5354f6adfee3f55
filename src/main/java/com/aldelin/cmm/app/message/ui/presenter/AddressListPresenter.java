/*
 * Supplies the contact-list screen with two kinds of data. Recent contacts are read synchronously
 * from shared preferences and handed straight to the viewer as a single page. The linkman query
 * first checks the workContactManagement permission and builds a form map from the cached member's
 * organization. It then fetches a page through LinkmanInteractor composed with
 * RxCompat.doIoToMain. Each returned row gets a tone-free pinyin spelling of its name, and the
 * page is re-sorted by that spelling before the viewer sees it.
 */
package com.aldelin.cmm.app.message.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.im.letterbar.PinyinFormat;
import com.aldelin.cmm.app.im.letterbar.PinyinHelper;
import com.aldelin.cmm.app.message.provider.bll.interactor.LinkmanInteractor;
import com.aldelin.cmm.app.message.provider.bll.tools.NearContactSharedPreferences;
import com.aldelin.cmm.app.message.ui.contract.AddressListContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListPresenter extends BasePresenter<AddressListContract.IAddressListViewer> implements AddressListContract.IAddressListPresenter {

    /**
     * Created once per presenter from InteractorFactory and reused by every linkman request.
     */
    private LinkmanInteractor interactor;

    public AddressListPresenter(AddressListContract.IAddressListViewer viewer) {
        super(viewer);
        interactor = InteractorFactory.getInstance().create(LinkmanInteractor.class);
    }

    @Override
    public void requestLately() {
        // Copies the stored contacts into a new list, so the GridPage wraps its own list rather
        // than the one the preferences store returned; the result is delivered at once, without
        // paging.
        List<WorkContacter> contacterList = new ArrayList<>();
        List<WorkContacter> list = NearContactSharedPreferences.getInstance(FrameworkAppContext.getContext()).getNearContacts();
        contacterList.addAll(list);
        getViewer().onRequestListSuccess(new GridPage<>(contacterList));
    }

    @Override
    public void requestLinkman(final int page, Organization organization) {
        // Without the permission, only a tip is shown and the method returns, so the viewer gets
        // neither a success callback nor a failure callback.
        if (!MemberCache.accessPermission(PermissionKey.workContactManagement)) {
            Tip.show("您没有查看权限，请联系管理员！", true);
            return;
        }
        Map<String, String> queryData = new HashMap<>();
        Organization org;
        // The organization filter comes from the cached logged-in user; when no user is cached, a
        // new empty Organization is used instead.
        if (MemberCache.getInstance().userNotEmpty()) {
            org = MemberCache.getInstance().getMember().getUser().getOrganization();
        } else {
            org = new Organization();
        }
        if (org != null) {
            queryData.put("contacterVo.organization.id", org.getId().toString());
            queryData.put("isHasOrganition", "true");
            queryData.put("contacterVo.organization.orgInternalCode", org.getOrgInternalCode());
        }
        // Pages by the caller's page number at 100 rows per page, ordered by id descending on the
        // server; for example, page 2 sends page=2, rows=100, sidx=id and sord=desc.
        queryData.put("page", "" + page);
        queryData.put("sidx", "id");
        queryData.put("sord", "desc");
        queryData.put("rows", "100");

        interactor.requestLinkman(queryData)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GridPage<WorkContacter>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<WorkContacter> gridPage) {
                        if (gridPage != null) {
                            List<WorkContacter> contactorList = new ArrayList<>();
                            // The server's id order is replaced by a pinyin order: each name is
                            // first spelled out, then the rows are sorted by that string.
                            // String.compareTo compares char codes, so a '#' fallback sorts ahead
                            // of any spelling that starts with a letter, e.g. '#' before 'li...'
                            // before 'zhang...'.
                            contactorList.addAll(setFullPinyin(gridPage.getRows()));
                            // 排序 sort(list集合,重新compare方法)
                            Collections.sort(contactorList, new Comparator<WorkContacter>() {
                                @Override
                                public int compare(WorkContacter lhs, WorkContacter rhs) {
                                    return lhs.getFullPinyin().compareTo(rhs.getFullPinyin());
                                }
                            });
                            gridPage.setRows(contactorList);
                        }
                        // A null page skips the sorting and is passed to the viewer as null.
                        getViewer().onRequestListSuccess(gridPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's message reaches the viewer, and that message can be
                        // null.
                        getViewer().onRequestListFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 设置全拼
     */
    List<WorkContacter> setFullPinyin(List<WorkContacter> rows){
        // Rows are updated in place and collected into a new list in their original order, so
        // callers get the same objects back with fullPinyin set.
        List<WorkContacter> contacters = new ArrayList<>();
        for(WorkContacter row:rows){
            String fullPinyin ;
            try {
                // Joins syllables with an empty separator and no tone marks; if the conversion
                // throws, the row falls back to '#' so the later sort still has a non-null key.
                fullPinyin = PinyinHelper.getInstance(FrameworkAppContext.getContext()).convertToPinyinString(row.getName(), "", PinyinFormat.WITHOUT_TONE);
                row.setFullPinyin(fullPinyin);
            }catch(Exception e){
                e.printStackTrace();
                row.setFullPinyin("#");
            }
            contacters.add(row);
        }
        return contacters;
    }
}
