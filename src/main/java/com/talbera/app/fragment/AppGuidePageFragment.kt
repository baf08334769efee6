package com.talbera.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * One page of the first-run guide: the guide picture of its index (0 to 2), filling the page.
 */
class AppGuidePageFragment : Fragment() {

    companion object {
        private const val KEY_INDEX = "index"

        private val PAGES = intArrayOf(
            com.app.biz_variety.R.mipmap.var_bg_guide_page1,
            com.app.biz_variety.R.mipmap.var_bg_guide_page2,
            com.app.biz_variety.R.mipmap.var_bg_guide_page3
        )

        fun newInstance(index: Int): AppGuidePageFragment {
            return AppGuidePageFragment().apply {
                arguments = Bundle().apply { putInt(KEY_INDEX, index) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ImageView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(PAGES[requireArguments().getInt(KEY_INDEX)])
        }
    }
}
