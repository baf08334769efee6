/*
 * Backs instance switching on the player screen. It fetches device groups and per-group instance
 * lists, requests play authorization for a chosen instance, and loads further pages of instances.
 * Each request runs in viewModelScope through the requestApi helpers, and results reach the UI
 * only as one-shot Event values posted to LiveData. Groups and per-group instance lists are kept
 * in memory, so later requests repost them without a network call. Page loading keeps one job
 * handle, and while that handle is set, new page requests are ignored.
 */
package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.PlayerBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.data.network.flow.requestApiWithTs
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.datasource.PlayerDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.biz.player.PlayerSdkEvent
import com.talbera.libutil.commonutil.Clog

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerManagerViewModel(
    private val insDataSource: InstanceDataSourceIml,
    private val playDataSource: PlayerDataSourceIml
) : BaseViewModel() {
    companion object {
        const val SWITCH_DIRECTION_NONE = 0
        const val SWITCH_DIRECTION_NEXT = 1
        const val NEXT_PAGE_PRELOAD_REMAINING_COUNT = 3
    }

    /**
     * Mutable switching state that callers may reassign; getPlayerSwitchContextSnapshot hands out
     * copies of it.
     */
    var playerSwitchContext: PlayerSwitchContext = PlayerSwitchContext()
    var loadingSwitchPageContext: PlayerSwitchContext? = null
    var isLoadingNextSwitchPage: Boolean = false
    var pendingSwitchDirection: Int = SWITCH_DIRECTION_NONE
    /**
     * Doubles as the in-flight flag for loadNextSwitchPage: non-null means a page request is
     * running and further calls return at once.
     */
    private var nextSwitchPageJob: Job? = null
    private val sdkUiEventsMutable = MutableLiveData<Event<PlayerSdkEvent>>()
    val sdkUiEvents: LiveData<Event<PlayerSdkEvent>> = sdkUiEventsMutable
    private val groupList = mutableListOf<GroupBean>()
    /**
     * Keyed by group id, each entry holds its own copy of the fetched list; this class adds
     * entries but never removes them.
     */
    private val instanceListCache = mutableMapOf<Long, MutableList<InstanceBean>>()
    private val playAuthInfoSuccessMutable = MutableLiveData<Event<Triple<List<PlayerBean>, InstanceBean, List<InstanceBean>>>>()
    val getPlayAuthInfoSuccess: LiveData<Event<Triple<List<PlayerBean>, InstanceBean, List<InstanceBean>>>> = playAuthInfoSuccessMutable
    private val playAuthInfoErrorMutable = MutableLiveData<Event<Pair<Int, String>>>()
    val getPlayAuthInfoError: LiveData<Event<Pair<Int, String>>> = playAuthInfoErrorMutable

    private val loadNextSwitchPageSuccessMutable =
        MutableLiveData<Event<Pair<PlayerSwitchContext, ApiBaseResult<ApiResultList<List<InstanceBean>>>>>>()
    val loadNextSwitchPageSuccess: LiveData<Event<Pair<PlayerSwitchContext, ApiBaseResult<ApiResultList<List<InstanceBean>>>>>> =
        loadNextSwitchPageSuccessMutable
    private val updateGroupListSuccessMutable = MutableLiveData<Event<List<GroupBean>>>()
    val updateGroupListSuccess: LiveData<Event<List<GroupBean>>> = updateGroupListSuccessMutable
    private val updateInstanceListSuccessMutable =
        MutableLiveData<Event<Pair<List<InstanceBean>, Long/*groupId*/>>>()
    val updateInstanceListSuccess: LiveData<Event<Pair<List<InstanceBean>, Long>>> = updateInstanceListSuccessMutable
    private val requestApiErrorMutable = MutableLiveData<Event<String>>()
    val requestApiError: LiveData<Event<String>> = requestApiErrorMutable


    /**
     * Clearing the handle as well as cancelling lets the next loadNextSwitchPage call start, since
     * that method refuses to run while the handle is set.
     */
    fun cancelLoadNextSwitchPage() {
        nextSwitchPageJob?.cancel()
        nextSwitchPageJob = null
    }

    /**
     * On success the shared groupList is cleared and refilled, with null data becoming empty, and
     * that same list instance is posted, so observers hold a reference that a later refresh
     * changes in place.
     */
    private fun getDeviceGroupList() {
        viewModelScope.launch {
            requestApi({ _, msg ->
                requestApiErrorMutable.postValue(Event(msg))
            }, success = { data, _ ->
                groupList.clear()
                groupList.addAll(data ?: mutableListOf())
                updateGroupListSuccessMutable.postValue(Event(groupList))
            }, loading = { v ->
                loadingLiveData.postValue(Event(v))
            }) {
                insDataSource.getGroupList(InstanceReqBean())
            }
        }
    }

    fun clickSwitchInstance() {
        Clog.d("dialogBug", "点击切换云手机 show")
        // Only an empty group list triggers a fetch, so a server reply with no groups is fetched
        // again on the next click.
        if (groupList.size == 0) {
            Clog.d("dialogBug", "获取分组数据")
            //获取云手机组列表数据
            getDeviceGroupList()
        } else {
            Clog.d("dialogBug", "已有分组数据：${groupList.size}")
            groupList.let {
                updateGroupListSuccessMutable.postValue(Event(it))
            }
        }
    }

    /**
     * postValue may be called from any thread; if several events are posted before the main thread
     * runs, observers see only the last.
     */
    fun emitSdkEvent(event: PlayerSdkEvent) {
        sdkUiEventsMutable.postValue(Event(event))
    }

    fun getInstanceListByGroupId(groupId: Long) {
        // An empty cached list still counts as a hit because only a missing entry is checked, so a
        // group that returned nothing is not fetched again.
        if (instanceListCache[groupId] != null) {
            updateInstanceListSuccessMutable.postValue(
                Event(
                    Pair(instanceListCache[groupId] ?: mutableListOf(), groupId)
                )
            )
        } else {
            viewModelScope.launch {
                requestApiWithTs({ _, msg ->
                    requestApiErrorMutable.postValue(Event(msg))
                }, success = { data, _ ->
                    val list = data?.first?.list ?: mutableListOf()
                    GlobalData.severTime = data?.second ?: System.currentTimeMillis()
                    updateInstanceListSuccessMutable.postValue(Event(Pair(list, groupId)))
                    instanceListCache[groupId] = mutableListOf<InstanceBean>().apply { addAll(list) }
                }, loading = { v ->
                    loadingLiveData.postValue(Event(v))
                }) {
                    // Asks for page 1 with up to 300 instances in the "simple" response type, so
                    // larger groups are cut to their first 300 here.
                    insDataSource.getInstanceList(
                        1, 300, InstanceReqBean(groupId), "simple"
                    )
                }
            }
        }
    }

    /**
     * Errors carry both code and message on their own LiveData. On success the given instance and
     * list are passed back unchanged beside the player list, which becomes empty when data is
     * null.
     */
    fun getPlayAuthInfo(instanceBean: InstanceBean, instanceList: List<InstanceBean>) {
        viewModelScope.launch {
            requestApi({ errCode, errMsg ->
                playAuthInfoErrorMutable.postValue(
                    Event(Pair(errCode, errMsg))
                )
            }, success = { data, _ ->
                val playerList = data ?: mutableListOf()
                playAuthInfoSuccessMutable.postValue(
                    Event(
                        Triple(
                            playerList,
                            instanceBean, instanceList
                        )
                    )
                )
            }, loading = { v ->
                loadingLiveData.postValue(Event(v))
            }) {
                playDataSource.getPlayAuthInfo(instanceBean.instanceId.toString())
            }
        }
    }

    /**
     * Copies the context and its reqBean, so edits to the snapshot's request bean do not reach the
     * live context; the other fields are copied only shallowly.
     */
    fun getPlayerSwitchContextSnapshot(): PlayerSwitchContext {
        return playerSwitchContext.copy(reqBean = playerSwitchContext.reqBean.copy())
    }

    /**
     * Unlike the other requests, this uses setValue, so its callbacks must run on the main thread.
     */
    fun loadNextSwitchPage(context: PlayerSwitchContext) {
        if (nextSwitchPageJob != null) return
        nextSwitchPageJob = viewModelScope.launch {
            requestApiWithList({ _, msg ->
                requestApiErrorMutable.value = (Event(msg))
            }, success = { result, _ ->
                if (result.data?.list == null) {
                    requestApiErrorMutable.value = (Event("获取云机列表异常"))
                } else {
                    GlobalData.severTime = result.ts ?: System.currentTimeMillis()
                    // The request context is paired with the result, so the observer knows which
                    // page and group this reply answers.
                    loadNextSwitchPageSuccessMutable.value = (Event(Pair(context, result)))
                }
            }, complete = {
                nextSwitchPageJob = null
            }) {
                insDataSource.getInstanceList(
                    context.nextPage,
                    context.pageSize,
                    InstanceReqBean(context.requestGroupId),
                    context.respType
                )
            }
        }
    }


}
