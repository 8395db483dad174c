// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served; a banner view library).
// Makes a holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
