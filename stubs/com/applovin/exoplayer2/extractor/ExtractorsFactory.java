// Stand-in for the ads SDK's media library extractor factory.
package com.applovin.exoplayer2.extractor;

public interface ExtractorsFactory {

    Extractor[] createExtractors();
}
