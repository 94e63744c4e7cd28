// Stand-in for the ads SDK's media library call that gives its default extractor set; the
// stand-in has no media extractors, so the set is empty.
package com.applovin.exoplayer2.e.b;

import com.applovin.exoplayer2.extractor.Extractor;

public class b {

    public static Extractor[] g() {
        return new Extractor[0];
    }
}
