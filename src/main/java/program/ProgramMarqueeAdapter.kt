/*
 * Adapts a program list for MarqueeView, which asks for every row at once and passes no
 * convertView, so each row is inflated anew. A recycled TextView would be reused.
 */
package program

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.cb.upchatprogramkit.R
import com.net.httpworker.entity.ProgramList

/** The program bubble's rows: one program name and price each. */
class ProgramMarqueeAdapter(private val programs: List<ProgramList>) : BaseAdapter() {
    override fun getCount() = programs.size

    override fun getItem(position: Int) = programs[position]

    /**
     * Ids are positions, so they change if the list is reordered.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The layout's root must be a TextView, or the cast throws ClassCastException.
        val row = convertView as? TextView
            ?: LayoutInflater.from(parent.context).inflate(R.layout.item_program_marquee, parent, false) as TextView
        // The name and the price fill the two format arguments of program_item, in that order.
        row.text = parent.context.getString(R.string.program_item, programs[position].name, programs[position].price)
        return row
    }
}
