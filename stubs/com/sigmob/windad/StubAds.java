// Stand-in for the Sigmob (com.sigmob.windad) ad SDK: the helpers its blank ads share, all of them
// from adstandin.BlankAds (Sigmob reports no price and has no load check of its own here).
package com.sigmob.windad;

import adstandin.BlankAds;

public final class StubAds extends BlankAds {
    private StubAds() {
    }
}
