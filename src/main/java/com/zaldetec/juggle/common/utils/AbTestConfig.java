package com.zaldetec.juggle.common.utils;

/**
 * The banner A/B settings under another name; ExtraBannerAbTestParser holds and parses them.
 */
public abstract class AbTestConfig extends ExtraBannerAbTestParser {
}
