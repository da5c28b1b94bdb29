package com.zaldetec.juggle.common.utils;

/**
 * The banner A/B fields under another name; ExtraBusinessHelperByBase holds them.
 */
public abstract class BannerAbtestHolder extends ExtraBusinessHelperByBase {
}
