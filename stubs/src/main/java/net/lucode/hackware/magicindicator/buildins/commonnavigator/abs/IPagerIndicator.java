// Stand-in for MagicIndicator's ...commonnavigator.abs.IPagerIndicator (JitPack-only, not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where each title lies, in the navigator's content coordinates; given after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
