// Stand-in for MagicIndicator's ...commonnavigator.abs.IMeasurablePagerTitleView (JitPack-only,
// not served): a title that tells where its text lies, in its parent's coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
