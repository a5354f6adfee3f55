/*
 * Runs one of three recorder search requests synchronously and wraps the decoded list in a
 * GridPage of plain objects for a picker. getRecorderList picks the endpoint by SelectType, and
 * one converter per type builds the rows. House population infos are passed through unchanged,
 * population members become ServiceRecordRelyObject entries and service members become
 * ServiceRecordRelyMember entries. Every page built here reports total 1 and page 0, so the whole
 * result is one page. A null response body, an unmatched type or an IOException yields null.
 */
package com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordRelyMember;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordRelyObject;
import com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.SelectType;
import com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.bean.PopulationMember;
import com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.bean.ServiceMember;
import com.aldelin.cmm.lib.framework.member.model.HouseLivingPopulationInfo;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchForRecorderApiHandle extends ApiHandle<SearchForRecorderApi> {
    public SearchForRecorderApiHandle(AppCompatActivity context) {
        super(context);
    }


    /**
     * Blocks the calling thread on execute(). Retrofit's body() is null for a non-successful
     * response, so an error status also ends as a null page, and callers must handle null.
     */
    public GridPage<Object> getRecorderList(Map<String, String> data, SelectType selectType) {
        try {
            switch (selectType) {
                case select_person:
                    return getServiceMember(getApi().getServiceMemberList(data).execute().body());
                case select_object:
                    return getPopulationMember(getApi().getPopulationMemberList(data).execute().body());
                case select_tenement:
                    return getHouseMember(getApi().getNotLivingPopulationInfoList(data).execute().body());
                default:
                    return null;
            }

        } catch (IOException e) {
            // The exception is only printed, and control falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    private GridPage<Object> getHouseMember(List<HouseLivingPopulationInfo> houseLivingPopulationInfoList) {
        if (houseLivingPopulationInfoList == null) {
            return null;
        }
        GridPage<Object> gridPage = new GridPage<>();
        // Total and page are fixed at 1 and 0 no matter how many rows follow, and the same holds
        // in the other two converters.
        gridPage.setTotal(1L);
        gridPage.setPage(0L);
        List<Object> list = new ArrayList<>();
        // Rows are copied one by one into a List of Object because GridPage is typed on Object,
        // not on the info type.
        for (HouseLivingPopulationInfo info : houseLivingPopulationInfoList) {
            list.add(info);
        }
        gridPage.setRows(list);

        return gridPage;
    }

    private GridPage<Object> getPopulationMember(List<PopulationMember> data) {
        if (data == null) {
            return null;
        }

        GridPage<Object> gridPage = new GridPage<>();
        gridPage.setTotal(1L);
        gridPage.setPage(0L);
        List<Object> list = new ArrayList<>();
        for (PopulationMember member : data) {
            ServiceRecordRelyObject relyObject = new ServiceRecordRelyObject();
            // The display name falls back in order: location name, then person name, then house
            // address. For example, a member with a null location name and a null name is shown by
            // its house address.
            relyObject.setObjectName(member.getLocationName() == null ?
                    (member.getName() == null ? member.getHouseAddress() : member.getName())
                    : member.getLocationName());
            // Type and id are copied as they are, so the selected row can be traced back to its
            // source object.
            relyObject.setObjectType(member.getObjectType());
            relyObject.setObjectId(member.getObjectId());
            list.add(relyObject);
        }

        gridPage.setRows(list);

        return gridPage;
    }

    private GridPage<Object> getServiceMember(List<ServiceMember> data) {
        if (data == null) {
            return null;
        }
        GridPage<Object> gridPage = new GridPage<>();
        gridPage.setTotal(1L);
        gridPage.setPage(0L);
        List<Object> list = new ArrayList<>();
        for (ServiceMember member : data) {
            ServiceRecordRelyMember relyMember = new ServiceRecordRelyMember();
            // The value has the form "id-name". For example, "12-Team A" gives id 12 and name
            // "Team A". The split breaks only on the first hyphen, so a name containing "-" is kept
            // whole.
            String strs[] = member.getValue().split("-", 2);
            // The value needs a hyphen with a number before it, otherwise Long.valueOf or strs[1]
            // throws a runtime exception. getRecorderList catches only IOException, so that
            // exception reaches its caller.
            relyMember.setMemberId(Long.valueOf(strs[0]));
            relyMember.setMemberName(strs[1]);
            list.add(relyMember);
        }

        gridPage.setRows(list);

        return gridPage;
    }
}
