// Stand-in for MagicIndicator's IPagerTitleView (release-build name ...commonnavigator.a.d): a(index,count) =
// onSelected, b(index,count) = onDeselected, a(index,count,percent,leftToRight) = onEnter, b(...) = onLeave.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface d {
    void a(int index, int totalCount);

    void b(int index, int totalCount);

    void a(int index, int totalCount, float enterPercent, boolean leftToRight);

    void b(int index, int totalCount, float leavePercent, boolean leftToRight);
}
