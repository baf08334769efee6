/*
 * Shows three permission rows, microphone, camera and focus induction, and opens the per-instance
 * permission screen for the row that was tapped. onCreate inflates the binding, sets the title and
 * wires the rows, and each row passes its page type string to
 * GlobalJumpUtil.launchInstancePermission.
 */
package com.talbera.other.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.other.R
import com.talbera.other.databinding.OtherActivityInstancePermissionManageBinding

class InsPermissionManageActivity : BaseTitleActivity() {
    private lateinit var viewBinding: OtherActivityInstancePermissionManageBinding
    /**
     * The three strings passed here match the pageType values that InsPermissionActivity.initView
     * branches on, so renaming one means changing both sides.
     */
    private fun initView(){
        viewBinding.microphonePermissionItem.setOnClickListener(object :OnNotDoubleClickListener(){
            override fun onNotDoubleClick(v: View?) {
               GlobalJumpUtil.launchInstancePermission(this@InsPermissionManageActivity,"microphone")
            }

        })
        viewBinding.cameraPermissionItem.setOnClickListener(object :OnNotDoubleClickListener(){
            override fun onNotDoubleClick(v: View?) {
                GlobalJumpUtil.launchInstancePermission(this@InsPermissionManageActivity,"camera")
            }

        })
        viewBinding.focusInductionPermissionItem.setOnClickListener(object :OnNotDoubleClickListener(){
            override fun onNotDoubleClick(v: View?) {
                GlobalJumpUtil.launchInstancePermission(this@InsPermissionManageActivity,"focus_induction")
            }

        })
    }
    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that getContentLayout can already return the root if
        // it is called during base creation.
        viewBinding = OtherActivityInstancePermissionManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.other_settings_manage_permission)
        initView()
    }
}
