// Stand-in for the rate-me dialog library (not served): the base its callers extend.
package com.androidsx.rateme;

public abstract class DefaultOnRatingListener implements OnRatingListener {
}
