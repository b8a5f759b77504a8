// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a plain tab strip
// with the members the app calls; titles share the width in adjust mode and the indicator jumps to
// the selected page (no scroll animation).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike the library's adapter, this one has no observers and no notifyDataSetChanged.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
