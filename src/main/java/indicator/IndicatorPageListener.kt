/*
 * Registered on a ViewPager2 as a page-change callback, it forwards all three page events
 * unchanged. A null indicator turns every forward into a no-op.
 */
package indicator

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/** Hands a ViewPager2's page changes to a MagicIndicator, which has no ViewPager2 helper of its own. */
class IndicatorPageListener(private val indicator: MagicIndicator?) : ViewPager2.OnPageChangeCallback() {
    /**
     * Drives the indicator's drag animation with the offset between pages.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        indicator?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        indicator?.onPageScrollStateChanged(state)
    }
}
