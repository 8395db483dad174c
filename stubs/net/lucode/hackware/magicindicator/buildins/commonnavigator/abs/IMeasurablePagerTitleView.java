// Stand-in for MagicIndicator's IMeasurablePagerTitleView (JitPack only): a title view that tells where its content
// lies.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
