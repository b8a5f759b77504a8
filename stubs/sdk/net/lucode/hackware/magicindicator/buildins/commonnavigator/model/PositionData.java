// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a plain tab strip
// with the members the app calls; titles share the width in adjust mode and the indicator jumps to
// the selected page (no scroll animation).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** A title's bounds in the navigator. */
public class PositionData {
    /**
     * These are only the outer bounds; the library's PositionData also carries content bounds.
     */
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
