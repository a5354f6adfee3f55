/*
 * Loads the contact lists for the dispatch view (type 1) and the grid view (type 0), the group
 * list, and SIP or fleet lookups for a contact. requestContact fetches one page. When the page is
 * not empty, it hands the rows to requestOnline, which asks for the online status of the whole
 * page in one call and then delivers the list. Empty pages are delivered directly. Online status
 * is matched to contacts by position, so it depends on the server answering in request order.
 * Every subscription attaches its Disposable to the presenter.
 */
package com.aldelin.cmm.app.pptp.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.pptp.provider.bll.interactor.ImpptpInteractor;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemContact;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemOnline;
import com.aldelin.cmm.app.pptp.provider.pojo.result.GroupInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfos;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;
import com.aldelin.cmm.app.pptp.ui.contract.ContactContract;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter extends BasePresenter<ContactContract.IContactViewer>
        implements ContactContract.IContactPresenter {
    private   ImpptpInteractor interactor   = new ImpptpInteractor();
    public ContactPresenter(ContactContract.IContactViewer viewer) { super(viewer); }
    /**
     * Dispatch pages hold 100 rows and grid pages 20, and the keyword is empty so the list is not
     * filtered.
     */
    @Override
    public void requestContact(int page,int type) {
        //type==1 调度，type==0 网格
        interactor.requestContactList(type,page,type==1?100:20,"")
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GridPage<ItemContact>>() {
                    @Override public void onSubscribe( Disposable d ) {attachDisposable(d);}
                    @Override public void onNext( GridPage<ItemContact> pptpBaseInfo ) {
                        if (pptpBaseInfo.getRows()!=null&&pptpBaseInfo.getRows().size()>0){
                            // Delivery is deferred to requestOnline, which calls the same viewer
                            // methods once the statuses arrive.
                            requestOnline(type, pptpBaseInfo.getRows(), (int) pptpBaseInfo.getTotal());
                        }else {
                            // For a type other than 0 or 1, the viewer receives no callback.
                            if( type == 1 )getViewer().onRequestDispatchSuccess(pptpBaseInfo.getRows());
                            else if( type == 0 )getViewer().onRequestGridSuccess(pptpBaseInfo.getRows(), (int) pptpBaseInfo.getTotal());
                        }
                    }
                    @Override public void onError( Throwable e ) {
                        // type tells the viewer which list failed. The dialog is cancelled here
                        // even though this method never shows it.
                        getViewer().onRequestFailed(e.getMessage(),type);
                        getViewer().cancelLoadingDialog();
                    }
                    @Override public void onComplete() {}
                });
    }

    @Override
    public void requestGroups() {
        interactor.requestGroupList(1)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GroupInfo>() {
                    @Override
                    public void onSubscribe( Disposable d ) {attachDisposable(d);}

                    @Override
                    public void onNext( GroupInfo groupListPptpBaseInfo ) {
                            // The viewer always gets a list, which is empty when the response
                            // failed or held no groups.
                            List<ItemContact> itemContactList = new ArrayList<>();
                            if(groupListPptpBaseInfo!=null&&groupListPptpBaseInfo.isSuccess()&&groupListPptpBaseInfo.getObj()!=null&&groupListPptpBaseInfo.getObj().size()>0){
                                for ( int i = 0; i < groupListPptpBaseInfo.getObj().size(); i++ ) {
                                    // Only the name and number come from the response; the other
                                    // constructor values are fixed. The id is then set separately
                                    // to the conversation id.
                                    ItemContact contact = new ItemContact(0,
                                            groupListPptpBaseInfo.getObj().get(i).getConversationName(),
                                            "",
                                            groupListPptpBaseInfo.getObj().get(i).getConversationNumber(),
                                            0,
                                            false);
                                    contact.setId(groupListPptpBaseInfo.getObj().get(i).getConversationId());
                                    itemContactList.add(contact);
                                }
                                getViewer().onRequestGroups(itemContactList);
                            }else {
                                getViewer().onRequestGroups(itemContactList);
                            }
                    }


                    @Override public void onComplete() {}
                    // Errors produce no viewer callback, so the group list is simply not updated.
                    @Override public void onError( Throwable e ) { }
                });
    }

    @Override
    public void requestSipInfo(int id) {
        getViewer().showLoadingDialog("");
        // requestSipInfo and requestFleet differ only in the interactor call, and both report just
        // the first SipInfo.
        interactor.requestSipUserInfo(id)
                .compose(RxCompat.doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<SipBaseInfos<SipInfo>>() {
                    @Override public void onSubscribe( Disposable d ) {attachDisposable(d);}
                    @Override public void onNext( SipBaseInfos<SipInfo> sipInfo ) {
                        if(sipInfo.getObj()!=null&&sipInfo.getObj().size()!=0){
                            getViewer().onRequestSipInfoSuccess(sipInfo.getObj().get(0));
                        }else {
                            getViewer().onRequestSipInfoFailed("用户未同步");
                        }
                    }
                    @Override public void onError( Throwable e ) {
                        getViewer().showToast(e.getMessage());
                    }
                    @Override public void onComplete() {}
                });
    }

    @Override
    public void requestFleet(String id) {
        getViewer().showLoadingDialog("");
        interactor.requestFleetId(id)
                .compose(RxCompat.doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<SipBaseInfos<SipInfo>>() {
                    @Override public void onSubscribe( Disposable d ) {attachDisposable(d);}
                    @Override public void onNext( SipBaseInfos<SipInfo> sipInfo ) {
                        if(sipInfo.getObj()!=null&&sipInfo.getObj().size()!=0){
                            getViewer().onRequestSipInfoSuccess(sipInfo.getObj().get(0));
                        }else {
                            getViewer().onRequestSipInfoFailed("用户未同步");
                        }
                    }
                    @Override public void onError( Throwable e ) {
                        getViewer().showToast(e.getMessage());
                    }
                    @Override public void onComplete() {}
                });
    }

    /**
     * 集中请求在线状态
     * @param type
     * @param itemContacts
     * @param total
     */
    @Override
    public void requestOnline(int type, List<ItemContact> itemContacts, int total){
        // Builds a comma-separated id list: grid rows contribute getId and dispatch rows
        // getUserId. For example, ids 5, 8 and 13 become "5,8,13", and an empty list gives "".
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<itemContacts.size();i++){
            if(stringBuffer.length()==0){
                stringBuffer.append(type==0?itemContacts.get(i).getId():itemContacts.get(i).getUserId());
            }else {
                stringBuffer.append(",");
                stringBuffer.append(type==0?itemContacts.get(i).getId():itemContacts.get(i).getUserId());
            }
        }
        interactor.requestOnline(type,stringBuffer.toString()).
        compose(RxCompat.doIoToMain(()->getViewer().cancelLoadingDialog())).
        subscribe(new Observer<SipBaseInfos<ItemOnline>>() {
            @Override
            public void onSubscribe(Disposable d) {
                attachDisposable(d);
            }
            @Override public void onNext( SipBaseInfos<ItemOnline> sipInfo ) {
                    // Statuses are copied index by index only when the counts match. On a
                    // mismatch, every contact keeps its previous online flag.
                    if(sipInfo.getObj()!=null&&sipInfo.getObj().size()==itemContacts.size()){
                        for(int i=0;i<itemContacts.size();i++){
                            // An isOnline value of 1 means online, and any other value means
                            // offline.
                            itemContacts.get(i).setOnLine(sipInfo.getObj().get(i).getIsOnline()==1?true:false);
                        }
                    }
                if( type == 1 )getViewer().
                onRequestDispatchSuccess(itemContacts);
                else if( type == 0 )getViewer(). 
                onRequestGridSuccess(itemContacts, total);
            }
            // On failure the contacts are still delivered, just without fresh online data, so the
            // list is not blocked by the status query.
            @Override public void onError( Throwable e ) {
                if( type == 1 )getViewer().onRequestDispatchSuccess(itemContacts);
                else if( type == 0 )getViewer().onRequestGridSuccess(itemContacts, total);
            }
            @Override public void onComplete() {}
        });
    }
}
