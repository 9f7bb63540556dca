/* Stand-in for the Yandex Mobile Ads SDK (not served for this build): only what AndroidLauncher calls. */
package com.yandex.mobile.ads.common;

/**
 * Empty here; the SDK's error carries a code and description.
 */
public class AdRequestError {
}
