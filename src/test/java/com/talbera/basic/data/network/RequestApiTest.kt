package com.talbera.basic.data.network

import com.talbera.basic.AppBuildConfig
import com.talbera.basic.AppHostUtil
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.data.network.flow.requestApiWithTs
import com.talbera.basic.global.Constants
import com.talbera.libutil.commonutil.MMKVUtil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.TreeMap

/**
 * The network layer against a server on loopback, reached through the DIY host mode: envelope
 * unwrapping and error mapping in requestApi*, the host switch, and the headers and signature the
 * interceptors add.
 */
@RunWith(RobolectricTestRunner::class)
class RequestApiTest {

    data class Echo(val name: String, val count: Int, val enabled: Boolean)

    interface TestApi {
        @FormUrlEncoded
        @POST("/saas-api/cloud-client/test/echo")
        suspend fun echo(@Field("name") name: String): ApiBaseResult<Echo>

        @Headers("domain:core_host")
        @FormUrlEncoded
        @POST("/saas-api/cloud-client/test/core")
        suspend fun core(@Field("name") name: String): ApiBaseResult<Echo>

        @POST("/saas-api/cloud-client/test/json")
        suspend fun json(@Body body: Map<String, String>): ApiBaseResult<ApiResultList<List<Echo>>>
    }

    object TestApiManager : BaseApiManager<TestApi>() {
        override fun createApi(): TestApi = HttpManager.create(TestApi::class.java)
    }

    private val server = MockWebServer()
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        SingletonHolder.APPLICATION = app
        MMKVUtil.getInstance(app)
        server.start()
        AppHostUtil.setManualHost(Constants.SWITCH_HOST_ADDRESS_DIY, server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun reply(body: String, code: Int = 200) =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /** Positional callbacks and a trailing request, as most call sites write them. */
    private fun echo(name: String = "a") = runBlocking {
        requestApi({ code, msg -> events += "error $code $msg" }, { data, msg ->
            events += "success ${data?.name} ${data?.count} ${data?.enabled} $msg"
        }, { events += "loading $it" }) { TestApiManager.api.echo(name) }
    }

    @Test
    fun successHandsOnDataAndMessageBetweenLoadingCalls() {
        reply("""{"code":0,"msg":"ok","ts":5,"data":{"name":"x","count":null,"enabled":"1"}}""")
        echo()
        assertEquals(listOf("loading true", "success x 0 true ok", "loading false"), events)
    }

    @Test
    fun nonZeroCodeGoesToErrorWithServerCodeAndMessage() {
        reply("""{"code":1009000004,"msg":"captcha needed","ts":5}""")
        runBlocking {
            requestApi(errorBlock = { code, msg -> events += "error $code $msg" },
                successBlock = { _, _ -> events += "success" },
                loadingBlock = { events += "loading $it" }) { TestApiManager.api.echo("a") }
        }
        assertEquals(listOf("loading true", "error 1009000004 captcha needed", "loading false"), events)
    }

    @Test
    fun badJsonIsAParseError() {
        reply("not json")
        echo()
        assertEquals("error ${API_ERROR.HTTP_PARSE_ERROR.code} Server error, please try again later", events[1])
    }

    @Test
    fun httpStatusIsMappedToItsError() {
        reply("{}", 500)
        echo()
        assertEquals("error 500 " + SingletonHolder.APPLICATION.getString(API_ERROR.INTERNAL_SERVER_API_ERROR.errMsg), events[1])
    }

    @Test
    fun noServerIsANetworkError() {
        server.shutdown()
        echo()
        assertEquals(listOf("loading true", "error ${API_ERROR.HTTP_NETWORK_ERROR.code} Network error, please check your connection", "loading false"), events)
    }

    @Test
    fun listAndTsVariantsHandOnTheEnvelopeAndTheServerTime() {
        reply("""{"code":0,"msg":"ok","ts":7,"data":{"list":[{"name":"x","count":1,"enabled":true}],"page":{"quantityTotal":1,"pageSize":10,"pageNo":1,"pageTotal":1}}}""")
        reply("""{"code":0,"msg":"ok","ts":9,"data":{"name":"y","count":2,"enabled":false}}""")
        runBlocking {
            requestApiWithList(failAction = { code, _ -> events += "error $code" },
                successAction = { result, _ ->
                    events += "list ${result.data?.list?.map { it.name }} ${result.data?.page?.pageTotal} ${result.ts}"
                }, complete = { events += "complete" }) { TestApiManager.api.json(mapOf("k" to "v")) }
            requestApiWithTs(errorFunc = { code, _ -> events += "error $code" },
                successFunc = { result, _ -> events += "ts ${result.first?.name} ${result.second}" }) {
                TestApiManager.api.echo("b")
            }
        }
        assertEquals(listOf("list [x] 1 7", "complete", "ts y 9"), events)
    }

    @Test
    fun hostFollowsTheHostModeAndTheDomainHeader() {
        val other = MockWebServer().apply { start() }
        try {
            // DIY mode points every host at the stored address, and the API managers follow it.
            AppHostUtil.setManualHost(Constants.SWITCH_HOST_ADDRESS_DIY, other.url("/").toString())
            other.enqueue(MockResponse().setBody("""{"code":0,"msg":"ok"}"""))
            echo()
            assertEquals("/saas-api/cloud-client/test/echo", other.takeRequest().requestUrl!!.encodedPath)

            // With the base URL elsewhere, a "domain: core_host" request still goes to CORE_HOST.
            HttpManager.setBaseUrl(server.url("/").toString())
            reply("""{"code":0,"msg":"ok"}""")
            other.enqueue(MockResponse().setBody("""{"code":0,"msg":"ok"}"""))
            runBlocking {
                requestApi(onError = { code, _ -> events += "error $code" }, onSuccess = { _, _ -> events += "core" }) {
                    TestApiManager.api.core("a")
                }
            }
            echo()
            val core = other.takeRequest()
            assertEquals("/saas-api/cloud-client/test/core", core.requestUrl!!.encodedPath)
            assertEquals(null, core.getHeader(URLConstant.DOMAIN))
            assertEquals("/saas-api/cloud-client/test/echo", server.takeRequest().requestUrl!!.encodedPath)
        } finally {
            other.shutdown()
        }
    }

    @Test
    fun requestsCarryCommonParametersTokenAndSignature() {
        HttpManager.setHeaderInterceptor("Authorization", "Bearer t-1")
        reply("""{"code":0,"msg":"ok"}""")
        reply("""{"code":0,"msg":"ok"}""")
        echo("a b+c 云")
        runBlocking { requestApi(success = { _: Any?, _ -> }) { TestApiManager.api.json(mapOf("k" to "v w")) } }

        val form = server.takeRequest()
        val url = form.requestUrl!!
        assertEquals("android", url.queryParameter("clientType"))
        assertEquals("10000", url.queryParameter("cid"))
        assertEquals(AppBuildConfig.VERSION_CODE.toString(), url.queryParameter("cver"))
        assertEquals("Bearer t-1", form.getHeader("Authorization"))
        assertEquals("close", form.getHeader("Connection"))
        assertEquals(AppBuildConfig.TENANT_ID, form.getHeader("tenant-id"))
        assertEquals(AppBuildConfig.BRAND_ID, form.getHeader("client-brand-id"))
        val body = form.body.readUtf8()
        assertEquals("name=" + URLEncoder.encode("a b+c 云", "UTF-8").replace("+", "%20"), body)
        assertEquals(signature(form, body.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }, ""),
            form.getHeader("x-signature"))

        val json = server.takeRequest()
        val raw = json.body.readUtf8()
        assertEquals("""{"k":"v w"}""", raw)
        assertEquals("application/json; charset=UTF-8", json.getHeader("Content-Type"))
        assertEquals(signature(json, emptyMap(), raw), json.getHeader("x-signature"))
    }

    /** MD5(sorted, URL-encoded "k=v&..." of query and form fields, then the JSON body, then the salt)[4, 20). */
    private fun signature(request: RecordedRequest, form: Map<String, String>, json: String): String {
        val url = request.requestUrl!!
        val params = TreeMap<String, String>()
        for (name in url.queryParameterNames) {
            params[URLEncoder.encode(name, "UTF-8")] = URLEncoder.encode(url.queryParameter(name), "UTF-8")
        }
        form.forEach { (k, v) -> params[k] = URLEncoder.encode(URLDecoder.decode(v, "UTF-8"), "UTF-8") }
        val joined = params.entries.joinToString("&") { "${it.key}=${it.value}" } + json
        val md5 = MessageDigest.getInstance("MD5").digest((joined + AppBuildConfig.HTTP_SALT).toByteArray())
        return md5.joinToString("") { "%02x".format(it) }.substring(4, 20)
    }
}
