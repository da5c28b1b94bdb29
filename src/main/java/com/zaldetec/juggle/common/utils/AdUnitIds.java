package com.zaldetec.juggle.common.utils;

/**
 * The banner A/B settings under the name the banner loaders read them by; ExtraBannerAbTestParser
 * holds and parses them.
 */
public abstract class AdUnitIds extends ExtraBannerAbTestParser {
}
