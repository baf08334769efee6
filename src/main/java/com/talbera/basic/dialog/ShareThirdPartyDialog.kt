/*
 * Bottom-sheet dialog that offers sharing of a JSON payload passed into its constructor. The
 * payload is parsed into a ShareInfoBean once in onCreate. Each button tap then calls clickConfirm
 * with a type key. For WeChat, Moments, QQ and QZone, clickConfirm copies the parsed fields into
 * one reused ShareSDK ShareParams object and passes it to ShareManager. The link option copies the
 * link to the clipboard instead. If parsing failed, every tap only shows an error toast and the
 * dialog stays open.
 */
package com.talbera.basic.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import cn.sharesdk.framework.Platform
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.talbera.basic.R
import com.talbera.basic.bean.ShareInfoBean
import com.talbera.basic.databinding.BasicDialogShareBinding
import com.talbera.basic.utils.ShareManager
import com.talbera.bizlibrary.dialog.BaseBottomDialog2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.sys.ApkUtil
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.google.gson.Gson

class ShareThirdPartyDialog(private val shareContent: String) :
    BaseBottomDialog2<BasicDialogShareBinding>() {

    /**
     * Null until onCreate runs, and it stays null if parsing throws; clickConfirm treats null as a
     * failed share.
     */
    private var shareInfo: ShareInfoBean? = null
    /**
     * Created on the first tap that has valid shareInfo and reused afterwards, with each tap
     * overwriting the fields set below.
     */
    private var shareParams: Platform.ShareParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Malformed JSON throws, and the exception is only printed, so the dialog still opens
            // with no share data.
            shareInfo = Gson().fromJson(shareContent, ShareInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button passes one companion key, and the key picks the branch in clickConfirm.
        binding.tvShareWechat.setOnFilterFastClickListener {
            clickConfirm(WECHAT_TYPE)
        }
        binding.tvShareCircleFriends.setOnFilterFastClickListener {
            clickConfirm(FRIENDS_TYPE)
        }
        binding.tvShareQq.setOnFilterFastClickListener {
            clickConfirm(QQ_TYPE)
        }
        binding.tvShareQqSpace.setOnFilterFastClickListener {
            clickConfirm(QQ_SPACE_TYPE)
        }
        binding.tvShareLink.setOnFilterFastClickListener {
            clickConfirm(LINK_TYPE)
        }

    }

    private fun clickConfirm(shareType: String) {
        // This is checked before anything else, so no ShareParams is built and dismiss is skipped
        // when the payload could not be parsed.
        if (shareInfo == null) {
            ToastHelper.show(resources.getString(R.string.basic_share_exception))
            return
        }
        if (shareParams == null) {
            shareParams = Platform.ShareParams()
        }
        shareParams?.shareType = 4
        // The title fills both title and site, linkUrl fills titleUrl, url and siteUrl, and
        // copyWriting fills text and comment.
        shareParams?.title = shareInfo?.title
        shareParams?.titleUrl = shareInfo?.linkUrl
        shareParams?.text = shareInfo?.copyWriting
        shareParams?.imageUrl = shareInfo?.imgPath
        shareParams?.url = shareInfo?.linkUrl
        shareParams?.site = shareInfo?.title
        shareParams?.comment = shareInfo?.copyWriting
        shareParams?.siteUrl = shareInfo?.linkUrl

        when (shareType) {
            WECHAT_TYPE -> {
                // If the WeChat package is missing, only a toast is shown, but dismiss below still
                // closes the dialog.
                if (ApkUtil.isApkInstalled(context, "com.tencent.mm")) {
                    ShareManager.shareToPlatform(
                        requireActivity(),
                        Wechat.NAME,
                        shareParams
                    )
                } else {
                    ToastHelper.show(resources.getString(R.string.basic_wechat_not_installed))
                }
            }
            FRIENDS_TYPE -> {
                // Moments uses the same WeChat package check as the plain WeChat branch.
                if (ApkUtil.isApkInstalled(context, "com.tencent.mm")) {
                    shareParams?.shareType = 4
                    ShareManager.shareToPlatform(
                        requireActivity(),
                        WechatMoments.NAME,
                        shareParams
                    )
                } else {
                    ToastHelper.show(resources.getString(R.string.basic_wechat_not_installed))
                }
            }
            QQ_TYPE -> {
                // QQ and QZone both require the mobile QQ package.
                if (ApkUtil.isApkInstalled(context, "com.tencent.mobileqq")) {
                    ShareManager.shareToPlatform(requireActivity(), QQ.NAME, shareParams)
                } else {
                    ToastHelper.show(resources.getString(R.string.basic_qq_not_installed))
                }
            }
            QQ_SPACE_TYPE -> {
                if (ApkUtil.isApkInstalled(context, "com.tencent.mobileqq")) {
                    shareParams?.shareType = 4
                    ShareManager.shareToPlatform(requireActivity(), QZone.NAME, shareParams)
                } else {
                    ToastHelper.show(resources.getString(R.string.basic_qq_not_installed))
                }
            }
            LINK_TYPE -> {
                // A null link falls back to an empty string rather than skipping the copy.
                val content = shareInfo?.linkUrl ?: ""
                // 获取剪贴板管理器：
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE)
                // The safe cast leaves cm null when there is no context or service, and
                // setPrimaryClip is then skipped.
                val cm = clipboard as? ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("label", content)
                // 将ClipData内容放到系统剪贴板里。
                cm?.setPrimaryClip(mClipData)
                ToastHelper.show(context?.resources!!.getString(R.string.basic_copy_success))
            }
        }
        // Reached after every branch, including an uninstalled app or an unmatched key, so any tap
        // with parsed data closes the sheet.
        dismiss()
    }

    /**
     * These string keys link the button listeners to the when branches in clickConfirm.
     */
    companion object {
        const val WECHAT_TYPE = "wechat"
        const val FRIENDS_TYPE = "friends"
        const val QQ_TYPE = "qq"
        const val QQ_SPACE_TYPE = "qq_space"
        const val LINK_TYPE = "link"
    }
}
