/*
 * Ad channels, each holding a lowercase key that getChannelType returns, while toString still
 * gives the constant's name.
 */
package com.zaldetec.juggle.ad.channels.base;

public enum ChannelType {
    PANGLE("pangle"),
    ADX("adx"),
    BIGO("bigo"),
    MOLOCO("moloco"),


    ;

    public String adn;

    ChannelType(String adn) {
        this.adn = adn;
    }

    public String getChannelType() {
        return adn;
    }


}
