/*
 * Drives a unit editing screen: it loads a unit's type-specific details, saves an edited unit, and
 * builds the list of form fields for a chosen company type. Both network calls open a loading
 * dialog on the viewer, go through the single UnitInteractor, are composed with
 * RxCompat.doIoToMain together with an action that cancels that dialog, and report either success
 * or the error message back to the viewer. checkoutType picks one private builder per
 * CompanyTypeEnum value. Each builder appends InputBean entries keyed by TypeObj property names
 * and prefilled from the matching TypeObj getters. A remark field is then added to every list
 * before it is handed to onCheckoutType.
 */
package com.aldelin.cmm.app.newunit.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.PictrueResult;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newunit.provider.bll.interactor.UnitInteractor;
import com.aldelin.cmm.app.newunit.provider.pojo.TypeObj;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitParams;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitResult;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitVO;
import com.aldelin.cmm.app.newunit.provider.pojo.menu.CompanyTypeEnum;
import com.aldelin.cmm.app.newunit.ui.contract.UnitEditContract;
import com.aldelin.cmm.app.newunit.ui.widget.InputBean;
import com.aldelin.cmm.app.newunit.ui.widget.OptionBean;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputTypeEnum;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputVerifyEnum;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's presenter side. Every viewer call goes through getViewer(), which
 * relies on the viewer passed to the constructor and kept by BasePresenter.
 */
public class UnitEditPresneter extends BasePresenter<UnitEditContract.IUnitEditViewer> implements UnitEditContract.IUnitEditPresenter {


    /**
     * Created once in the constructor and shared by requestUnitDetail and requestUnitEdit. Apart
     * from this field the presenter keeps no state between calls.
     */
    private UnitInteractor interactor;

    /**
     * The viewer goes up to BasePresenter, and the interactor is built eagerly, so both request
     * methods can be called right after construction.
     */
    public UnitEditPresneter(UnitEditContract.IUnitEditViewer iUnitMainViewer) {
        super(iUnitMainViewer);
        interactor = new UnitInteractor();
    }

    /**
     * Fetches the full detail of one unit by id. On success it passes only the type-specific part
     * of the result to the viewer; on failure it passes the error message. The viewer must be able
     * to take a loading dialog, because one is opened before the request starts.
     */
    @Override
    public void requestUnitDetail(String unitId) {
        // Opened before the observable is built. It is closed only through the action given to
        // RxCompat.doIoToMain, so that compose step must stay in the chain for the dialog to be
        // dismissed.
        getViewer().showLoadingDialog("");
        // The action lambda reads getViewer() when it runs, not when the chain is built.
        interactor.queryUnitFullDetail(unitId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<UnitResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UnitResult unitResult) {
                        // Only getTypeResult() is forwarded. Any other data in UnitResult is
                        // dropped here.
                        getViewer().onRequestUnitDetailSuccess(unitResult.getTypeResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() can return null, so the viewer may receive null
                        // for exceptions that carry no message.
                        getViewer().onRequestUnitDetailFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wraps the base unit data, the type-specific object and the attached files into one
     * UnitParams and saves it through the interactor. The viewer is told about success or failure
     * with the same loading-dialog handling as requestUnitDetail.
     */
    @Override
    public void requestUnitEdit(UnitVO unitVO, TypeObj typeObj, List<PictrueResult> companyFiles) {
        // The three arguments are stored as given, with no null checks. Whatever the caller
        // passes, null included, is what savaUnit receives.
        UnitParams params = new UnitParams();
        params.setCompanyBaseVO(unitVO);
        params.setTypeObj(typeObj);
        params.setCompanyFiles(companyFiles);
        getViewer().showLoadingDialog("");
        // The save emits a String, and the dialog is dismissed through the same
        // RxCompat.doIoToMain action pattern as the detail request.
        interactor.savaUnit(params)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The emitted string is ignored. Success is signalled without any data,
                        // once per emission.
                        getViewer().onRequestUnitEditSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the detail request, the message passed on may be null.
                        getViewer().onRequestUnitEditFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the ordered list of input fields for the given company type, prefilled from typeObj.
     * It then delivers the list to the viewer in a single onCheckoutType call. The list order is
     * exactly the order in which the builders append.
     */
    @Override
    public void checkoutType(CompanyTypeEnum type, TypeObj typeObj) {
        // A null typeObj is replaced by a fresh TypeObj, so the builders can call its getters
        // without null checks. Fields then start with whatever a new TypeObj returns.
        if (typeObj == null) {
            typeObj = new TypeObj();
        }
        List<InputBean> list = new ArrayList<>();
        // Switching on a null enum throws NullPointerException. An enum value with no case below
        // adds no type-specific fields, so the list then holds only the remark.
        switch (type) {
            case PLACE_PUBLIC:
                addPlacePibliceDatas(list, typeObj);
                break;
            case PLACE_ENTERTAINMENT:
                addPlaceEntertainmentDatas(list, typeObj);
                break;
            case PLACE_TRAFFIC:
                addPlaceTrafficDatas(list, typeObj);
                break;
            case PLACE_BUSINESS:
                addPlaceBusinessDatas(list, typeObj);
                break;
            case PLACE_BAR:
                addPlaceBarDatas(list, typeObj);
                break;
            case PLACE_HOTEL:
                addPlaceHotelDatas(list, typeObj);
                break;
            case PLACE_RESTAURANT:
                addPlaceRestaurantDatas(list, typeObj);
                break;
            case PLACE_TRAVEL:
                addPlaceTravelDatas(list, typeObj);
                break;
            case PLACE_CONSTRUCTION:
                addPlaceConstructionDatas(list, typeObj);
                break;
            case PLACE_LOGISTICS:
                addPlaceLogisticsDatas(list, typeObj);
                break;
            case PLACE_PLACE_OTHER:
                addPlaceOtherDatas(list, typeObj);
                break;
            case COMPANY_GOVERNMENT:
                addGovernmentDatas(list, typeObj);
                break;
            case COMPANY_SCHOOL:
                addSchoolDatas(list, typeObj);
                break;
            case COMPANY_HOSPITAL:
                addHospitalDatas(list, typeObj);
                break;
            case COMPANY_DANGER:
                addDangerDatas(list, typeObj);
                break;
            case COMPANY_COMPANY_OTHER:
                addOtherDatas(list, typeObj);
                break;
        }
        // The remark field is added after every type's fields, so it always comes last. It is read
        // from typeObj like the others.
        InputBean remark = new InputBean("remark", "备注",
                typeObj.getRemark(), true);
        // Caps the remark at 200 characters. Other fields here get no explicit maximum length.
        remark.setMaxLength(200);
        list.add(remark);
        // The list is rebuilt on every call. Each type switch hands the viewer a new list, not a
        // change to the previous one.
        getViewer().onCheckoutType(list);
    }

    /**
     * Fields for the "other place" type are four contact fields, a two-option scale, party member
     * count, registered capital, and then the licence block. The result has the same keys and
     * order as addPlaceRestaurantDatas.
     */
    private void addPlaceOtherDatas(List<InputBean> list, TypeObj typeObj) {
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
        List<OptionBean> options = new ArrayList<>();
        // Option codes are strings stored under "scale": "0" means above designated size and "1"
        // means below. The same two codes are reused for scale in every type that has it.
        options.add(new OptionBean("规上企业", "0"));
        options.add(new OptionBean("规下企业", "1"));
        list.add(new InputBean("scale", "规模",
                typeObj.getScale(), options));
        list.add(new InputBean("partyMemberNum", "党员数",
                typeObj.getPartyMemberNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean("capitalNum", "注册资金（万元）",
                typeObj.getCapitalNum(), InputVerifyEnum.MONEY));
        // The RADIO input type is chosen through a separate constructor that takes the type first.
        // The other entries use constructors without a type, choosing behaviour by verify enum or
        // by an options list.
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));

    }

    /**
     * Logistics puts the brand and mode selectors first, followed only by the person in charge and
     * their mobile number. It has no landline, fax or licence fields.
     */
    private void addPlaceLogisticsDatas(List<InputBean> list, TypeObj typeObj) {
        List<OptionBean> options = new ArrayList<>();
        // Fifteen brand options coded "0" to "14" by position, with "14" as the catch-all "other".
        // A code stored under "brand" is only meaningful against this exact order.
        options.add(new OptionBean("中通", "0"));
        options.add(new OptionBean("申通", "1"));
        options.add(new OptionBean("圆通", "2"));
        options.add(new OptionBean("汇通", "3"));
        options.add(new OptionBean("国通", "4"));
        options.add(new OptionBean("韵达", "5"));
        options.add(new OptionBean("天天", "6"));
        options.add(new OptionBean("优速", "7"));
        options.add(new OptionBean("宅急送", "8"));
        options.add(new OptionBean("顺丰", "9"));
        options.add(new OptionBean("德邦", "10"));
        options.add(new OptionBean("龙邦", "11"));
        options.add(new OptionBean("全峰", "12"));
        options.add(new OptionBean("EMS", "13"));
        options.add(new OptionBean("其他", "14"));
        list.add(new InputBean("brand", "经营品牌",
                typeObj.getBrand(), options));
        List<OptionBean> options2 = new ArrayList<>();
        // Operating mode: "0" means independent and "1" means cooperative.
        options2.add(new OptionBean("独立营业", "0"));
        options2.add(new OptionBean("合作营业", "1"));

        list.add(new InputBean("mode", "经营方式",
                typeObj.getMode(), options2));
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
    }

    /**
     * Construction adds the contractor, start and end dates, and three measured quantities to the
     * contact fields. It has no scale or licence fields.
     */
    private void addPlaceConstructionDatas(List<InputBean> list, TypeObj typeObj) {
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
        list.add(new InputBean("constructionUnit", "施工单位",
                typeObj.getConstructionUnit()));
        // startDate and endDate are DATE-verified. The same keys are reused with other labels in
        // addOtherDatas, so they map to the same TypeObj properties.
        list.add(new InputBean("startDate", "施工开始日期",
                typeObj.getStartDate(), InputVerifyEnum.DATE));
        list.add(new InputBean("endDate", "施工结束日期",
                typeObj.getEndDate(), InputVerifyEnum.DATE));
        list.add(new InputBean("constructionAreaNum", "施工面积（㎡）",
                typeObj.getConstructionAreaNum(), InputVerifyEnum.NUMBER));
        list.add(new InputBean("digAreaNum", "施工挖方量（m³）",
                typeObj.getDigAreaNum(), InputVerifyEnum.NUMBER));
        list.add(new InputBean("fillAreaNum", "施工填方量（m³）",
                typeObj.getFillAreaNum(), InputVerifyEnum.NUMBER));
    }

    /**
     * Travel places get only the four common contact fields: person in charge, mobile, landline
     * and fax.
     */
    private void addPlaceTravelDatas(List<InputBean> list, TypeObj typeObj) {
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
    }

    /**
     * Restaurants have the same fields in the same order as addPlaceOtherDatas, so a change to one
     * does not change the other.
     */
    private void addPlaceRestaurantDatas(List<InputBean> list, TypeObj typeObj) {
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
        List<OptionBean> options = new ArrayList<>();
        options.add(new OptionBean("规上企业", "0"));
        options.add(new OptionBean("规下企业", "1"));
        list.add(new InputBean("scale", "规模",
                typeObj.getScale(), options));
        list.add(new InputBean("partyMemberNum", "党员数",
                typeObj.getPartyMemberNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean("capitalNum", "注册资金（万元）",
                typeObj.getCapitalNum(), InputVerifyEnum.MONEY));
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));

    }

    /**
     * Hotels get the contact fields and the licence block (isPassportPhoto, licensingStatus,
     * licensingNo, orgNo), with no scale or capital fields.
     */
    private void addPlaceHotelDatas(List<InputBean> list, TypeObj typeObj) {
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));
    }

    /**
     * The bar type has the longest list. It holds contact fields, area and police station, network
     * access details, scale/party/capital, the licence block, and four extra licence numbers at
     * the end.
     */
    private void addPlaceBarDatas(List<InputBean> list, TypeObj typeObj) {
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
        list.add(new InputBean("areaNum", "面积（㎡）",
                typeObj.getAreaNum(), InputVerifyEnum.NUMBER));
        list.add(new InputBean("policeStation", "所在派出所",
                typeObj.getPoliceStation()));
        list.add(new InputBean("broadband", "宽带服务接入商",
                typeObj.getBroadband()));
        list.add(new InputBean("ip", "现使用IP",
                typeObj.getIp()));
        // Only the PC count is INTEGER-verified. The temporary card count below has no verify
        // enum.
        list.add(new InputBean("pcNum", "电脑台数",
                typeObj.getPcNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean("accessMode", "接入方式",
                typeObj.getAccessMode()));
        list.add(new InputBean("temporaryNum", "临时上网卡数",
                typeObj.getTemporaryNum()));
        List<OptionBean> options = new ArrayList<>();
        options.add(new OptionBean("规上企业", "0"));
        options.add(new OptionBean("规下企业", "1"));
        list.add(new InputBean("scale", "规模",
                typeObj.getScale(), options));
        list.add(new InputBean("partyMemberNum", "党员数",
                typeObj.getPartyMemberNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean("capitalNum", "注册资金（万元）",
                typeObj.getCapitalNum(), InputVerifyEnum.MONEY));
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));

        // These four licence and permit numbers come after orgNo, so the generic licence block
        // sits in the middle of the bar list, not at its end.
        list.add(new InputBean("businessLicense", "网络文化经营许可证号",
                typeObj.getBusinessLicense()));
        list.add(new InputBean("securityLicense", "网络安全审核意见书号",
                typeObj.getSecurityLicense()));
        list.add(new InputBean("fireLicense", "消防审核意见书号",
                typeObj.getFireLicense()));
        list.add(new InputBean("barNo", "网吧编号",
                typeObj.getBarNo()));
    }

    /**
     * Business places add an access port, a cloakroom radio and two areas between the contact
     * fields and the scale/party/capital/licence tail.
     */
    private void addPlaceBusinessDatas(List<InputBean> list, TypeObj typeObj) {
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
        list.add(new InputBean("accessPort", "通道口",
                typeObj.getAccessPort()));
        // The cloakroom field is a RADIO input, like isPassportPhoto.
        list.add(new InputBean(InputTypeEnum.RADIO, "cloakroom", "小件寄存处",
                typeObj.getCloakroom()));
        // allAreaNum is the total area and areaNum the business area. The areaNum key is labelled
        // plain "area" in the public and bar builders.
        list.add(new InputBean("allAreaNum", "总面积（㎡）",
                typeObj.getAllAreaNum(), InputVerifyEnum.NUMBER));
        list.add(new InputBean("areaNum", "营业面积（㎡）",
                typeObj.getAreaNum(), InputVerifyEnum.NUMBER));
        List<OptionBean> options = new ArrayList<>();
        options.add(new OptionBean("规上企业", "0"));
        options.add(new OptionBean("规下企业", "1"));
        list.add(new InputBean("scale", "规模",
                typeObj.getScale(), options));
        list.add(new InputBean("partyMemberNum", "党员数",
                typeObj.getPartyMemberNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean("capitalNum", "注册资金（万元）",
                typeObj.getCapitalNum(), InputVerifyEnum.MONEY));
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));

    }

    /**
     * Entertainment is the public-place field set with the licence block appended. Changing
     * addPlacePibliceDatas therefore also changes this type and the traffic type.
     */
    private void addPlaceEntertainmentDatas(List<InputBean> list, TypeObj typeObj) {
        addPlacePibliceDatas(list, typeObj);
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));

    }

    /**
     * Traffic places reuse the public-place fields unchanged.
     */
    private void addPlaceTrafficDatas(List<InputBean> list, TypeObj typeObj) {
        addPlacePibliceDatas(list, typeObj);
    }

    /**
     * Base set for public, traffic and entertainment places: the four contact fields, then the
     * supervising unit and the area.
     */
    private void addPlacePibliceDatas(List<InputBean> list, TypeObj typeObj) {

        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
        list.add(new InputBean("manageDepartment", "主管单位",
                typeObj.getManageDepartment()));
        list.add(new InputBean("areaNum", "面积（㎡）",
                typeObj.getAreaNum(), InputVerifyEnum.NUMBER));

    }

    /**
     * Builds the "other company" form. It holds contact fields, registration data, three option
     * selectors, scale and party count, and the licence block. Unlike the other company builders
     * it has no capitalNum field.
     */
    private void addOtherDatas(List<InputBean> list, TypeObj typeObj) {
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));

        // Uses the key "capitalsNum", not the "capitalNum" used elsewhere, so it reads and writes
        // a different TypeObj property.
        list.add(new InputBean("capitalsNum", "注册资本（万元）",
                typeObj.getCapitalsNum(), InputVerifyEnum.MONEY));
        List<OptionBean> options = new ArrayList<>();
        // Economic nature codes "0" to "5" by position. The same "nature" key carries different
        // code sets for hospitals and schools, so a stored code is read against the type it was
        // saved under.
        options.add(new OptionBean("非公司企业法人", "0"));
        options.add(new OptionBean("有限责任公司", "1"));
        options.add(new OptionBean("股份有限责任公司", "2"));
        options.add(new OptionBean("个体工商户", "3"));
        options.add(new OptionBean("私营独资企业", "4"));
        options.add(new OptionBean("私营合伙企业", "5"));

        list.add(new InputBean("nature", "经济性质",
                typeObj.getNature(), options));
        // options2 stays empty here and is filled just before the scale field is added, so scale
        // still gets the two standard options.
        List<OptionBean> options2 = new ArrayList<>();
        // Here startDate and endDate mean the registration date and the validity end date. The
        // keys are the same as the construction dates.
        list.add(new InputBean("startDate", "注册日期",
                typeObj.getStartDate(), InputVerifyEnum.DATE));
        list.add(new InputBean("endDate", "有效期至",
                typeObj.getEndDate(), InputVerifyEnum.DATE));
        list.add(new InputBean("businessScope", "经营范围",
                typeObj.getBusinessScope()));
        list.add(new InputBean("address", "注册地址",
                typeObj.getAddress()));
        list.add(new InputBean("employmentNum", "从业人数",
                typeObj.getEmploymentNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean("competentDepartment", "主管部门",
                typeObj.getCompetentDepartment()));
        List<OptionBean> options3 = new ArrayList<>();
        // Management level codes: "0" is A, "1" is B, "2" is C.
        options3.add(new OptionBean("A级", "0"));
        options3.add(new OptionBean("B级", "1"));
        options3.add(new OptionBean("C级", "2"));
        list.add(new InputBean("manageLevel", "管理等级",
                typeObj.getManageLevel(), options3));
        // Same manageDepartment key that the public-place builder labels as the supervising unit.
        list.add(new InputBean("manageDepartment", "管理部门",
                typeObj.getManageDepartment()));

        List<OptionBean> options4 = new ArrayList<>();
        // Fire level codes "0" to "3" stand for levels one to four.
        options4.add(new OptionBean("一级", "0"));
        options4.add(new OptionBean("二级", "1"));
        options4.add(new OptionBean("三级", "2"));
        options4.add(new OptionBean("四级", "3"));
        list.add(new InputBean("fireLevel", "消防等级",
                typeObj.getFireLevel(), options4));
        // Filling options2 here, after the other fields, does not change the field order. Only the
        // position of the list.add call below matters.
        options2.add(new OptionBean("规上企业", "0"));
        options2.add(new OptionBean("规下企业", "1"));
        list.add(new InputBean("scale", "规模",
                typeObj.getScale(), options2));
        list.add(new InputBean("partyMemberNum", "党员数",
                typeObj.getPartyMemberNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));
    }

    /**
     * Hazardous-goods companies add storage equipment, licence scope, goods type and goods fax to
     * the contact fields, followed by the standard scale/party/capital/licence tail.
     */
    private void addDangerDatas(List<InputBean> list, TypeObj typeObj) {

        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));

        list.add(new InputBean("equipment", "存储设备",
                typeObj.getEquipment()));
        list.add(new InputBean("scopeLicense", "副本许可范围",
                typeObj.getScopeLicense()));
        list.add(new InputBean("goodsType", "货物类别",
                typeObj.getGoodsType()));
        // goodsFax is plain text with no verify enum, like the ordinary fax field.
        list.add(new InputBean("goodsFax", "货物传真号码",
                typeObj.getGoodsFax()));
        List<OptionBean> options = new ArrayList<>();
        options.add(new OptionBean("规上企业", "0"));
        options.add(new OptionBean("规下企业", "1"));
        list.add(new InputBean("scale", "规模",
                typeObj.getScale(), options));
        list.add(new InputBean("partyMemberNum", "党员数",
                typeObj.getPartyMemberNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean("capitalNum", "注册资金（万元）",
                typeObj.getCapitalNum(), InputVerifyEnum.MONEY));
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));
    }

    /**
     * Hospitals add an email field, a nature selector and the owning unit to the contact fields,
     * then the standard scale/party/capital/licence tail. The options list is created at the top
     * but filled only after the email field.
     */
    private void addHospitalDatas(List<InputBean> list, TypeObj typeObj) {
        List<OptionBean> options = new ArrayList<>();
        list.add(new InputBean("leaderName", "负责人",
                typeObj.getLeaderName()));
        list.add(new InputBean("leaderPhone", "联系手机",
                typeObj.getLeaderPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
        // The only EMAIL-verified field in these builders.
        list.add(new InputBean("email", "电子邮箱",
                typeObj.getEmail(), InputVerifyEnum.EMAIL));

        // Hospital nature codes "0" to "4", ending with "other".
        options.add(new OptionBean("公办", "0"));
        options.add(new OptionBean("民办", "1"));
        options.add(new OptionBean("合资", "2"));
        options.add(new OptionBean("外资", "3"));
        options.add(new OptionBean("其他", "4"));
        list.add(new InputBean("nature", "医院性质",
                typeObj.getNature(), options));
        list.add(new InputBean("unit", "所属单位",
                typeObj.getUnit()));
        List<OptionBean> options2 = new ArrayList<>();
        options2.add(new OptionBean("规上企业", "0"));
        options2.add(new OptionBean("规下企业", "1"));
        list.add(new InputBean("scale", "规模",
                typeObj.getScale(), options2));
        list.add(new InputBean("partyMemberNum", "党员数",
                typeObj.getPartyMemberNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean("capitalNum", "注册资金（万元）",
                typeObj.getCapitalNum(), InputVerifyEnum.MONEY));
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));

    }

    /**
     * Government units get only a phone and a fax field, with no person in charge, scale or
     * licence fields.
     */
    private void addGovernmentDatas(List<InputBean> list, TypeObj typeObj) {
        // Uses the key "phone", not "telephone", although it is TELEPHONE-verified like the
        // landline fields elsewhere.
        list.add(new InputBean("phone", "联系电话",
                typeObj.getPhone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
    }

    /**
     * Schools use principal keys in place of the leader keys, and add a vice principal, nature,
     * English name, website, surroundings, staff and student counts, and a licence block.
     */
    private void addSchoolDatas(List<InputBean> list, TypeObj typeObj) {
        // School nature codes: "0" public, "1" private, "2" other. This is a three-entry set,
        // unlike the hospital one.
        List<OptionBean> enums = new ArrayList<>();
        enums.add(new OptionBean("公办", "0"));
        enums.add(new OptionBean("民办", "1"));
        enums.add(new OptionBean("其他", "2"));
        // principalName and principalPhone replace leaderName and leaderPhone, so a school's
        // contact is stored under different TypeObj properties.
        list.add(new InputBean("principalName", "校长",
                typeObj.getPrincipalName()));
        list.add(new InputBean("principalPhone", "联系手机",
                typeObj.getPrincipalPhone(), InputVerifyEnum.MOBILEPHONE));
        list.add(new InputBean("telephone", "联系固话",
                typeObj.getTelephone(), InputVerifyEnum.TELEPHONE));
        list.add(new InputBean("fax", "传真号码",
                typeObj.getFax()));
        list.add(new InputBean("vicePrincipalName", "副校长",
                typeObj.getVicePrincipalName()));
        list.add(new InputBean("nature", "学校性质",
                typeObj.getNature(), enums));
        list.add(new InputBean("ename", "学校英文名称",
                typeObj.getEname()));
        list.add(new InputBean("officialWebsite", "学校网址",
                typeObj.getOfficialWebsite()));
        list.add(new InputBean("aroundSchool", "周边情况",
                typeObj.getAroundSchool()));

        // orgNo comes before the head counts here, so the licence fields at the end stop at
        // licensingNo and orgNo is not added twice.
        list.add(new InputBean("orgNo", "组织机构代码",
                typeObj.getOrgNo()));
        list.add(new InputBean("facultyNum", "教职工人数",
                typeObj.getFacultyNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean("studentNum", "学生人数",
                typeObj.getStudentNum(), InputVerifyEnum.INTEGER));
        list.add(new InputBean(InputTypeEnum.RADIO, "isPassportPhoto", "是否有证照",
                typeObj.getIsPassportPhoto()));
        list.add(new InputBean("licensingStatus", "持照情况",
                typeObj.getLicensingStatus()));
        list.add(new InputBean("licensingNo", "证件号码",
                typeObj.getLicensingNo()));
    }
}
