package com.talbera.message.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.MessageCountBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.message.R
import com.talbera.message.adapter.MessageCategoryItem
import com.talbera.message.databinding.MsgActivityMessageListBinding
import com.talbera.message.viewmodel.MessageCategoryListViewModel
import com.talbera.message.viewmodel.MessageManagerViewModelFactory

/**
 * 消息中心: one row per message category with its unread count; a row opens that category's
 * message list, and coming back reloads the counts. The list screen's layout (a refresh layout
 * around a list) serves here too.
 */
class MessageCategoryListActivity : BaseTitleActivity() {
    private lateinit var binding: MsgActivityMessageListBinding
    private val dataList = mutableListOf<MessageCountBean>()
    private val adapter = object : BaseRvAdapter2<MessageCountBean>(dataList) {
        override fun onCreateItem(viewType: Int): AdapterItem2<MessageCountBean> =
            MessageCategoryItem { category ->
                GlobalJumpUtil.launchMessageListForResult(this@MessageCategoryListActivity, category, REQUEST_CODE)
            }
    }
    private val viewModel by lazy {
        ViewModelProvider(this, MessageManagerViewModelFactory(this)).get(MessageCategoryListViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = MsgActivityMessageListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.message_news)
        binding.rvList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { viewModel.getMessageCategories() }
        viewModel.categories.observe(this, EventObserver { showCategories(it) })
        viewModel.errors.observe(this, EventObserver {
            binding.refreshLayout.finishRefresh(false)
            loadFail(tipStr = getString(R.string.message_error_getting_news))
        })
        viewModel.getMessageCategories()
    }

    private fun showCategories(list: List<MessageCountBean>) {
        binding.refreshLayout.finishRefresh(true)
        dataList.clear()
        dataList.addAll(list)
        adapter.setData(dataList)
        if (dataList.isEmpty()) loadEmpty(tipStr = getString(R.string.message_no_news_now)) else loadSuccess()
        // The Me tab's badge: nothing is left unread.
        if (dataList.all { it.count == 0 }) LiveDataBus.get().with<Any>("not_has_unread_message").postValue(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) viewModel.getMessageCategories()
    }

    override fun clickRefresh() {
        super.clickRefresh()
        viewModel.getMessageCategories()
    }

    override fun getContentLayout(): View = binding.root

    companion object {
        const val REQUEST_CODE = 0x4D43
    }
}
