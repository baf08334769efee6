/*
 * Builds one OkHttpClient and one Retrofit on first use of HttpManager, and hands out API service
 * proxies from them. Each request passes the interceptors in the order they are added: common
 * parameters, encryption, logging, a connectivity check, host switching by a domain header, then
 * dynamic timeouts. The parameter interceptor is kept so that its header and parameter maps can be
 * changed later. setBaseUrl swaps the Retrofit base URL and pushes the new host to the
 * ObservableChangHost observers and to NetworkManager.
 */
package com.talbera.basic.data.network

import com.talbera.basic.AppBuildConfig
import com.talbera.basic.PrivInfo
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.http.ext.HttpUrlExt
import com.talbera.basic.data.http.interceptor.ApiEncryptInterceptor
import com.talbera.basic.data.http.interceptor.DynamicTimeoutInterceptor
import com.talbera.basic.data.http.interceptor.GlobalApiParamInterceptor
import com.talbera.basic.data.mmkv.KvKeys
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.error.NoNetWorkException
import com.talbera.basic.data.network.gson.CustomGsonConverterFactory
import com.talbera.basic.global.HttpConfig
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.network.NetworkManager
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object HttpManager {
    /**
     * setBaseUrl replaces this, so services already obtained through create keep the base URL that
     * was current when they were made.
     */
    private var mRetrofit: Retrofit
    private val okHttpClient: OkHttpClient

    /**
     * Assigned inside getParamsInterceptor while init builds the client. The setters below write
     * into this instance's maps, the same instance that sits in the client's chain.
     */
    private lateinit var paramsInterceptor: GlobalApiParamInterceptor

    /**
     * Runs on first access to HttpManager. The client is built first because the Retrofit needs
     * it, and building it also assigns paramsInterceptor.
     */
    init {
        Clog.d("AppBuildConfig.CU_ID", "HttpManager init")
        okHttpClient = initOkHttpClient()
        mRetrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(AppBuildConfig.COMMON_HOST)
            .addConverterFactory(CustomGsonConverterFactory.create())
            .build()
    }

    fun <T> create(apiService: Class<T>): T {
        return mRetrofit.create(apiService)
    }

    /**
     * Builds a new Retrofit on the same client, so the interceptors, pool and timeouts carry over.
     * Notifying lets each registered observer, such as HostChangeObserver, recreate its API
     * against the new host.
     */
    fun setBaseUrl(baseUrl: String) {
        mRetrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(CustomGsonConverterFactory.create())
            .build()
        ObservableChangHost.host = baseUrl
        ObservableChangHost.notifyObservers()
        NetworkManager.getInstance().setBaseUrl(baseUrl)
    }

    /**
     * 请求头部增加：Token
     */
    fun setHeaderInterceptor(key: String?, value: String?) {
        // A repeated key overwrites the earlier value in the interceptor's header map.
        val heads = paramsInterceptor.headerParamsMap
        heads[key] = value
    }

    /**
     * Sets the key in both the POST and the GET parameter maps, while setPostParamsInterceptor
     * touches only the POST map.
     */
    fun setParamsInterceptor(key: String?, value: String?) {
        val posts = paramsInterceptor.postQueryParamsMap
        posts[key] = value
        val gets = paramsInterceptor.queryParamsMap
        gets[key] = value
    }

    /**
     * post请求参数拼接 如:userId
     */
    fun setPostParamsInterceptor(key: String?, value: String?) {
        val posts = paramsInterceptor.postQueryParamsMap
        posts[key] = value
    }

    /**
     * 通用请求参数拦截,get post都加 :cid+cver+chnl
     * 请求头部增加：Authorization，请求参数拼接：userId
     */
    private fun getParamsInterceptor(): GlobalApiParamInterceptor {
        Clog.d("OkHttp_Logger", "HttpManager getParamsInterceptor")
        Clog.d(
            "AppBuildConfig",
            "HttpManager getParamsInterceptor " + "HttpConfig.CUID：" + AppBuildConfig.CU_ID
        )
        // An empty CU_ID falls back to PrivInfo.getUniqueCUID. The chosen cuid is fixed into both
        // parameter sets here and is not read again.
        val cuid = if (AppBuildConfig.CU_ID!!.isEmpty()) {
            PrivInfo.getUniqueCUID(SingletonHolder.APPLICATION)
        } else {
            AppBuildConfig.CU_ID
        }
        paramsInterceptor = GlobalApiParamInterceptor.Builder()
            .addPostQueryParam("clientType", HttpConfig.CLIENT_TYPE)
            .addPostQueryParam("cid", HttpConfig.CLIENT_ID)
            .addPostQueryParam("cver", AppBuildConfig.VERSION_CODE.toString())
            .addPostQueryParam("cuid", cuid)
            .addPostQueryParam("chnl", AppBuildConfig.CHANNEL_CODE)
            .addPostQueryParam("sysVersion", HttpConfig.SYS_VERSION)
            .addPostQueryParam("phoneImei", HttpConfig.IMEI)
            .addPostQueryParam("ts", HttpConfig.TIMERS)
            .addPostQueryParam("brand", HttpConfig.MOBILE_BRAND)
            .addPostQueryParam("mdl", HttpConfig.MOBILE_MODEL)
            .addGetQueryParam("clientType", HttpConfig.CLIENT_TYPE)
            .addGetQueryParam("cid", HttpConfig.CLIENT_ID)
            .addGetQueryParam("cver", AppBuildConfig.VERSION_CODE.toString())
            .addGetQueryParam("cuid", cuid)
            .addGetQueryParam("chnl", AppBuildConfig.CHANNEL_CODE)
            .addGetQueryParam("sysVersion", HttpConfig.SYS_VERSION)
            .addGetQueryParam("phoneImei", HttpConfig.IMEI)
            .addGetQueryParam("ts", HttpConfig.TIMERS)
            .addGetQueryParam("brand", HttpConfig.MOBILE_BRAND)
            .addGetQueryParam("mdl", HttpConfig.MOBILE_MODEL)
            .build()
        // Logged in means a stored userId other than 0 (the rule of UserInfoOperationUtil.isUserNotLogin).
        val loggedIn = MMKVUtil.decodeLong(KvKeys.USER_ID_TAG, 0L) != 0L
        Clog.d("OkHttp_Logger", "HttpManager loggedIn:$loggedIn")
        // Login state is read only here, while the client is built, so userId and Authorization
        // are added only if a user was stored at that moment. After that, the setters above change
        // them.
        if (loggedIn) {
            Clog.d("OkHttp_Logger", "HttpManager userId:" + MMKVUtil.decodeLong("userId", 0L))

            paramsInterceptor.postQueryParamsMap["userId"] = MMKVUtil.decodeLong("userId", 0L).toString()
            paramsInterceptor.headerParamsMap["Authorization"] = "Bearer " + MMKVUtil.decodeString("token", "")

        }
        return paramsInterceptor
    }

    private fun getApiEncryptInterceptor(): ApiEncryptInterceptor {
        return ApiEncryptInterceptor.Builder().build()
    }

    /**
     * app日志拦截器
     */
    private fun getLoggerInterceptor(): Interceptor {
        val logger = object : HttpLoggingInterceptor.Logger {
            private val tag = "OkHttp_Logger"
            override fun log(message: String) {
                Clog.d(tag, message)
            }
        }

        // A new HttpLoggingInterceptor is made for each request so the level can follow that
        // request's path. It sees the request after the parameter and encryption interceptors have
        // run, and the response before they handle it.
        return Interceptor { chain: Interceptor.Chain ->
            val request = chain.request()
            val level = if (shouldLogResponseBodyForRequest(request)) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.HEADERS
            }
            val loggingInterceptor = HttpLoggingInterceptor(logger)
            loggingInterceptor.level = level
            loggingInterceptor.intercept(chain)
        }
    }

    // apk 文件的请求不记录响应体
    private fun shouldLogResponseBodyForRequest(request: Request): Boolean {
        // Matches on the encoded path and ignores case. For example, /download/app.APK gives
        // false, so only headers are logged, while /user/info gives true, so bodies are logged.
        val urlString = request.url.encodedPath
        val shouldIgnored = urlString.endsWith(".apk", true)
        return !shouldIgnored
    }

    /**
     * 网络状态拦截器（在网络断开的时候会抛出xx“无网络异常”）
     */
    private fun getNetworkStatusInterceptor(): Interceptor {
        // When offline, this throws before proceeding, so no request leaves and the error reaches
        // the caller through the chain.
        return Interceptor {
            if (!NetworkUtil.isConnected(SingletonHolder.APPLICATION)) {
                throw NoNetWorkException(API_ERROR.HTTP_NETWORK_ERROR)
            }
            val request = it.request()
            it.proceed(request)
        }
    }

    /**
     * 模块地址替换
     */
    private fun getChangeBaseUrlInterceptor():Interceptor{
        return Interceptor {
            val request = it.request()
            // Only the first domain header value counts. The header is removed from the forwarded
            // request, so the server never receives it.
            val domainList = request.headers(URLConstant.DOMAIN)
            if (domainList != null && domainList.size > 0) {
                val originUrl = request.url
                val builder = request.newBuilder()
                builder.removeHeader(URLConstant.DOMAIN)
                // Unknown values fall back to COMMON_HOST. For example, a request to
                // COMMON_HOST/v1/order?id=3 with the header domain: pay_host keeps /v1/order?id=3
                // but takes its scheme, host and port from PAY_HOST.
                val newUrl = when (domainList[0]) {
                    URLConstant.CORE_HOST -> HttpUrlExt.parse(AppBuildConfig.CORE_HOST)
                    URLConstant.REPORT_HOST -> HttpUrlExt.parse(AppBuildConfig.REPORT_HOST)
                    URLConstant.PAY_HOST -> HttpUrlExt.parse(AppBuildConfig.PAY_HOST)
                    URLConstant.COMMAND_HOST -> HttpUrlExt.parse(AppBuildConfig.COMMAND_HOST)
                    else -> HttpUrlExt.parse(AppBuildConfig.COMMON_HOST)
                }
                if (newUrl != null) {
                    val newUrl1 = originUrl.newBuilder()
                        .scheme(newUrl.scheme)
                        .host(newUrl.host)
                        .port(newUrl.port)
                        .build()
                    return@Interceptor it.proceed(builder.url(newUrl1).build())
                }
            }
            return@Interceptor it.proceed(request)
        }
    }


    private fun initOkHttpClient(): OkHttpClient {
        // The logger runs before host switching, so it records the original URL and the domain
        // header. Timeouts are 7 s to connect, 20 s to write and 10 s to read. The pool keeps up
        // to 5 idle connections for 1 minute.
        val builder = OkHttpClient.Builder()
            .addInterceptor(getParamsInterceptor())//通用请求拦截器
            .addInterceptor(getApiEncryptInterceptor())//请求加解密拦截器
            .addInterceptor(getLoggerInterceptor())//日志拦截器
            .addInterceptor(getNetworkStatusInterceptor())//网络状态拦截器
            .addInterceptor(getChangeBaseUrlInterceptor())//模块地址替换拦截器
            .addInterceptor(DynamicTimeoutInterceptor())//动态超时时间拦截器
            .connectTimeout(7 * 1000.toLong(), TimeUnit.MILLISECONDS)//超时7s
            .writeTimeout(20 * 1000.toLong(), TimeUnit.MILLISECONDS)//写入超时20s
            .readTimeout(10 * 1000.toLong(), TimeUnit.MILLISECONDS)//读取超时10s
            .connectionPool(ConnectionPool(5, 1, TimeUnit.MINUTES))
            .retryOnConnectionFailure(true)//连接失败后进行重试

        //初始化NetworkManager
        val config = NetworkManager.Config()
        // NetworkManager gets its own client built from the same builder, so it shares these
        // interceptor instances and the connection pool with the client returned below.
        config.setContext(SingletonHolder.APPLICATION)
            .setBaseUrl(AppBuildConfig.COMMON_HOST)
            .setDebug(Clog.isLogSwitch())
            .setOkHttpClient(builder.build())
            .apply()
        return builder.build()
    }


}
