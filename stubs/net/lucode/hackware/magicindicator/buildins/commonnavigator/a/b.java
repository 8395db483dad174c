// Stand-in for MagicIndicator's IMeasurablePagerTitleView (release-build name ...commonnavigator.a.b): a title
// view that tells where its content lies.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface b extends d {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
