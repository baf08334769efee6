/*
 * Loads instance groups, single pages of instances per group, filter searches and a "select all"
 * that fetches every page of every given group, then publishes each outcome as a one-shot Event on
 * LiveData. Every request runs in viewModelScope through requestApiWithList, which takes an error
 * callback, a success callback, an optional loading callback and the request itself. Several
 * success paths also update GlobalData.severTime from the response timestamp and fall back to the
 * device clock. Select-all has concurrent child coroutines that share selectedInstanceMap and
 * selectAllError, so getSelectInstanceList resets both before it starts.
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
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.InstanceDataSourceIml
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.commonutil.Clog
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class InsFunctionSelectViewModel(private val insDataSource: InstanceDataSourceIml) :
    BaseViewModel() {
    private val mutableGroupList: MutableLiveData<Event<ApiBaseResult<List<GroupBean>>>> =
        MutableLiveData()
    private val mutableGroupListError: MutableLiveData<Event<String>> = MutableLiveData()
    /**
     * The Triple carries the page data, the group it belongs to and the caller's position, so the
     * UI can put the page under the right group.
     */
    private val mutableInstanceList: MutableLiveData<Event<Triple<ApiResultList<List<InstanceBean>>, GroupBean, Int>>> =
        MutableLiveData()
    private val mutableInstanceListError: MutableLiveData<Event<String>> = MutableLiveData()
    private val mutableSelectInstanceList: MutableLiveData<Event<Map<GroupBean, List<InstanceBean>>>> =
        MutableLiveData()
    private val mutableSearchResult: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val mutableSearchError: MutableLiveData<Event<String>> = MutableLiveData()
    val groupList: LiveData<Event<ApiBaseResult<List<GroupBean>>>> = mutableGroupList
    val groupListError: LiveData<Event<String>> = mutableGroupListError
    val instanceList: LiveData<Event<Triple<ApiResultList<List<InstanceBean>>, GroupBean, Int>>> = mutableInstanceList
    val instanceListError: LiveData<Event<String>> = mutableInstanceListError
    val selectInstanceList: LiveData<Event<Map<GroupBean, List<InstanceBean>>>> =
        mutableSelectInstanceList
    /**
     * Filled only by searchInstanceList; searchResult posts just Unit, so observers read this list
     * once that signal fires.
     */
    val searchResultList: MutableList<InstanceBean> = mutableListOf()
    val searchResult: LiveData<Event<Unit>> = mutableSearchResult
    val searchError: LiveData<Event<String>> = mutableSearchError

    /**
     * 全选时按分组存储加载到的实例数据
     */
    private var selectedInstanceMap = ConcurrentHashMap<GroupBean, MutableList<InstanceBean>>()

    /**
     * 全选时任一分页请求失败的描述信息
     */
    @Volatile
    private var selectAllError: String? = null

    /**
     * 无操作的回调函数，用于不需要处理回调的情况
     * @param i 状态码
     * @param s 描述信息
     */
    private fun noOpPageCallback(i: Int, s: String) {
        // no-op
    }

    /**
     * Passed as the loading callback for page and select-all requests, so those requests do not
     * post to loadingLiveData.
     */
    private fun noOpLoadingCallback(loading: Boolean) {
        // no-op
    }

    /**
     * 根据筛选条件搜索实例列表
     * @param reqBean 包含筛选条件的请求参数
     */
    fun searchInstanceList(reqBean: InstanceReqBean) {
        viewModelScope.launch {
            requestApiWithList(
                { _, desc ->
                    // 错误回调：处理失败信息
                    mutableSearchError.postValue(Event(desc))
                },
                { result: ApiBaseResult<ApiResultList<List<InstanceBean>>>, _ ->
                    // 成功回调：解析结果并通知数据更新
                    GlobalData.severTime = result.ts ?: System.currentTimeMillis()

                    // A success with null data or a null list gives an empty list, which still
                    // clears the previous results.
                    val list = result.data?.list ?: mutableListOf()
                    // Clearing and refilling keeps the same list object that outside readers
                    // already hold.
                    searchResultList.clear()
                    searchResultList.addAll(list)
                    mutableSearchResult.postValue(Event(Unit))
                },
                { loading -> loadingLiveData.postValue(Event(loading)) } // 加载状态回调
            ) {
                // 请求逻辑：调用接口获取符合条件的实例列表
                insDataSource.getInstanceList(1, 500, reqBean, "simple")
            }
        }
    }

    /**
     * 对Map按GroupBean的position字段升序排序
     */
    fun sortMapByPosition(map: Map<GroupBean, List<InstanceBean>>): Map<GroupBean, List<InstanceBean>> {
        // 转换为List按position排序
        val sortedList = map.toList()
            .sortedBy { (groupBean, _) -> groupBean.position }

        // 转回Map（使用LinkedHashMap保持顺序）
        val sortedMap = LinkedHashMap<GroupBean, List<InstanceBean>>()
        // sortedBy is stable, so groups with equal positions keep the input map's order; positions
        // 2, 0, 1 come out as 0, 1, 2.
        sortedList.forEach { (groupBean, instances) ->
            sortedMap[groupBean] = instances
        }
        return sortedMap
    }

    fun getGroupList(reqBean: InstanceReqBean) {
        viewModelScope.launch {
            requestApiWithList(
                { i, s ->
                    mutableGroupListError.postValue(Event(s))
                },
                { listApiBaseResult, s ->
                    // 移除 instanceCount 为 0 的分组并更新列表
                    (listApiBaseResult.data as? MutableList<GroupBean>)?.removeAll {
                        it.instanceCount == 0
                    }
                    mutableGroupList.postValue(Event(listApiBaseResult))
                }
            ) { insDataSource.getGroupList(reqBean) }
        }
    }

    fun getInstanceList(
        page: Int,
        groupBean: GroupBean,
        reqBean: InstanceReqBean,
        position: Int
    ) {
        viewModelScope.launch {
            requestApiWithList<ApiResultList<List<InstanceBean>>>(
                { i, s ->
                    mutableInstanceListError.postValue(Event(s))
                },
                { listApiBaseResult, apiName ->
                    GlobalData.severTime = listApiBaseResult.ts ?: System.currentTimeMillis()
                    // The non-null assertion throws if a success response has null data.
                    val data = listApiBaseResult.data!!
                    // 包含position将position的值传给界面
                    mutableInstanceList.postValue(
                        Event(
                            Triple(data, groupBean, position)
                        )
                    )
                }, ::noOpLoadingCallback
            ) {
                // This sets groupId on the caller's reqBean object itself, so the change stays on
                // that object after the call.
                reqBean.groupId = groupBean.groupId
                insDataSource.getInstanceList(page, 300, reqBean, "simple")
            }
        }
    }

    /**
     * 循环请求组下所有页数据的方法
     * @param bean 待请求的分组
     * @param position 分组在列表中的位置
     * @param reqBean 请求参数
     */
    private suspend fun loadAllPagesForSelectAll(
        bean: GroupBean,
        position: Int,
        reqBean: InstanceReqBean
    ) {
        // Each run starts again from page 1, and the stored position is what sortMapByPosition
        // later orders by.
        bean.childCurrent = 1
        bean.position = position
        var isFirstRequest = true
        // A page that fails records its error and leaves hasNextPage false, so the loop stops and
        // the selection is reported as an error instead of being posted.
        do {
            // 本页返回后仍有下一页时置为 true
            var hasNextPage = false
            // The success callback runs before requestApiWithList returns, so hasNextPage is set
            // by the time the while condition is checked.
            requestApiWithList(
                { _, s -> selectAllError = s },
                { listApiBaseResult: ApiBaseResult<ApiResultList<List<InstanceBean>>>, apiName ->
                    val page = listApiBaseResult.data!!.page!!
                    val list = listApiBaseResult.data!!.list!!
                    Clog.d(
                        "select_all",
                        "拿到:${bean.instanceCount} 的第${page.pageNo}页的：${list.size}"
                    )
                    GlobalData.severTime = listApiBaseResult.ts ?: System.currentTimeMillis()
                    // 首次请求创建新列表，后续请求添加到已有列表
                    if (isFirstRequest) {
                        // 首次请求：使用 MutableList 包装
                        selectedInstanceMap[bean] = list.toMutableList()
                        isFirstRequest = false
                    } else {
                        // 后续请求：添加到已有列表
                        selectedInstanceMap[bean]?.addAll(list)
                    }
                    // With pageNo 1 and pageTotal 3 the next request asks for page 2; at pageNo 3
                    // hasNextPage stays false and the loop ends.
                    if (page.pageNo < page.pageTotal) {
                        bean.childCurrent = page.pageNo + 1
                        hasNextPage = true
                    }
                },
                ::noOpLoadingCallback
            ) {
                // 数据请求
                Clog.d("select_all", "请求:${bean.instanceCount} 的第${bean.childCurrent}页的")
                // The copy gives each group its own groupId, so groups loading at the same time do
                // not overwrite each other's request.
                insDataSource.getInstanceList(
                    bean.childCurrent,
                    300,
                    reqBean.copy(groupId = bean.groupId),
                    "simple"
                )
            }
        } while (hasNextPage)
    }

    fun getSelectInstanceList(
        groupList: List<GroupBean>,
        reqBean: InstanceReqBean
    ) {
        // The reset happens before launch, so results and errors from an earlier select-all do not
        // carry into this one.
        selectedInstanceMap.clear()
        selectAllError = null
        viewModelScope.launch {
            // 并发加载每个分组的全部分页，全部完成后再继续
            coroutineScope {
                // The list index becomes each group's position, which keeps the input order in the
                // final map.
                groupList.forEachIndexed { position, bean ->
                    launch {
                        loadAllPagesForSelectAll(bean, position, reqBean)
                    }
                }
            }
            // Any failed page leaves a non-null error, and then only the error is posted; if
            // several pages fail, the last one to write its error is the one posted.
            val error = selectAllError
            if (error != null) {
                mutableInstanceListError.postValue(Event(error))
                return@launch
            }
            Clog.d("select_all", "全拿到")
            // Sorting by position restores the input group order, whatever order the concurrent
            // loads finished in.
            mutableSelectInstanceList.postValue(
                Event(
                    sortMapByPosition(
                        selectedInstanceMap
                    )
                )
            )
        }
    }
}
