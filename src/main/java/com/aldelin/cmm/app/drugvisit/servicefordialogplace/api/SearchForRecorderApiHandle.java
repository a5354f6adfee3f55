/*
 * Runs the service-member lookup and reshapes its result into a GridPage that holds every row on
 * one page. getRecorderList executes the call synchronously on the calling thread and returns null
 * when the body is null or an IOException occurs. Otherwise it passes the list to
 * getServiceMember, which splits each "id-name" value into a ServiceRecordRelyMember. Two more
 * converters build the same fixed one-page GridPage from house records or population records.
 */
package com.aldelin.cmm.app.drugvisit.servicefordialogplace.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.drugvisit.servicefordialogplace.ServiceRecordRelyMember;
import com.aldelin.cmm.app.drugvisit.servicefordialogplace.ServiceRecordRelyObject;
import com.aldelin.cmm.app.drugvisit.servicefordialogplace.bean.PopulationMember;
import com.aldelin.cmm.app.drugvisit.servicefordialogplace.bean.ServiceMember;
import com.aldelin.cmm.lib.framework.member.model.HouseLivingPopulationInfo;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchForRecorderApiHandle extends ApiHandle<SearchForRecorderApi> {
    public SearchForRecorderApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 获取业务端信息 兼容所有人员
     */
    public GridPage<Object> getRecorderList(Map<String, String> parms) {

        try {
            // execute() blocks until the response arrives, so callers must run this off the UI
            // thread. body() is null for a non-success HTTP status as well as for an empty body.
            List<ServiceMember> list = getApi().getServiceMemberList(parms).execute().body();
            if (list == null) {
                return null;
            }
            return getServiceMember(list);
        } catch (IOException e) {
            e.printStackTrace();
            // A network failure and a null body both give null, so callers cannot tell them apart.
            return null;
        }

    }

    /**
     * 转换为房屋
     */
    private GridPage getHouseMember(List<HouseLivingPopulationInfo> houseLivingPopulationInfos) {
        GridPage gridPage = new GridPage();
        // 设置total和page
        gridPage.setTotal(1L);
        // Total is fixed at 1 and page at 0 whatever the row count, so the list always counts as
        // one complete page.
        gridPage.setPage(0L);
        List rows = new ArrayList();
        for (HouseLivingPopulationInfo houseLivingPopulationInfo : houseLivingPopulationInfos) {
            rows.add(houseLivingPopulationInfo);
        }
        gridPage.setRows(rows);
        return gridPage;
    }

    /**
     * 转换为人口信息
     */
    private GridPage getPopulationMember(List<PopulationMember> populationInfos) {
        GridPage gridPage = new GridPage();
        // 设置total和page
        gridPage.setTotal(1L);
        gridPage.setPage(0L);
        List rows = new ArrayList();
        for (PopulationMember populationInfoModel : populationInfos) {
            ServiceRecordRelyObject serviceRecordRelyObject = new ServiceRecordRelyObject();
            // The display name falls back in order: location name, then person name, then house
            // address. For example, a null location name with the name "abc" gives "abc".
            serviceRecordRelyObject.setObjectName(populationInfoModel.getLocationName() == null ?
                    populationInfoModel.getName() == null ? populationInfoModel.getHouseAddress() : populationInfoModel.getName() : populationInfoModel.getLocationName());
            serviceRecordRelyObject.setObjectType(populationInfoModel.getObjectType());
            serviceRecordRelyObject.setObjectId(populationInfoModel.getObjectId());
            rows.add(serviceRecordRelyObject);
        }

        gridPage.setRows(rows);
        return gridPage;
    }

    /**
     * 获取业务端所有人员
     *
     * @param serviceMembers 业务端所有人员
     * @return 人员列表
     */
    private GridPage getServiceMember(List<ServiceMember> serviceMembers) {
        GridPage gridPage = new GridPage();
        // 设置total和page
        gridPage.setTotal(1L);
        gridPage.setPage(0L);
        List rows = new ArrayList();
        for (ServiceMember populationMember : serviceMembers) {
            ServiceRecordRelyMember serviceRecordRelyMember = new ServiceRecordRelyMember();
            String all = populationMember.getValue();
            // 格式为 "id-名字"
            String[] splits = all.split("-");
            serviceRecordRelyMember.setMemberId(Long.valueOf(splits[0]));
            serviceRecordRelyMember.setMemberName(splits[1]);
            rows.add(serviceRecordRelyMember);
        }
        gridPage.setRows(rows);
        return gridPage;
    }
}
