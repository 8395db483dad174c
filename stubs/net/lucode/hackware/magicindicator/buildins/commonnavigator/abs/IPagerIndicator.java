// Stand-in for MagicIndicator's IPagerIndicator (JitPack only); the code supplies none.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
