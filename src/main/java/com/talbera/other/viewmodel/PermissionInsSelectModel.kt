/*
 * Loads instance groups and, for a select-all action, every instance of the chosen groups, and
 * publishes the results through LiveData. getGroupList fetches the groups, drops those with no
 * instances and posts the list to groupResult. getSelectInstanceList starts one coroutine per
 * group under a single parent job. Each group's first page of 300 is fetched in that coroutine,
 * and later pages are chained through getInstanceData, all gathered into a map owned by that call.
 * When the parent job ends, onSelectAllCompleted posts the map to selectAll, and any failed
 * request posts its text to message.
 */
package com.talbera.other.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PermissionInsSelectModel(
    private val dataSource: InstanceDataSourceIml
) : BaseViewModel() {
    private val groupResultData = MutableLiveData<Event<ApiBaseResult<List<GroupBean>>>>()
    val groupResult: LiveData<Event<ApiBaseResult<List<GroupBean>>>>
        get() = groupResultData

    private val messageData = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>>
        get() = messageData

    /**
     * Maps each group to every instance fetched for it, emitted once per select-all call after its
     * whole job has ended.
     */
    private val selectAllData = MutableLiveData<Event<Map<GroupBean, MutableList<InstanceBean>>>>()
    val selectAll: LiveData<Event<Map<GroupBean, MutableList<InstanceBean>>>>
        get() = selectAllData

    fun getGroupList(reqBean: InstanceReqBean) {

        viewModelScope.launch {

            // On error only the message is posted and groupResult keeps its previous value.
            requestApiWithList(
                errorEvent = { code, message ->
                    messageData.postValue(Event(message))
                },
                successEvent = { result, message ->

                    // drop groups that contain no instances
                    result.data?.let {
                        // Groups are removed in place through the iterator, so the posted result
                        // carries the filtered list; for example, counts 5, 0 and 2 leave two
                        // groups.
                        val groupListIterator = (it as MutableList<GroupBean>).iterator()
                        while (groupListIterator.hasNext()) {
                            if (groupListIterator.next().instanceCount == 0) {
                                groupListIterator.remove()
                            }
                        }
                    }
                    groupResultData.postValue(Event(result))

                },
                finishEvent = {},
                actionEvent = {
                    dataSource.getGroupList(reqBean)
                }

            )

        }

    }

    /**
     * Each group's childCurrent must already hold the first page to request; it is advanced as
     * pages arrive and ends at the last page fetched.
     */
    fun getSelectInstanceList(groupList: MutableList<GroupBean>, reqBean: InstanceReqBean) {
        // Each call collects into its own map, so groups from an earlier select-all call that is
        // still running are not mixed into this result.
        val groupInstances = mutableMapOf<GroupBean, MutableList<InstanceBean>>()

        viewModelScope.launch {
            // The index is stored in group.position because map entries appear in the order
            // responses arrive, not in list order.
            groupList.forEachIndexed { index, group ->

                launch {

                    requestApiWithList(
                        errorEvent = { code, message ->
                            messageData.postValue(Event(message))
                        },
                        successEvent = { result, message ->
                            // load the next page of this group
                            if (result.data!!.page!!.pageNo < result.data!!.page!!.pageTotal) {

                                // With pageNo 1 and pageTotal 3, page 2 is requested here and
                                // getInstanceData then chains to page 3, where the check fails and
                                // fetching stops.
                                group.childCurrent = result.data!!.page!!.pageNo + 1
                                // This coroutine is launched inside the group's coroutine, so the
                                // parent job's completion also waits for the remaining pages.
                                launch {
                                    getInstanceData(group, reqBean, this, groupInstances)
                                }

                            }

                            Clog.d(
                                "select_all",
                                "拿到:" + group.instanceCount + " 的第" + result.data!!.page!!.pageNo + "页的：" + result.data!!.list!!.size
                            )
                            GlobalData.severTime = result.ts ?: System.currentTimeMillis()
                            group.position = index
                            groupInstances[group] = result.data!!.list!!.toMutableList()

                        },
                        finishEvent = {},
                        actionEvent = {
                            Clog.d(
                                "select_all",
                                "请求:" + group.instanceCount + " 的第" + group.childCurrent + "页的"
                            )
                            // Groups load in parallel from one request bean: each asks with its own copy.
                            dataSource.getInstanceList(
                                group.childCurrent,
                                300,
                                reqBean.copy(groupId = group.groupId), "simple"
                            )
                        }

                    )

                }

            }

        }.invokeOnCompletion {
            // This runs once the parent and all nested page coroutines have ended, whether
            // normally, by cancellation or by failure. A group whose request failed keeps only the
            // pages fetched before the failure, or has no entry at all.
            onSelectAllCompleted(it, groupInstances)
        }


    }

    /**
     * Fetches one further page of a group and appends it to the existing entry, so pages of one
     * group are requested one after another, each only after the previous one succeeded.
     */
    private fun getInstanceData(
        group: GroupBean,
        reqBean: InstanceReqBean,
        coroutineScope: CoroutineScope,
        groupInstances: MutableMap<GroupBean, MutableList<InstanceBean>>
    ) {

        coroutineScope.launch {
            requestApiWithList(
                errorEvent = { code, message ->
                    messageData.postValue(Event(message))
                },
                successEvent = { result, message ->
                    // load the next page of this group
                    if (result.data!!.page!!.pageNo < result.data!!.page!!.pageTotal) {

                        group.childCurrent = result.data!!.page!!.pageNo + 1
                        // The same scope is reused, so every later page stays a child of the
                        // select-all job.
                        getInstanceData(group, reqBean, coroutineScope, groupInstances)

                    }

                    Clog.d(
                        "select_all",
                        "拿到:" + group.instanceCount + " 的第" + result.data!!.page!!.pageNo + "页的：" + result.data!!.list!!.size
                    )
                    GlobalData.severTime = result.ts ?: System.currentTimeMillis()
                    groupInstances[group]?.addAll(result.data?.list ?: mutableListOf())


                },
                finishEvent = {},
                actionEvent = {
                    // Groups load in parallel from one request bean: each asks with its own copy.
                    dataSource.getInstanceList(
                        group.childCurrent,
                        300,
                        reqBean.copy(groupId = group.groupId), "simple"
                    )
                }

            )

        }


    }


    /**
     * The throwable is not inspected, so the collected map is posted whatever the outcome.
     */
    private fun onSelectAllCompleted(throwable: Throwable?, groupInstances: Map<GroupBean, MutableList<InstanceBean>>) {

        Clog.d("select_all", "全拿到")

        selectAllData.postValue(Event(groupInstances))

    }
}
