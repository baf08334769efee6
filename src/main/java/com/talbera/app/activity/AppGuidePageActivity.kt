/*
 * Runs a three-page onboarding pager with one indicator image per page and an enter button that
 * appears only on the last page. onCreate builds the three page fragments and hands them to the
 * adapter. It then registers a page callback that drives updateIndicators, and wires the enter
 * button to open the main screen and close this one. Back presses are ignored, so the enter button
 * on the last page is the only way out shown here.
 */
package com.talbera.app.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.talbera.app.R
import com.talbera.app.databinding.AppActivityGuidePageBinding
import com.talbera.app.fragment.AppGuidePageFragment
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.libutil.listener.OnNotDoubleClickListener

class AppGuidePageActivity : AppCompatActivity() {

    // 私有化 binding 属性，防止外部直接访问
    private lateinit var viewBinding: AppActivityGuidePageBinding
    /**
     * Filled once in onCreate and passed to the adapter as the same list, so the adapter's item
     * count is this list's size, which is three.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 binding 属性
        viewBinding = AppActivityGuidePageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root) // 使用 binding.root 来设置 ContentView

        // 添加页面
        fragments.add(AppGuidePageFragment.newInstance(0))
        // The index passed to newInstance matches the pager position that each fragment occupies.
        fragments.add(AppGuidePageFragment.newInstance(1))
        fragments.add(AppGuidePageFragment.newInstance(2))

        // 设置适配器
        viewBinding.viewPager.adapter = GuidePageAdapter(
            supportFragmentManager,
            lifecycle,
            fragments
        )

        // 监听 ViewPager2 页面变化
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any position outside 0 to 2 matches no branch in updateIndicators, so the
                // indicators and the button keep their last state.
                updateIndicators(position)
            }
        })
        viewBinding.goToMainBtn.setOnClickListener(object : OnNotDoubleClickListener() {
            override fun onNotDoubleClick(v: View) {
                GlobalJumpUtil.launchMain(this@AppGuidePageActivity)
                // Finishing here keeps the guide off the back stack, so pressing back on the main
                // screen does not return to it.
                finish()
            }

        })
    }

    // 禁用返回键功能
    override fun onBackPressed() {
    }

    // 更新指示器，最后一页显示进入按钮
    private fun updateIndicators(position: Int) {
        // Each branch marks exactly one indicator as "in" and the other two as "out". For example,
        // position 1 highlights image 2 and keeps the button gone.
        when (position) {
            0 -> {
                viewBinding.indicatorImage1.setImageResource(R.drawable.app_guide_indicator_in)
                viewBinding.indicatorImage2.setImageResource(R.drawable.app_guide_indicator_out)
                viewBinding.indicatorImage3.setImageResource(R.drawable.app_guide_indicator_out)
                viewBinding.goToMainBtn.visibility = View.GONE
            }

            1 -> {
                viewBinding.indicatorImage1.setImageResource(R.drawable.app_guide_indicator_out)
                viewBinding.indicatorImage2.setImageResource(R.drawable.app_guide_indicator_in)
                viewBinding.indicatorImage3.setImageResource(R.drawable.app_guide_indicator_out)
                viewBinding.goToMainBtn.visibility = View.GONE
            }

            2 -> {
                viewBinding.indicatorImage1.setImageResource(R.drawable.app_guide_indicator_out)
                viewBinding.indicatorImage2.setImageResource(R.drawable.app_guide_indicator_out)
                viewBinding.indicatorImage3.setImageResource(R.drawable.app_guide_indicator_in)
                // This is the only branch that shows the button, which is the only exit while back
                // is disabled.
                viewBinding.goToMainBtn.visibility = View.VISIBLE
            }
        }
    }

    // 引导页的 ViewPager2 适配器
    class GuidePageAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = fragments.size

        /**
         * Returns the stored fragment for this position rather than creating a new one, so
         * position must be below fragments.size.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

}
