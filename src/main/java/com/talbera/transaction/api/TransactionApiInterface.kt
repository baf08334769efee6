/*
 * Declares the Retrofit endpoints for products, orders, pricing, coupons, payment modes and redeem
 * codes. Each is a suspend call that must run in a coroutine and returns its payload wrapped in
 * ApiBaseResult. Form-encoded methods send their @Field arguments as form fields, while placeOrder
 * and calculatePrice send a request object as the body. Most calls carry a domain header naming
 * core_host or pay_host, but the coupon and retain-goods calls carry none. TsnApiManager turns the
 * interface into an implementation.
 */
package com.talbera.transaction.api

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.CouponBean
import com.talbera.basic.bean.ExchangeCPhoneResultBean
import com.talbera.basic.bean.PlaceOrderBean
import com.talbera.basic.bean.ProductBean
import com.talbera.transaction.bean.CalculatePriceBean
import com.talbera.transaction.bean.CalculatePriceRequestBean
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.bean.OrderListBean
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.bean.ProductDetailBean
import com.talbera.transaction.bean.RedeemRecordBean
import com.talbera.transaction.bean.RetainGood
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface TransactionApiInterface {
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/trade/spu-get")
    @FormUrlEncoded
    suspend fun getProductDetail(
        @Field("spuId") spuId: Long,
        @Field("bizType") bizType: String,
        @Field("ipType") ipType: String,
        @Field("instanceId") instanceId: Long
    ): ApiBaseResult<ProductDetailBean>

    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/trade/spu-list")
    @FormUrlEncoded
    suspend fun getProductList(
        @Field("bizType") bizType: String,
        @Field("instanceId") instanceId: Long,
        @Field("productType") productType: String
    ): ApiBaseResult<List<ProductBean>>

    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/trade/spu-simple-list")
    @FormUrlEncoded
    suspend fun getSimpleProductList(
        @Field("productType") productType: String
    ): ApiBaseResult<List<ProductBean>>

    /**
     * Order placement and price settlement carry the pay_host header rather than core_host.
     */
    @Headers("domain:pay_host")
    @POST("/saas-api/cloud-client/trade/order/gateway")
    suspend fun placeOrder(@Body request: PayRequestBean): ApiBaseResult<PlaceOrderBean>

    @Headers("domain:pay_host")
    @POST("/saas-api/cloud-client/trade/order/settlement")
    suspend fun calculatePrice(@Body request: CalculatePriceRequestBean): ApiBaseResult<CalculatePriceBean>

    @POST("/saas-api/cloud-client/asset/goods-coupon-list")
    @FormUrlEncoded
    suspend fun listGoodsCoupons(
        @Field("goodsId") goodsId: Long
    ): ApiBaseResult<List<CouponBean>>

    @POST("/saas-api/cloud-client/asset/goods-coupon-optimal")
    @FormUrlEncoded
    suspend fun getGoodsCoupon(
        @Field("goodsId") goodsId: Long
    ): ApiBaseResult<CouponBean>

    @POST("/saas-api/cloud-client/trade/retain-goods")
    @FormUrlEncoded
    suspend fun getRetainGoods(
        @Field("goodsId") goodsId: Long
    ): ApiBaseResult<RetainGood>

    /**
     * Paged: pageNo and pageSize select the slice, and the list comes inside ApiResultList.
     * productTypes and keyword are single strings, so any joining of several values is left to the
     * caller.
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/trade/order/page")
    @FormUrlEncoded
    suspend fun queryOrders(
        @Field("productTypes") productTypes: String,
        @Field("ordType") ordType: String,
        @Field("keyword") keyword: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<OrderListBean>>>

    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/trade/order/detail")
    @FormUrlEncoded
    suspend fun getOrderDetail(@Field("orderId") id: Long): ApiBaseResult<OrderDetailBean>

    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/trade/order/payWay")
    @FormUrlEncoded
    suspend fun getPayModes(@Field("supportOverseaPay") supportOverseaPay: Int): ApiBaseResult<List<PayModeBean>>

    /**
     * Paged by current instead of pageNo, and it sends no page size field.
     */
    @POST("/saas-api/cloud-client/asset/coupon-page")
    @FormUrlEncoded
    suspend fun queryCoupons(
        @Field("couponStatus") couponStatus: String,
        @Field("current") current: Int
    ): ApiBaseResult<ApiResultList<List<CouponBean>>>

    /**
     * Codes and instance ids each travel as one string field, and the caller decides how several
     * are joined.
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/asset/redeem-exchange")
    @FormUrlEncoded
    suspend fun exchangeRedeemCodes(
        @Field("redeemCodes") redeemCodes: String,
        @Field("redeemType") redeemType: String,
        @Field("instanceIds") instanceIds: String,
        @Field("osVersion") osVersion: String
    ): ApiBaseResult<ExchangeCPhoneResultBean>

    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/asset/redeem-history")
    @FormUrlEncoded
    suspend fun queryRedeemHistory(
        @Field("redeemCode") redeemCode: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<RedeemRecordBean>>>

    /**
     * Has no fields, so it is not marked form-encoded; Retrofit rejects a form-encoded method that
     * lacks at least one field.
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/asset/redeem-clean-history")
    suspend fun clearRedeemHistory(): ApiBaseResult<Any>
}
