/*
 * Shows the locally stored accounts as swipeable rows, highlights the signed-in one, and lets the
 * user switch to, delete or add an account. initView reads the account list from the database and
 * rebuilds the rows. It stores each row's index in the view tags, so the click handlers can look
 * the account up again in accountList. Switching goes through AccountManageModel, whose LiveData
 * results come back to observeViewModel. A successful login replaces the stored user info and
 * opens the main page; a failure opens the login page.
 */
package com.talbera.user.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.service.UploadingService
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.libutil.commonutil.ClickUtil
import com.talbera.libutil.commonutil.Clog
import com.talbera.libutil.commonutil.MMKVUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener
import com.talbera.libutil.sys.InputMethodUtil
import com.talbera.libutil.uiutil.ActivityStackMgr
import com.talbera.libutil.uiutil.widget.SwipeMenuLayout
import com.talbera.libutil.uiutil.widget.ToastHelper
import com.talbera.user.R
import com.talbera.user.databinding.UserActivityAccountManageBinding
import com.talbera.user.viewmodel.AccountManageModel
import com.talbera.user.viewmodel.UserViewModelFactory
import com.facebook.drawee.view.SimpleDraweeView

class AccountManageActivity: BaseTitleActivity() {
    /**
     * getContentLayout returns this binding's root, so the binding is inflated in onCreate before
     * super.onCreate, in case the base class asks for the content view there.
     */
    private lateinit var viewBinding: UserActivityAccountManageBinding
    /**
     * Created on first access, which happens in observeViewModel during onCreate; the factory
     * receives this activity.
     */
    private val viewModelLazy by lazy {myCreateViewModel()}
    /**
     * Starts empty and is replaced on every initView call, so the row indices stored in the tags
     * always refer to the latest query.
     */
    private var accountList: List<UserEntity> = ArrayList()
    private val viewModel get() = viewModelLazy

    override fun getContentLayout(): View = viewBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = UserActivityAccountManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.user_account_manage)
        EventTrackingHelper.reportInfo("accountmgmtpage_show",null)
        initView()
        setupAddButton()
        observeViewModel()
    }

    private fun myCreateViewModel(): AccountManageModel{
        return ViewModelProvider(this, UserViewModelFactory(this))[AccountManageModel::class.java]
    }

    private fun initView(){
        // Rebuilds from scratch: the container is cleared before any rows are added, so calling
        // this again after a delete leaves no stale rows.
        accountList = DataManager.queryUserInfoFromDatabase(this)
        viewBinding.llAccount.removeAllViews()
        // A stored value of 0 is read as "no signed-in user" by the highlighting below.
        val userId: Long? = MMKVUtil.decodeLong("userId", 0L)
        if(accountList.isEmpty()) return
        for(i in 0 until accountList.size){
             // 加载 user_item_switch.xml 布局
            val  swipeMenuLayout = LayoutInflater.from(this).inflate(R.layout.user_item_switch,null) as SwipeMenuLayout
            val contentLayout = swipeMenuLayout.findViewById<ConstraintLayout>(R.id.cl_content)
            val tvNickName = swipeMenuLayout.findViewById<TextView>(R.id.tv_nick_name)
            val tvLoginAccount = swipeMenuLayout.findViewById<TextView>(R.id.tv_login_account)
            val rightView = swipeMenuLayout.findViewById<RelativeLayout>(R.id.right_view)
            val sdvUserIcon = swipeMenuLayout.findViewById<SimpleDraweeView>(R.id.sdv_user_icon)
            val accountEntity = accountList[i]
            Clog.d("okhttp", "userId:${accountEntity.userId}")
            Clog.d("okhttp", "username:${accountEntity.username}")
            Clog.d("okhttp", "loginType:${accountEntity.loginType}")
            Clog.d("okhttp", "loginTime:${accountEntity.loginTime}")
            Clog.d("okhttp", "nickname:${accountEntity.nickName}")
            Clog.d("okhttp", "iconUrl:${accountEntity.iconUrl}")



            // Picks the highlighted row. With no stored id, row 0 is highlighted. Otherwise the
            // row whose userId matches is highlighted, e.g. stored id 42 with list ids [7, 42]
            // highlights row 1.
            if (userId != null && userId == 0L){
                if(i==0){
                    contentLayout.setBackgroundResource(com.talbera.basic.R.drawable.basic_side_theme_light_10)
                }else{
                    contentLayout.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_white_10)
                }
            }else{
                contentLayout.let {
                    if(accountEntity.userId != null && accountEntity.userId == userId){
                        it.setBackgroundResource(com.talbera.basic.R.drawable.basic_side_theme_light_10)
                    }else{
                        it.setBackgroundResource(com.talbera.basic.R.drawable.basic_bg_white_10)
                    }
                }
            }


            // A null nickname is replaced by the placeholder string, so only an empty nickname
            // reaches the branch that shows the username in both text views.
            var nickName = accountList.get(i).nickName
            if(nickName==null){
                nickName = resources.getString(R.string.user_no_name)
            }
            if(TextUtils.isEmpty(nickName)){
                tvLoginAccount.text = accountList.get(i).username ?:""
                tvNickName.text = accountList.get(i).username ?:""
            }else{
                tvLoginAccount.text = accountList.get(i).username ?:""
                tvNickName.text = nickName
            }

            // A missing or empty icon URL falls back to a bundled avatar drawable, loaded by
            // resource id.
            val userIcon = accountList.get(i).iconUrl ?:""
            if(!TextUtils.isEmpty(userIcon)){
                sdvUserIcon.setImageURI(Uri.parse(userIcon))
            }else{
                sdvUserIcon.setImageURI(Uri.parse("res://com.talbera.app/${com.talbera.basic.R.drawable.basic_ic_avatar_login}"))
            }

            // 将子View添加到 LinearLayout
            viewBinding.llAccount.addView(swipeMenuLayout)
            // The index is kept on both the row and its delete button, because each click handler
            // reads the position back from the view it receives.
            swipeMenuLayout.tag = i
            rightView.tag = i

            // Passes the userId read when the list was built, not a fresh read, to decide whether
            // the tapped row is already signed in.
            swipeMenuLayout.setOnFilterFastClickListener {
                onAccountItemClick(userId,it)
            }

            // The first row cannot be swiped, so its delete button cannot be reached; only rows
            // from index 1 on can be deleted this way.
            if(i ==0){
                swipeMenuLayout.setSwipeEnable(false)
            }else{
                swipeMenuLayout.setSwipeEnable(true)
            }

            rightView.setOnClickListener {
                onDeleteAccountClick(swipeMenuLayout,it)
            }
        }
    }

    /**
     * A tap on the signed-in account only shows a toast. Any other account stops UploadingService
     * and then asks the view model to switch.
     */
    private fun onAccountItemClick(userId: Long?, v: View) {
        val position = v.tag as Int
        if (accountList[position].userId == userId) {
            //当前已经是登录状态
            ToastHelper.show(resources.getString(R.string.user_account_is_login))
        } else {
            //切换账号
            EventTrackingHelper.reportInfo("accountmgmtpage_actlist_click",null)
            SingletonHolder.APPLICATION.stopService(Intent(SingletonHolder.APPLICATION, UploadingService::class.java))
            Clog.d("okhttp", "switchAccount:${accountList[position].userId}")
            viewModel.switchAccount(accountList[position])
        }
    }



    private fun setupAddButton() {
        viewBinding.llAdd.setOnClickListener(object :OnNotDoubleClickListener(){
            override fun onNotDoubleClick(v: View?) {
                EventTrackingHelper.reportInfo("accountmgmtpage_addbtn_click",null)
                GlobalJumpUtil.launchLogin2(this@AccountManageActivity,"accountManage")
            }

        })
    }

    /**
     * Fast repeat taps are ignored. A userId of null or 0 deletes nothing from the database, but
     * the list is still rebuilt from the database.
     */
    private fun onDeleteAccountClick(layout:SwipeMenuLayout,v: View) {
        if (ClickUtil.isFastDoubleClick()) {
            return
        }
        val position = v.tag as Int
        // Closes the swipe menu before initView removes the row from the container.
        layout?.smoothCloseMenu()
        val userId = accountList[position].userId
        if(userId != null && userId != 0L){
            DataManager.deleteUserInfoFromDatabase(this,userId)
        }
        initView()
    }



    /**
     * Routes each view model stream to one handler: refreshed tokens, failure messages, login
     * results and the loading state.
     */
    private fun observeViewModel(){
        viewModel.userEntityLiveData.observe(this, EventObserver{
            onRefreshUser(it)
        })
        viewModel.messageLiveData.observe(this, EventObserver {
            onLoginFailed(it)
        })
        viewModel.loginBeanLiveData.observe(this, EventObserver{
            onLoginResult(it)

        })
        viewModel.loadingLiveData.observe(this, EventObserver{
            onLoadingChanged(it)
        })
    }

    /**
     * Stores the refreshed tokens for the user. userId, token and refreshToken must be non-null,
     * or the non-null assertions throw.
     */
    private fun onRefreshUser(it: UserEntity) {
        DataManager.updateRefreshUserData(
            this,
            it.userId!!,
            it.token!!,
            it.refreshToken!!,
            it.loginTime
        )
    }

    /**
     * Opens the login page first, then shows the error message 100 ms later by posting it on the
     * account container.
     */
    private fun onLoginFailed(it: Pair<Int, String>){
        GlobalJumpUtil.launchLogin2(this,"accountManage")
        viewBinding.llAccount.postDelayed({
            showErrorToast(it)
        },100)
    }

    private fun showErrorToast(it: Pair<Int, String>){
        ToastHelper.show(it.second)
    }

    /**
     * Clears the previous user's stored info before the new login data is saved.
     */
    private fun onLoginResult(loginBean: LoginBean) {
        UserInfoOperationUtil.clearUserInfo()
        onLoginSuccess(loginBean)
    }

    private fun onLoadingChanged(isStartLoad: Boolean) {
        if(isStartLoad){
            startLoad()
        }else{
            endLoad()
        }
    }
    /**
     * 登录成功
     *
     * @param bean LoginBean
     */
    private fun onLoginSuccess(bean: LoginBean) {
        // Any WebActivity on the stack is finished, and the new user info is saved and then synced
        // to other processes before the main page is launched and this page closes.
        InputMethodUtil.hideActivitySoftInput(this)
        ActivityStackMgr.getInstance().finishActivityByName("WebActivity")
        GlobalData.customerBadge = "1"
        //保存用户信息
        UserInfoOperationUtil.saveUserInfo(bean)
        //将用户信息同步到其他进程
        UserInfoOperationUtil.updateOtherProcessUserInfo(bean)
        //跳转到主页面
        LogWrite.i("Login", "Jump MainActivity")
        GlobalJumpUtil.launchMainInstancePage(this)
        //关闭当前页面
        finish()
    }



}
