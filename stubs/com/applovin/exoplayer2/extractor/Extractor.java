// Stand-in for the ads SDK's media library extractor type.
package com.applovin.exoplayer2.extractor;

public interface Extractor {
}
