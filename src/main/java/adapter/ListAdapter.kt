/*
 * Supplies a fixed list of strings to an AdapterView, one row per string, with each row's text set
 * from the string at its position.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.cb.upchatmatchui.databinding.LayoutMarqueeBinding

/** The rows of a MarqueeView: one line of text each (layout layout_marquee). */
class ListAdapter(private val items: List<String>) : BaseAdapter() {
    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is rebound instead of inflated again. A new row is inflated with
        // attachToRoot false because the AdapterView attaches the returned view itself.
        val binding = convertView?.let { LayoutMarqueeBinding.bind(it) }
            ?: LayoutMarqueeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.marqueeDesc.text = items[position]
        return binding.root
    }
}
