package com.talbera.basic.data.network.flow

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.error.ApiException
import com.talbera.basic.data.network.error.ExceptionHandler
import com.talbera.libutil.commonutil.Clog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * One call to the API server: loading(true), the request block (on the IO dispatcher), then
 * success or error, then loading(false). A result with code 0 is a success; any other code, and
 * every failure (no network, HTTP status, bad JSON, timeout: see ExceptionHandler), goes to the
 * error callback with its code and message. A cancelled call ends silently.
 *
 * The callers name the callbacks in many ways, so each function takes every name they use: the
 * first non-null of each role is used. The first four parameters take positional calls (error,
 * success, loading, request); the last one takes a trailing lambda.
 */

/** Error callback: the result's code and message, or API_ERROR's for a failed call. */
typealias ApiErrorCallback = (code: Int, msg: String) -> Unit

/** Loading callback: true before the request, false after the result was handed on. */
typealias ApiLoadingCallback = (loading: Boolean) -> Unit

/** The request: a data-source or Retrofit call giving the server's envelope. */
typealias ApiRequestBlock<T> = suspend () -> ApiBaseResult<T>?

/**
 * Requests [T]; success gets the envelope's data (null when the server sent none) and message.
 */
suspend fun <T> requestApi(
    error: ApiErrorCallback? = null,
    success: ((data: T?, msg: String) -> Unit)? = null,
    loading: ApiLoadingCallback? = null,
    block: ApiRequestBlock<T>? = null,
    errorFunc: ApiErrorCallback? = null,
    errorHandle: ApiErrorCallback? = null,
    failure: ApiErrorCallback? = null,
    onRequestError: ApiErrorCallback? = null,
    failed: ApiErrorCallback? = null,
    onError: ApiErrorCallback? = null,
    errHandle: ApiErrorCallback? = null,
    errCode: ApiErrorCallback? = null,
    dataError: ApiErrorCallback? = null,
    fail: ApiErrorCallback? = null,
    errBlock: ApiErrorCallback? = null,
    errorBlock: ApiErrorCallback? = null,
    errorListener: ApiErrorCallback? = null,
    failAction: ApiErrorCallback? = null,
    doFailWithCode: ApiErrorCallback? = null,
    errorBack: ApiErrorCallback? = null,
    successFunc: ((data: T?, msg: String) -> Unit)? = null,
    successBlock: ((data: T?, msg: String) -> Unit)? = null,
    successCall: ((data: T?, msg: String) -> Unit)? = null,
    onRequestSuccess: ((data: T?, msg: String) -> Unit)? = null,
    onResult: ((data: T?, msg: String) -> Unit)? = null,
    onSuccess: ((data: T?, msg: String) -> Unit)? = null,
    resultHandle: ((data: T?, msg: String) -> Unit)? = null,
    successAction: ((data: T?, msg: String) -> Unit)? = null,
    doSuccess: ((data: T?, msg: String) -> Unit)? = null,
    successBack: ((data: T?, msg: String) -> Unit)? = null,
    loadingFunc: ApiLoadingCallback? = null,
    isLoading: ApiLoadingCallback? = null,
    isFlow: ApiLoadingCallback? = null,
    onRequestLoading: ApiLoadingCallback? = null,
    onLoadingStateChanged: ApiLoadingCallback? = null,
    onLoading: ApiLoadingCallback? = null,
    loadingHandle: ApiLoadingCallback? = null,
    loadState: ApiLoadingCallback? = null,
    loadingBlock: ApiLoadingCallback? = null,
    loadingListener: ApiLoadingCallback? = null,
    loadingAction: ApiLoadingCallback? = null,
    loadingBack: ApiLoadingCallback? = null,
    source: ApiRequestBlock<T>? = null,
    dataRequest: ApiRequestBlock<T>? = null,
    execute: ApiRequestBlock<T>? = null,
    action: ApiRequestBlock<T>? = null,
    requestFun: ApiRequestBlock<T>? = null,
    requestBlock: ApiRequestBlock<T>? = null,
    call: ApiRequestBlock<T>? = null,
    responseBlock: ApiRequestBlock<T>? = null,
    startService: ApiRequestBlock<T>? = null,
    request: ApiRequestBlock<T>? = null,
) {
    val onData = success ?: successFunc ?: successBlock ?: successCall ?: onRequestSuccess ?: onResult
        ?: onSuccess ?: resultHandle ?: successAction ?: doSuccess ?: successBack
    runRequest(
        block ?: source ?: dataRequest ?: execute ?: action ?: requestFun ?: requestBlock ?: call
            ?: responseBlock ?: startService ?: request,
        error ?: errorFunc ?: errorHandle ?: failure ?: onRequestError ?: failed ?: onError ?: errHandle
            ?: errCode ?: dataError ?: fail ?: errBlock ?: errorBlock ?: errorListener ?: failAction
            ?: doFailWithCode ?: errorBack,
        loading ?: loadingFunc ?: isLoading ?: isFlow ?: onRequestLoading ?: onLoadingStateChanged
            ?: onLoading ?: loadingHandle ?: loadState ?: loadingBlock ?: loadingListener ?: loadingAction
            ?: loadingBack,
        null
    ) { result -> onData?.invoke(result.data, result.msg.orEmpty()) }
}

/**
 * Requests a page or list [T]; success gets the whole envelope (data, page and ts) and its message.
 * [complete] and [finishEvent] run once at the end.
 */
suspend fun <T> requestApiWithList(
    error: ApiErrorCallback? = null,
    success: ((result: ApiBaseResult<T>, msg: String) -> Unit)? = null,
    loading: ApiLoadingCallback? = null,
    block: ApiRequestBlock<T>? = null,
    errorEvent: ApiErrorCallback? = null,
    onErrorData: ApiErrorCallback? = null,
    errorBack: ApiErrorCallback? = null,
    errHandle: ApiErrorCallback? = null,
    errCode: ApiErrorCallback? = null,
    onError: ApiErrorCallback? = null,
    errBlock: ApiErrorCallback? = null,
    errorBlock: ApiErrorCallback? = null,
    failAction: ApiErrorCallback? = null,
    successEvent: ((result: ApiBaseResult<T>, msg: String) -> Unit)? = null,
    onResult: ((result: ApiBaseResult<T>, msg: String) -> Unit)? = null,
    successBack: ((result: ApiBaseResult<T>, msg: String) -> Unit)? = null,
    resultHandle: ((result: ApiBaseResult<T>, msg: String) -> Unit)? = null,
    onSuccess: ((result: ApiBaseResult<T>, msg: String) -> Unit)? = null,
    successBlock: ((result: ApiBaseResult<T>, msg: String) -> Unit)? = null,
    successAction: ((result: ApiBaseResult<T>, msg: String) -> Unit)? = null,
    onLoading: ApiLoadingCallback? = null,
    loadingBack: ApiLoadingCallback? = null,
    loadingHandle: ApiLoadingCallback? = null,
    loadState: ApiLoadingCallback? = null,
    loadingBlock: ApiLoadingCallback? = null,
    complete: (() -> Unit)? = null,
    finishEvent: (() -> Unit)? = null,
    actionEvent: ApiRequestBlock<T>? = null,
    action: ApiRequestBlock<T>? = null,
    requestFun: ApiRequestBlock<T>? = null,
    requestBlock: ApiRequestBlock<T>? = null,
    call: ApiRequestBlock<T>? = null,
    responseBlock: ApiRequestBlock<T>? = null,
    request: ApiRequestBlock<T>? = null,
) {
    val onData = success ?: successEvent ?: onResult ?: successBack ?: resultHandle ?: onSuccess
        ?: successBlock ?: successAction
    runRequest(
        block ?: actionEvent ?: action ?: requestFun ?: requestBlock ?: call ?: responseBlock ?: request,
        error ?: errorEvent ?: onErrorData ?: errorBack ?: errHandle ?: errCode ?: onError ?: errBlock
            ?: errorBlock ?: failAction,
        loading ?: onLoading ?: loadingBack ?: loadingHandle ?: loadState ?: loadingBlock,
        complete ?: finishEvent
    ) { result -> onData?.invoke(result, result.msg.orEmpty()) }
}

/**
 * Requests [T] when the server time matters; success gets the pair (data, ts) and the message.
 */
suspend fun <T> requestApiWithTs(
    error: ApiErrorCallback? = null,
    success: ((result: Pair<T?, Long?>, msg: String) -> Unit)? = null,
    loading: ApiLoadingCallback? = null,
    block: ApiRequestBlock<T>? = null,
    errorFunc: ApiErrorCallback? = null,
    successFunc: ((result: Pair<T?, Long?>, msg: String) -> Unit)? = null,
    loadingFunc: ApiLoadingCallback? = null,
    source: ApiRequestBlock<T>? = null,
    request: ApiRequestBlock<T>? = null,
) {
    val onData = success ?: successFunc
    runRequest(block ?: source ?: request, error ?: errorFunc, loading ?: loadingFunc, null) { result ->
        onData?.invoke(Pair(result.data, result.ts), result.msg.orEmpty())
    }
}

private suspend fun <T> runRequest(
    block: ApiRequestBlock<T>?,
    error: ApiErrorCallback?,
    loading: ApiLoadingCallback?,
    complete: (() -> Unit)?,
    success: (ApiBaseResult<T>) -> Unit,
) {
    requireNotNull(block) { "requestApi needs a request block" }
    loading?.invoke(true)
    val result = try {
        withContext(Dispatchers.IO) { block() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        val apiException = ExceptionHandler.handleException(e)
        Clog.d("requestApi", "failed: ${apiException.errCode} ${apiException.errMsg}")
        error?.invoke(apiException.errCode, apiException.errMsg)
        loading?.invoke(false)
        complete?.invoke()
        return
    }
    when {
        result == null -> ApiException(API_ERROR.RESULT_DATA_EMPTY).let { error?.invoke(it.errCode, it.errMsg) }
        result.isSuccess() -> success(result)
        else -> error?.invoke(result.code ?: API_ERROR.HTTP_UNKNOWN_ERROR.code, result.msg.orEmpty())
    }
    loading?.invoke(false)
    complete?.invoke()
}
