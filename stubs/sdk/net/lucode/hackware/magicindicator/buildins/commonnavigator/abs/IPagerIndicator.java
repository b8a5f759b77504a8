// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a plain tab strip
// with the members the app calls; titles share the width in adjust mode and the indicator jumps to
// the selected page (no scroll animation).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The library's interface also has the scroll callbacks.
 */
public interface IPagerIndicator {
    void onPageSelected(int position);

    void onPositionDataProvide(List<PositionData> dataList);
}
