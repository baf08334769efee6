/*
 * Lists regions as multi-choice filter chips keyed by country name, with the same collapse-to-nine
 * behaviour and unfold or pack-up rows as the group filter. Selection lives in selectedRegions,
 * which is seeded from a comma-separated string, read by each FiltrateRegionItem through its
 * callback, toggled by taps and read back out with joinSelectedRegions. Every change to the
 * selection or to expansion calls notifyDataSetChanged so that all chips restyle.
 */
package com.talbera.device.adapter

import android.view.View
import com.talbera.basic.bean.ProxyRegionInfoBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.widget.setOnFilterFastClickListener
import com.talbera.device.R

class FiltrateRegionAdapter(
    data: MutableList<ProxyRegionInfoBean>,
    checkRegionName: String
) : BaseRvAdapter2<ProxyRegionInfoBean>(data) {
    private var expanded = false
    /**
     * Insertion-ordered and free of duplicates, so the joined string keeps the order in which
     * regions were added and lists each one once.
     */
    private val selectedRegions = linkedSetOf<String>()

    init {
        // For example, " A, ,B,A" parses to [A, B, A], and the set keeps {A, B}.
        selectedRegions.addAll(parseRegions(checkRegionName))
    }

    override fun onCreateItem(viewType: Int): AdapterItem2<ProxyRegionInfoBean> {
        return FiltrateRegionItem(object : FiltrateRegionItem.ItemCallback {
            override fun isRegionSelected(regionName: String): Boolean {
                return selectedRegions.contains(regionName)
            }
        })
    }

    /**
     * Same row arithmetic as the group adapter: more than nine regions give 9 rows collapsed (8
     * regions plus unfold) and mData.size + 1 rows expanded.
     */
    override fun getItemCount(): Int {
        return if (expanded || mData.size <= 9) {
            if (expanded) mData.size + 1 else mData.size
        } else 9
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ProxyRegionInfoBean>, position: Int) {
        super.onBindViewHolder(holder, position)
        val binding = (holder.adapterItem as FiltrateRegionItem).binding
        if (!expanded && mData.size > 9 && position == 8) {
            binding.tvName.text = binding.tvName.context.resources.getString(R.string.device_unfold)
            binding.ivArrow.visibility = View.VISIBLE
            binding.ivArrow.rotation = 180f
        } else if (expanded && mData.size > 9 && position == mData.size) {
            binding.tvName.text =
                binding.tvName.context.resources.getString(com.talbera.basic.R.string.basic_pack_up)
            binding.ivArrow.visibility = View.VISIBLE
            binding.ivArrow.rotation = 0f
        } else if (position < mData.size) {
            val bean = mData[position]
            binding.tvName.text = bean.country
            binding.ivArrow.visibility = View.GONE
        }
        binding.root.setOnFilterFastClickListener {
            if (!expanded && mData.size > 9 && position == 8) {
                expanded = true
                notifyDataSetChanged()
            } else if (expanded && mData.size > 9 && position == mData.size) {
                expanded = false
                notifyDataSetChanged()
            } else if (position < mData.size) {
                // Selection is by country string, so two entries with the same country toggle
                // together.
                toggleRegion(mData[position].country)
            }
        }
    }

    private fun toggleRegion(regionName: String) {
        if (selectedRegions.contains(regionName)) {
            selectedRegions.remove(regionName)
        } else {
            selectedRegions.add(regionName)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns an empty string when nothing is selected; {A, B} gives "A,B" with no spaces.
     */
    fun joinSelectedRegions(): String {
        return selectedRegions.joinToString(",")
    }

    fun clearSelection() {
        // Skips the refresh when there is nothing to clear.
        if (selectedRegions.isEmpty()) return
        selectedRegions.clear()
        notifyDataSetChanged()
    }

    /**
     * Blank and whitespace-only pieces are dropped, so an empty input yields no regions.
     */
    private fun parseRegions(regionText: String): List<String> {
        return regionText.split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }
}
