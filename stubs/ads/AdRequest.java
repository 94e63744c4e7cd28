// Stand-in for the ads SDK's ad request; it carries nothing, as the stand-in serves no ads.
package ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
