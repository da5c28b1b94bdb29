package com.zaldetec.juggle.datareport.core.api;

/**
 * Parameters handed to each analytics adapter's initSDK.
 */
public class LizDataInitConfig {
}
