/*
 * Manages one OkHttp WebSocket connection with a 30-second connect watchdog, a ping timer, bounded
 * retry on network failures and two single-thread senders that drain a JSON packet queue and a
 * byte queue. createConnect opens the socket, onOpen starts the ping timer and both senders, and
 * destroyConnect tears everything down under the same lock. The OkHttp client, the socket, the
 * ping thread and the isStop/isConnected flags live in the companion object, so every instance
 * shares them. Outcomes go out through connectTimeout, connectFail, retryConnectFail and the
 * success hooks.
 */
package com.sdk.cphone.ws

import android.os.Handler
import android.os.HandlerThread

import org.apache.commons.lang3.RandomStringUtils
import com.sdk.cphone.ws.packet.BaseProtocolPacket
import com.tencent.mars.xlog.Log

import java.io.EOFException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

import javax.net.ssl.SSLException

import kotlin.concurrent.withLock

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocketListener

import okio.ByteString

import org.apache.http.conn.ConnectTimeoutException

abstract class WebSocket : WebSocketListener(), PacketInterceptor, ConnectListener {
    private var retryHandler: Handler? = null
    private var retryThread: HandlerThread? = null

    private var serverUrl: String? = null
    /**
     * After this many consecutive retries, the next retryConnection call gives up and reports
     * retryConnectFail.
     */
    private var maxRetryConnectCount = 10
    private val retryConectDelay: Long = 1000
    /**
     * Each named timeout task has its own HandlerThread, keyed by task name in both maps, so it
     * can be cancelled and its thread stopped on its own.
     */
    private val timeoutHandlerContainer = ConcurrentHashMap<String, Handler>()
    private val timeoutThreadContainer = ConcurrentHashMap<String, HandlerThread>()

    private val TIMEOUT_WS_CONNECT = "wsConnectTimeout"
    private val WS_CONNECT_DELY: Long = 30_000


    protected var prePingTime: Long? = null
    protected var preOnPingTime: Long? = null
    protected var stringTransferThreadExecutor: ExecutorService? = null
    protected var byteTransferThreadExecutor: ExecutorService? = null
    protected var retryConnectCount = 0
    /**
     * Volatile because onOpen writes it on OkHttp's thread and the string sender thread reads it.
     */
    @Volatile
    protected var sessionId: String? = null
    protected val lock = ReentrantLock()



    /**
     * The whole setup runs under lock, so it cannot interleave with destroyConnect. Clearing
     * sessionId and isStop first lets the callbacks of the new socket retry again. Each call
     * builds a fresh OkHttpClient with 5-second connect and read timeouts.
     */
    fun createConnect(url: String) {
        lock.withLock {
            try {
                Log.i(TAG, "createConnect.")
                sessionId = null
                isStop.set(false)
                serverUrl = url
                //开始连接计时
                createTimeoutTask(TIMEOUT_WS_CONNECT, WS_CONNECT_DELY, Runnable { connectTimeout() })

                // The senders exist before the socket opens: onOpen (on okhttp's thread) starts them.
                if (stringTransferThreadExecutor == null) {
                    // The executors are created only when missing, because destroyConnect shuts
                    // them down and nulls them.
                    stringTransferThreadExecutor = Executors.newSingleThreadExecutor()
                }

                if (byteTransferThreadExecutor == null) {
                    byteTransferThreadExecutor = Executors.newSingleThreadExecutor()
                }

                val request = Request.Builder()
                    .url(url)
                    .build()
                client = OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                    .readTimeout(READ_TIME, TimeUnit.SECONDS)
                    .build()
                webSocketClient = client?.newWebSocket(request, this)

            } catch (ex: Exception) {
                Log.e(TAG, "createConnect error: $ex")
                // On a setup exception the watchdog is cancelled first, so the failure is reported
                // only once, immediately, through connectTimeout.
                removeTimeoutTask(TIMEOUT_WS_CONNECT)  //调用以下失败方法
                connectTimeout()
            }
        }
    }

    /**
     * Any earlier task with the same name is cancelled first, so at most one task per name is
     * pending. The runnable runs on a dedicated thread after timestamp milliseconds.
     */
    protected fun createTimeoutTask(taskName: String, timestamp: Long, runnable: Runnable) {
        //取消前一个任务
        removeTimeoutTask(taskName)

        Log.i(TAG, "createTimeoutTask: $taskName")
        val thread = HandlerThread(taskName)
        thread.start()
        val handler = Handler(thread.looper)
        //投递任务
        handler.postDelayed(runnable, timestamp)
        timeoutHandlerContainer[taskName] = handler
        timeoutThreadContainer[taskName] = thread
    }

    protected fun removeTimeoutTask(taskName: String) {
        if (timeoutHandlerContainer.containsKey(taskName)) {
            Log.i(TAG, "removeTimeoutTask:${taskName}")
            val handler = timeoutHandlerContainer[taskName]
            handler?.removeCallbacksAndMessages(null)

            //终止线程
            try {
                // quitSafely lets messages that are already due finish, then join waits at most
                // THEAD_QUIT_WAIT (1000 ms) for the thread to end.
                timeoutThreadContainer[taskName]?.quitSafely()
                timeoutThreadContainer[taskName]?.join(THEAD_QUIT_WAIT)
            } catch (e: InterruptedException) {
                android.util.Log.e(TAG, "关闭超时任务失败", e)
            }

            timeoutHandlerContainer.remove(taskName)
            timeoutThreadContainer.remove(taskName)
        }
    }

    private fun clearTimeoutTask() {
        try {
            // ConcurrentHashMap iterators tolerate the removals that removeTimeoutTask makes
            // during this loop.
            for (entry in timeoutHandlerContainer.entries) {
                removeTimeoutTask(entry.key)
            }
        } catch (e: Exception) {
            Log.e(TAG, "clearTimeoutTask Error: $e")
        }
    }

    //运行ping计时器
    fun execPingTask() {
        // Scheduling stops once the connection is stopped or lost, so no ping is queued after a
        // disconnect.
        if (isStop.get() || !isConnected.get()) {
            Log.e(TAG, "stopStream, ignore oping.")
            return
        }

        // Each call schedules a single ping after PING_INTERVAL (10 s). Clearing the handler
        // inside the callback drops any other pending ping, so only one fires. The ping goes
        // through the normal packet queue, and prePingTime records when it was queued.
        pingTimeoutHandler?.postDelayed(
            {
                pingTimeoutHandler?.removeCallbacksAndMessages(null)
                pushPacket(BaseProtocolPacket("ping"))
                prePingTime = System.currentTimeMillis()
            }, PING_INTERVAL)
    }

    /**
     * Setting isConnected false and isStop true before cancelling the socket makes the resulting
     * onFailure or onClosing callbacks return without retrying. shutdownNow interrupts the senders
     * blocked in take().
     */
    fun destroyConnect() {
        Log.i(TAG, "begin destroyConnect $sessionId.")
        lock.lock()
        try {
            clearTimeoutTask()
            isConnected.set(false)
            isStop.set(true)
            closeRetryTask()
            closePingTimer()
            webSocketClient?.cancel()
            webSocketClient?.close(1000, "normal")
            webSocketClient = null
            closeClient()

            stringTransferThreadExecutor?.shutdownNow()
            stringTransferThreadExecutor = null

            byteTransferThreadExecutor?.shutdownNow()
            byteTransferThreadExecutor = null

            packetQueue?.clear()
            byteQueue?.clear()
        } catch (ex: Exception) {
            Log.e(TAG, "destroyConnect error: $ex")
        } finally {
            // The finally block repeats the close and flag updates, so the connection ends up
            // stopped even if a step above threw.
            webSocketClient?.close(1000, "normal")
            webSocketClient = null
            isStop.set(true)
            isConnected.set(false)
            lock.unlock()
            Log.i(TAG, "destroyConnect end.$sessionId")
        }
    }

    private fun closeClient() {
        // Stops OkHttp's dispatcher threads, evicts pooled connections and closes any cache, so
        // the old client keeps no threads or sockets alive.
        client?.dispatcher?.executorService?.shutdownNow()
        client?.connectionPool?.evictAll()
        client?.cache?.close()
        client = null
    }

    /**
     * isConnected must be true before setupPingTimer and startConsumeQueue, because execPingTask
     * and both sender loops return at once while it is false. A nonzero retryConnectCount means
     * this open came from a retry.
     */
    override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        sessionId = RandomStringUtils.randomAlphanumeric(12)
        Log.i(TAG, "is open, Start processing the message queue. sessionId:$sessionId")
        isConnected.set(true)
        setupPingTimer()
        startConsumeQueue()

        if (retryConnectCount > 0) {
            onRetryConnectSuccess()
        } else {
            onConnectSuccess()
        }

        resetRetryConnect()
        removeTimeoutTask(TIMEOUT_WS_CONNECT)
    }
    /**
     * Sets isStop, so no later callback retries, then reports failure code 502009.
     */
    private fun remoteDisconnect(){
        isStop.set(true)
        connectFail(502009)

    }

    override fun onClosing(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        Log.i(TAG, "onClosing, code:$code, reason:$reason")
        closePingTimer()
        isConnected.set(false)

        // Close code 1013 stops the connection for good. A normal close (1000) that destroyConnect
        // did not start is retried. Other codes are handled in onClosed.
        if (code == 1013) {
            remoteDisconnect()
        } else if (code == 1000 && !isStop.get()) {
            Log.i(TAG, "onClosing try retryConnection..")
            retryConnection()
        }
    }

    override fun onClosed(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Log.i(TAG, "onClosed, code:$code, reason:$reason")
        // Any code other than 1000 or 1013 triggers a retry. For example, 1006 retries, while 1013
        // only sets isStop.
        if(code == 1013){
            isStop.set(true)
        }else if (code != 1000) {
            retryConnection()
        }
    }

    override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        android.util.Log.e(TAG, "onFailure", t)
        Log.e(TAG, "onFailure:$t")

        // Any failure ends the connect attempt, so the watchdog is cancelled before deciding
        // between a retry and a stop.
        removeTimeoutTask(TIMEOUT_WS_CONNECT)

        if (isStop.get()) {
            Log.i(TAG, "isStop onFailure ignore.")
            return
        }

        // Only these network and TLS errors are treated as transient and retried. Any other
        // throwable stops the connection through remoteDisconnect.
        if (t is SocketException
            || t is UnknownHostException
            || t is EOFException
            || t is SocketTimeoutException
            || t is ConnectTimeoutException
            || t is SSLException
        ) {
            isConnected.set(false)
            Log.i(TAG, "SocketException try retryConnection..")
            retryConnection()
        } else {
            android.util.Log.w(TAG, "ignore ex:${t.javaClass.simpleName}")
            remoteDisconnect()
        }
    }

    override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Log.i(TAG, "onMessage: $text")
    }

    override fun onMessage(webSocket: okhttp3.WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        Log.i(TAG, "onMessage bytes: ${bytes.size}")
    }

    //重置重连
    private fun resetRetryConnect() {
        // Called after a successful open, so the next drop starts from zero retries.
        retryConnectCount = 0
        closeRetryTask()
    }

    private fun retryConnection() {
        if (isStop.get()) return
        // Example: with the limit 10, calls one to ten each post a reconnect. Once the count
        // reaches 10, the next call reports retryConnectFail instead.
        if (retryConnectCount < maxRetryConnectCount) {
            ++retryConnectCount
            Log.i(TAG, "Retry connect, count:$retryConnectCount")
            // The retry thread is created lazily and reused until closeRetryTask clears it.
            if (retryHandler == null) {
                retryThread = HandlerThread("retryThread").apply {
                    start()
                }
                retryThread?.let {
                    retryHandler = Handler(it.looper)
                }
            }

            android.util.Log.i(TAG, "retry connect delay:${if (retryConnectCount == 1) 0L else retryConectDelay}")
            //投递任务
            retryHandler?.postDelayed(
                {
                    android.util.Log.i(TAG, "isStop:${isStop}")
                    reconnect()
                }, retryConectDelay)

            return
        } else {
            Log.e(TAG, "Retry connect failed, count:$retryConnectCount")
            retryConnectFail()
        }
    }

    private fun closeRetryTask() {
        Log.i(TAG, "stop Retry task.$sessionId")
        try {
            retryHandler?.removeCallbacksAndMessages(null)
            retryHandler = null
            retryThread?.quitSafely()
            retryThread?.join(THEAD_QUIT_WAIT)
            retryThread = null
        } catch (e: InterruptedException) {
            android.util.Log.e(TAG, "closeRetryTask", e)
        }
    }

    private fun closePingTimer() {
        Log.i(TAG, "stop ping task.$sessionId")
        try {
            prePingTime = null
            pingTimeoutHandler?.removeCallbacksAndMessages(null)
            // The handler's looper belongs to pingHandlerThread, so quitting it here and then
            // quitting the thread below both stop the same loop.
            pingTimeoutHandler?.looper?.quitSafely()
            pingTimeoutHandler = null

            pingHandlerThread?.quitSafely()
            pingHandlerThread?.join(THEAD_QUIT_WAIT)
            pingHandlerThread = null
        } catch (e: InterruptedException) {
            android.util.Log.e(TAG, "关闭ping 定时任务失败", e)
        }
    }

    //设置ping 定时器
    private fun setupPingTimer() {
        Log.i(TAG, "setup ping task.")

        // The thread and handler are created only after closePingTimer has nulled them, so
        // repeated opens reuse one ping thread.
        if (pingHandlerThread == null) {
            pingHandlerThread = HandlerThread("pingHandler")
            pingHandlerThread?.start()
            pingHandlerThread?.let {
                pingTimeoutHandler = Handler(it.looper)
            }
        }
        execPingTask()
    }

    //消息队列
    protected var packetQueue: LinkedBlockingQueue<BaseProtocolPacket>? = LinkedBlockingQueue<BaseProtocolPacket>(100)
    protected var byteQueue: LinkedBlockingQueue<ByteArray>? = LinkedBlockingQueue<ByteArray>(200)

    fun pushPacket(packet: BaseProtocolPacket) {
        Log.i(TAG, "Put [${packet.cmdCode}] into the transmission queue.")
        packetQueue?.offer(packet)
    }
    /**
     * Returns false when the queue is full and null when the queue is null.
     */
    fun pushPacket(byteArray: ByteArray) = byteQueue?.offer(byteArray)

    //开启消费队列
    private fun startConsumeQueue() {
        Log.i(TAG, "start consuming message queue. isConnected:$isConnected, sessionId:$sessionId,timestamp:${System.currentTimeMillis()}")
        android.util.Log.i("WebSocket", "startConsumeQueue: ${System.currentTimeMillis()}")
        // The loop blocks in take() until a packet arrives. If the connection dropped while it
        // waited, the packet is put back for the next session and the loop ends. Each sent packet
        // is stamped with the current sessionId and wrapped by beforeSend and afterSend.
        stringTransferThreadExecutor?.submit {
            while (isConnected.get()) {
                val packet = packetQueue?.take() ?: continue
                if (!isConnected.get()) {
                    packetQueue?.offer(packet)
                    break
                }
                android.util.Log.i("WebSocket", "queue consume: ${System.currentTimeMillis()}")
                packet.sessionId = sessionId
                beforeSend(packet)
                val data = packet.toJSON()
                Log.i(TAG, "Send Data:$data, timestamp:${System.currentTimeMillis()}")
                webSocketClient?.send(data)
                afterSend(packet)
            }
        }

        // Raw byte arrays follow the same take, requeue and exit rule, and are sent as binary
        // frames.
        byteTransferThreadExecutor?.submit {
            while (isConnected.get()) {
                val data = byteQueue?.take() ?: continue
                if (!isConnected.get()) {
                    byteQueue?.offer(data)
                    break
                }
                val byteString = ByteString.of(*data)
                webSocketClient?.send(byteString)
            }
        }
    }

    companion object {
        //连接超时
        private const val CONNECT_TIME = 5L
        //读取等待超时
        private const val READ_TIME = 5L
        //线程等待1s
        private const val THEAD_QUIT_WAIT = 1000L
        //ping 心跳间隔
        private const val PING_INTERVAL = 10_000L
        //最大消息队列大小
        private const val MAX_QUEUE_SIZE = 200
        //最大二进制队列大小
        private const val MAX_BYTE_QUEUE_SIZE = 100

        /**
         * Kept in the companion object, so every instance shares one ping thread, socket and
         * OkHttp client.
         */
        private var pingHandlerThread: HandlerThread? = null
        private var pingTimeoutHandler: Handler? = null

        private var webSocketClient: okhttp3.WebSocket? = null
        private var client: OkHttpClient? = null

        private const val TAG = "WebSocket"

        /**
         * Shared by all instances. isStop blocks retries after a deliberate stop, and isConnected
         * gates the sender loops and pings.
         */
        @JvmStatic
        protected var isStop = AtomicBoolean(false)
        @JvmStatic
        protected var isConnected = AtomicBoolean(false)
    }
}
