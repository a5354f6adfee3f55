/*
 * Keeps a fixed list of 23 Count rows, built in init, and fills in their values from three
 * repository queries. The setters write by list index, so the order built in init must match the
 * indices they use. queryAllCount changes the Count objects in place, then posts the same list
 * again so that observers redraw.
 */
package com.aldelin.cmm.module.home.ui.fragment

import androidx.lifecycle.MutableLiveData
import com.dortania.cmm.lib.frame.base.XViewModel
import com.aldelin.cmm.module.home.logic.network.HomeRepository
import com.aldelin.cmm.module.home.logic.pojo.Count
import com.aldelin.cmm.module.home.logic.pojo.InfoCount
import com.aldelin.cmm.module.home.logic.pojo.TaskCount
import com.aldelin.cmm.module.home.logic.pojo.WorkCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountViewModel(private val repository: HomeRepository) : XViewModel() {
    val countDatas = MutableLiveData<List<Count>>()

    init {
        // Every row starts at "0", so the list can be drawn before any query returns. The first
        // argument groups the rows: 0 for the headers at indices 0 and 8, then 1 for indices 1 to
        // 7, 2 for 9 to 19 and 3 for 20 to 22.
        countDatas.value = mutableListOf<Count>().apply {


            add(Count(0, "网格信息统计", "0"))
            add(Count(1, "人口", "0", "/population/list", "icon_population"))
            add(Count(1, "重点人员", "0", "/special/list", "icon_key"))
            add(Count(1, "地址", "0", "/address/plotList", "icon_address"))
            add(Count(1, "房屋", "0", "/house/houseList?type=1", "icon_house"))
            add(Count(1, "出租屋", "0", "/house/houseList?type=2", "icon_house_rental"))
            add(Count(1, "单位", "0", "/placemanage/placeList?type=0", "icon_unit"))
            add(Count(1, "场所", "0", "/placemanage/placeList?type=1", "icon_place"))
            add(Count(0, "本月工作统计", "0"))
            add(Count(2, "事件上报", "0", "/hooks/event/list"))
            add(Count(2, "地址信息维护", "0", "/address/plotList"))
            add(Count(2, "事件处理", "0", "/hooks/event/list"))
            add(Count(2, "房屋信息维护", "0", "/house/houseList?type=1"))
            add(Count(2, "宣传教育", "0", "/hooks/publicity/list"))
            add(Count(2, "人口信息维护", "0", "/population/list"))
            add(Count(2, "法院协执", "0", "/task/assist"))
            add(Count(2, "单位信息维护", "0", "/placemanage/placeList?type=0"))
            add(Count(2, "医保协助", "0", "/hooks/medicare/task/list"))
            add(Count(2, "场所信息维护", "0", "/placemanage/placeList?type=1"))
            add(Count(2, "事件线索处理", "0", "/microconn/list"))
            add(Count(3, "重点人员走访", "0", "/visit/visitList", waitValue = "0"))
            add(Count(3, "出租屋走访", "0", "/visit/visitList?executeType=1", waitValue = "0"))
            add(Count(3, "消防排查", "0", "/firecontrol/task/list", waitValue = "0"))
        }
    }

    /**
     * Writes the seven info counts into indices 1 to 7 by position. It does nothing when datas is
     * null.
     */
    private fun setInfoData(infoCount: InfoCount, datas: List<Count>?) {
        datas?.apply {
            this[1].value = infoCount.popNum.toString()
            this[2].value = infoCount.specialNum.toString()
            this[3].value = infoCount.reqNum.toString()
            this[4].value = infoCount.houseNum.toString()
            this[5].value = infoCount.houseRentNum.toString()
            this[6].value = infoCount.companyNum.toString()
            this[7].value = infoCount.placeNum.toString()
        }

    }

    /**
     * Fills indices 9 to 19 in the order the rows were added; index 19 takes lightNum.
     */
    private fun setWorkData(workCount: WorkCount, datas: List<Count>?) {
        datas?.apply {
            this[9].value = workCount.issueReportNum.toString()
            this[10].value = workCount.addressNum.toString()
            this[11].value = workCount.issueDelNum.toString()
            this[12].value = workCount.houseNum.toString()
            this[13].value = workCount.pubEduNum.toString()
            this[14].value = workCount.popNum.toString()
            this[15].value = workCount.courtNum.toString()
            this[16].value = workCount.companyNum.toString()
            this[17].value = workCount.medicalNum.toString()
            this[18].value = workCount.placeNum.toString()
            this[19].value = workCount.lightNum.toString()
        }

    }

    /**
     * value holds the finished count and waitValue holds what remains. For example, total 10 and
     * finish 4 give value "4" and waitValue "6".
     */
    private fun setTaskData(taskCount: TaskCount, datas: List<Count>?) {
        datas?.apply {
            this[20].value = taskCount.personnel.finish.toString()
            this[20].waitValue = (taskCount.personnel.total - taskCount.personnel.finish).toString()
            this[21].value = taskCount.house.finish.toString()
            this[21].waitValue = (taskCount.house.total - taskCount.house.finish).toString()
            this[22].value = taskCount.fireFighting.finish.toString()
            this[22].waitValue = (taskCount.fireFighting.total - taskCount.fireFighting.finish).toString()
        }

    }

    /**
     * 查询所有统计数据
     */
    fun queryAllCount() {
        launch {
            // This is the reference to the current list; the setters change its elements in place.
            val datas = countDatas.value
            // The three queries run one after another. If one throws, the rows already set keep
            // their new values, the later rows keep their old ones, and the list is still posted
            // below.
            try {
                setInfoData(repository.queryInfoCount(), datas)
                setWorkData(repository.queryWorkCount(), datas)
                setTaskData(repository.queryTaskCount(), datas)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // LiveData.setValue must run on the main thread. Setting the same list again still
            // notifies observers, which makes the fragment call resetDatas.
            withContext(Dispatchers.Main) {
                countDatas.value = datas
            }
        }
    }

}
