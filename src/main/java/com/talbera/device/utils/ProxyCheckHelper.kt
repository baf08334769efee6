/*
 * Runs proxy connectivity checks through ProxyDataSourceIml on an IO coroutine scope and delivers
 * every result on the Main dispatcher. Single checks, by id or by host and port, each launch their
 * own coroutine and report once through SingleCheckCallback. Batch checks share a lock-guarded
 * queue, an id set for de-duplication, a result list and one callback. checkProxyBatch enqueues
 * and starts a worker only when none is active; the worker drains the queue one proxy at a time,
 * reports each item, then reports completion. cancelCheck cancels the worker and clears all batch
 * state.
 */
package com.talbera.device.utils

import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.datasource.ProxyDataSourceIml
import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 代理检测帮助类
 * 用于检测代理的连通状态
 */
object ProxyCheckHelper {
    
    /**
     * Shared by the single-check and batch paths.
     */
    private val proxyDataSource = ProxyDataSourceIml()
    
    // 在 IO 线程执行检测，结果切回主线程回调
    private val scope = CoroutineScope(Dispatchers.IO)
    
    // 当前正在执行的检测任务
    private var currentJob: Job? = null
    
    // 队列管理：待检测的代理ID、待检测队列与已检测结果
    private val pendingProxyIds = mutableSetOf<Long>()
    private val pendingQueue = ArrayDeque<ProxyIpBean>()
    /**
     * Results of the current worker run in completion order; the index passed to onItemChecked is
     * a position in this list.
     */
    private val batchResults = mutableListOf<CheckResult>()
    /**
     * Last callback passed to checkProxyBatch; it is re-read for each report, so a later call
     * redirects the remaining reports of a running batch.
     */
    private var batchCallback: BatchCheckCallback? = null
    /**
     * Guards the queue, id set, results, callback and the reset of currentJob.
     */
    private val lock = Any()
    
    /**
     * 检测结果
     */
    data class CheckResult(
        val proxyIpId: Long? = null,
        val pingStatus: Int = -1,
        val isSuccess: Boolean = false,
        val errorMsg: String? = null
    ) {
        // Only 0 and 2 are mapped; any other value, including the default -1, makes both flags
        // false.
        val isPingOk: Boolean get() = pingStatus == 0
        val isPingFailed: Boolean get() = pingStatus == 2
    }

    data class BatchEnqueueResult(
        val addedProxyIds: List<Long>,
        val filteredProxyIds: List<Long>
    )
    
    /**
     * 单个代理检测回调
     */
    fun interface SingleCheckCallback {
        fun onResult(result: CheckResult)
    }
    
    /**
     * 批量检测回调
     */
    interface BatchCheckCallback {
        /**
         * total is results so far plus items still queued, so it can grow mid-run; e.g. three
         * queued, first finished gives index 0, total 1 + 2 = 3.
         */
        fun onItemChecked(index: Int, total: Int, result: CheckResult)
        fun onBatchComplete(results: List<CheckResult>)
    }

    /**
     * 启动批量检测并立即添加待检测列表
     * 自动去重，已在队列或检测中的代理不重复添加
     *
     * @param proxyList 待检测的代理列表
     * @param callback 检测回调（全局唯一，仅保留最后一次调用）
     * @return 入队结果：新增的 ID 与被过滤的 ID
     */
    fun checkProxyBatch(proxyList: List<ProxyIpBean>, callback: BatchCheckCallback): BatchEnqueueResult {
        // Completes synchronously on the caller's thread without touching shared state or starting
        // a worker.
        if (proxyList.isEmpty()) {
            callback.onBatchComplete(emptyList())
            return BatchEnqueueResult(emptyList(), emptyList())
        }

        val addedIds = mutableListOf<Long>()
        val filteredIds = mutableListOf<Long>()
        val shouldStart: Boolean

        synchronized(lock) {
            batchCallback = callback
            proxyList.forEach { proxy ->
                if (pendingProxyIds.add(proxy.proxyIpId)) {
                    pendingQueue.addLast(proxy)
                    addedIds.add(proxy.proxyIpId)
                } else {
                    filteredIds.add(proxy.proxyIpId)
                }
            }
            // If a worker is still active it will take the new items from the queue, so only a
            // fresh start clears old results.
            shouldStart = addedIds.isNotEmpty() && (currentJob == null || currentJob?.isActive != true)
            if (shouldStart) {
                batchResults.clear()
            }
        }

        if (shouldStart) {
            startBatchCheck(callback)
        }

        return BatchEnqueueResult(addedIds, filteredIds)
    }
    
    /**
     * 根据代理ID检测代理
     * 
     * @param proxyIpId 代理ID
     * @param callback 检测回调
     */
    fun checkProxyById(proxyIpId: Long, callback: SingleCheckCallback) {
        // Each call gets its own coroutine outside the batch queue; cancelCheck does not stop it.
        scope.launch {
            try {
                val result = proxyDataSource.checkProxy(proxyIpId)
                withContext(Dispatchers.Main) {
                    if (result?.isSuccess() == true) {
                        // e.g. "0" parses to 0 and isPingOk; a null or non-numeric value becomes
                        // -1.
                        val pingStatus = result?.data?.pingStatus?.toIntOrNull() ?: -1
                        callback.onResult(
                            CheckResult(
                                proxyIpId = proxyIpId,
                                pingStatus = pingStatus,
                                isSuccess = true
                            )
                        )
                    } else {
                        callback.onResult(
                            CheckResult(
                                proxyIpId = proxyIpId,
                                isSuccess = false,
                                errorMsg = result?.msg
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception from checkProxy or the success branch is reported as a failure
                // carrying the exception message.
                withContext(Dispatchers.Main) {
                    callback.onResult(
                        CheckResult(
                            proxyIpId = proxyIpId,
                            isSuccess = false,
                            errorMsg = e.message
                        )
                    )
                }
            }
        }
    }
    
    /**
     * 根据代理信息检测代理连通性
     * 
     * @param host 代理主机
     * @param port 代理端口
     * @param userName 用户名（可选）
     * @param password 密码（可选）
     * @param protocol 协议类型
     * @param callback 检测回调
     */
    fun checkProxyByInfo(
        host: String,
        port: String,
        userName: String? = null,
        password: String? = null,
        protocol: String,
        callback: SingleCheckCallback
    ) {
        scope.launch {
            try {
                // Missing credentials are sent as empty strings.
                val result = proxyDataSource.checkProxy(
                    host,
                    port,
                    protocol,
                    userName ?: "",
                    password ?: ""
                )
                withContext(Dispatchers.Main) {
                    if (result?.isSuccess() == true) {
                        val pingStatus = result?.data?.pingStatus?.toIntOrNull() ?: -1
                        // No proxyIpId is set because the check was made by address, not id.
                        callback.onResult(
                            CheckResult(
                                pingStatus = pingStatus,
                                isSuccess = true
                            )
                        )
                    } else {
                        callback.onResult(
                            CheckResult(
                                isSuccess = false,
                                errorMsg = result?.msg
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback.onResult(
                        CheckResult(
                            isSuccess = false,
                            errorMsg = e.message
                        )
                    )
                }
            }
        }
    }

    /**
     * 取消正在执行的检测
     * 如需重新发起检测，请再次调用 checkProxyBatch 加入队列
     */
    fun cancelCheck() {
        // After clearing, currentJob is null, so the next checkProxyBatch starts a new worker.
        currentJob?.cancel()
        synchronized(lock) {
            currentJob = null
            pendingProxyIds.clear()
            pendingQueue.clear()
            batchResults.clear()
            batchCallback = null
        }
    }

    /**
     * 启动批量检测协程（内部调用）
     */
    private fun startBatchCheck(callback: BatchCheckCallback) {
        // One coroutine processes the whole queue sequentially.
        currentJob = scope.launch {
            while (true) {
                // Only the dequeue is locked; the network check runs outside the lock so callers
                // can keep enqueuing.
                val next: ProxyIpBean? = synchronized(lock) {
                    if (pendingQueue.isEmpty()) null else pendingQueue.removeFirst()
                }
                if (next == null) {
                    // checkProxyBatch may have enqueued between the empty poll and here without
                    // starting a worker, since this job was still active; rechecking under lock
                    // ensures those items are processed.
                    val (shouldRestart, maybeCallback, completedResults) = synchronized(lock) {
                        val restart = pendingQueue.isNotEmpty()
                        // Cleared only while the queue is empty under lock, so any later enqueue
                        // starts a fresh worker.
                        if (!restart) currentJob = null
                        val cb = batchCallback
                        val results = if (restart) {
                            emptyList()
                        } else {
                            // The copy is handed to onBatchComplete while the shared list is
                            // cleared for the next run.
                            val copy = batchResults.toList()
                            batchResults.clear()
                            batchCallback = null
                            copy
                        }
                        Triple(restart, cb, results)
                    }
                    if (shouldRestart) {
                        continue
                    } else {
                        withContext(Dispatchers.Main) {
                            // The callback was read before being cleared; it is null if
                            // cancelCheck ran first.
                            maybeCallback?.onBatchComplete(completedResults)
                        }
                    }
                    return@launch
                }

                val result = try {
                    val response = proxyDataSource.checkProxy(next.proxyIpId)
                    if (response?.isSuccess() == true) {
                        val pingStatus = response?.data?.pingStatus?.toIntOrNull() ?: -1
                        CheckResult(
                            proxyIpId = next.proxyIpId,
                            pingStatus = pingStatus,
                            isSuccess = true
                        )
                    } else {
                        CheckResult(
                            proxyIpId = next.proxyIpId,
                            isSuccess = false,
                            errorMsg = response?.msg
                        )
                    }
                } catch (e: CancellationException) {
                    // Rethrown so cancellation ends the loop instead of being recorded as a failed
                    // check.
                    throw e
                } catch (e: Exception) {
                    CheckResult(
                        proxyIpId = next.proxyIpId,
                        isSuccess = false,
                        errorMsg = e.message
                    )
                }

                var index: Int
                var total: Int
                var callbackSnapshot: BatchCheckCallback?
                synchronized(lock) {
                    // The id is released only now, keeping duplicates filtered until the result
                    // exists.
                    pendingProxyIds.remove(next.proxyIpId)
                    batchResults.add(result)
                    index = batchResults.lastIndex
                    // Read under the same lock as the queue so index and total are consistent.
                    total = batchResults.size + pendingQueue.size
                    callbackSnapshot = batchCallback
                }
                withContext(Dispatchers.Main) {
                    // Invoked outside the lock on Main with the values captured above.
                    callbackSnapshot?.onItemChecked(index, total, result)
                }
            }
        }
    }
}
