/*
 * Marks one country row selected by comparing each row's code with the code last passed to
 * updateSelectedCode. A change rebinds the whole grid, since the previously selected row is not
 * tracked.
 */
package com.cb.upchathomeui.adapter

import android.content.Context
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchathomeui.R
import com.net.httpworker.entity.CountryBean

/** The countries of the filter grid, the current one shown chosen. */
class PopupCountryAdapter(context: Context?) : BaseRVAdapter<CountryBean>(context) {
    private var selectCode = ""

    override fun getLayoutId(viewType: Int) = R.layout.item_popup_country

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val country = mList[position]
        holder.getView<TextView>(R.id.tvCountryName).apply {
            text = country.name
            // A null code counts as empty, so while selectCode is still its initial empty value
            // such a row shows selected.
            isSelected = (country.code ?: "") == selectCode
        }
    }

    fun updateSelectedCode(countryCode: String) {
        selectCode = countryCode
        notifyDataSetChanged()
    }
}
