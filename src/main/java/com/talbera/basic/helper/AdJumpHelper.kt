/*
 * Routes an ad click to a destination picked by its interaction type: a web page for links, the
 * purchase screen for the buy page value, a log line for display-only ads, and an error toast plus
 * a tracking event for any other type.
 */
package com.talbera.basic.helper

import android.content.Context
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.google.gson.JsonObject

object AdJumpHelper {
    private const val LINK = "jumpLink"
    private const val PAGE = "jumpPage"
    private const val DISPLAY = "display"
    private const val PAGE_BUY = "buyPage"

    /**
     * 跳转
     * @param    context
     * @param    from
     * @param    interactType    交互类型
     * @param    jumpLink        跳转链接
     * @param    jumpPage        跳转页面
     */
    fun jump(
        context: Context,
        from: String,
        interactType: String,
        jumpLink: String,
        jumpPage: String
    ) {
        //跳转链接
        if (interactType == LINK) {
            GlobalJumpUtil.launchWeb(context, "", jumpLink, from)
        } else if (interactType == PAGE) {
            // Any jumpPage value other than the buy page does nothing.
            if (jumpPage == PAGE_BUY) {
                GlobalJumpUtil.launchPurchase(context, from)
            }
        } else if (interactType == DISPLAY) {
            Clog.d("jump", "仅展示")
        } else {
            // Unknown types are handled as empty result data: the toast shows the error message
            // with its code in parentheses, and the report names the ad list call prefixed by
            // from, along with the unmatched type.
            val err = API_ERROR.RESULT_DATA_EMPTY
            ToastHelper.show("${context.resources.getString(err.errMsg)}(${err.code})")
            val json = JsonObject()
            json.addProperty("interfaceName", "${from}getAdvertList")
            json.addProperty("errorCode", "interactType =${interactType}")
            EventTrackingHelper.reportInfo("return_data_error", json)
        }
    }
}
