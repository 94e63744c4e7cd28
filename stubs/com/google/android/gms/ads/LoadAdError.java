// Stand-in for the ads SDK's load error: every load of the stand-in ends with one ("no ad").
package com.google.android.gms.ads;

public class LoadAdError {
}
