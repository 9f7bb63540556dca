/* Stand-in for the IronSource mediation SDK (not served for this build): only what AndroidLauncher calls. */
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Carries nothing here, unlike the SDK's AdInfo, which reports ad network and revenue.
 */
public class AdInfo {
}
