/*
 * Shows the account-cancellation notice and sends the user on to a verification step. The notice
 * is a formatted string resource, and the button hands control to
 * GlobalJumpUtil.launchWriteOffVerify.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.user.R
import com.talbera.user.databinding.UserActivityWriteOffBinding

class WriteOffActivity : BaseTitleActivity() {

    private lateinit var viewBinding: UserActivityWriteOffBinding

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because getContentLayout reads this lateinit field.
        viewBinding = UserActivityWriteOffBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.user_account_cancellation)
        initView()
    }


    private fun initView() {

        // The notice format fills its placeholders in order with the redeem-function label, then
        // the app name.
        viewBinding.tvNoticeContext.text = String.format(
            resources.getString(R.string.user_notice_write_off),
            resources.getString(com.talbera.basic.R.string.basic_function_redeem),
            resources.getString(com.app.biz_variety.R.string.var_app_name)
        )

        viewBinding.tvWriteOff.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View?) {
                GlobalJumpUtil.launchWriteOffVerify(this@WriteOffActivity)
            }
        })
    }
}
