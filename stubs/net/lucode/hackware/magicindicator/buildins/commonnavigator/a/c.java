// Stand-in for MagicIndicator's IPagerIndicator (release-build name ...commonnavigator.a.c); the code supplies none.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface c {
}
