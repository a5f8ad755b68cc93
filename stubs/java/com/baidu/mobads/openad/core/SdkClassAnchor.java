// Small working replacement for the ad SDK's class whose class loader CookieHelper probes with.
package com.baidu.mobads.openad.core;

public class SdkClassAnchor {
}
