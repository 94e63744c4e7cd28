// Stand-in for the ads SDK's load error: every load of the stand-in ends with one ("no ad").
package ads;

public class LoadAdError {
}
