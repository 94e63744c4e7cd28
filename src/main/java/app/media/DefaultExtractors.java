/*
 * Shared ExtractorsFactory singleton whose createExtractors just returns the array from one static
 * library call, adding no logic of its own.
 */
package app.media;

import com.applovin.exoplayer2.extractor.Extractor;
import com.applovin.exoplayer2.extractor.ExtractorsFactory;

public final class DefaultExtractors implements ExtractorsFactory {

  public static final DefaultExtractors INSTANCE = new DefaultExtractors();

  @Override
  public Extractor[] createExtractors() {
    return com.applovin.exoplayer2.e.b.b.g();
  }
}
