package com.zaldetec.juggle.common.utils;

/**
 * The shared A/B fields of the extra-data parsers, held by ExtraBusinessHelperByBase.
 */
public abstract class BundleCheckResult extends ExtraBusinessHelperByBase {
}
