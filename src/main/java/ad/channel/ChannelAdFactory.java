/*
 * Maps a channel type to that network's adapter object, each one obtained from the network class's
 * own static accessor.
 */
package ad.channel;

import com.zaldetec.juggle.ad.channels.base.AdChannelInterface;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import adx.AdxChannel;
import app.pangle.impl.PangleAdTypeImpl;
import hs.ads.bigo.BigoChannel;
import moloco.MolocoChannel;

public abstract class ChannelAdFactory {
    /**
     * Compares with ==, so a null or any unlisted type falls into the final branch and yields the
     * Pangle adapter; the lock is the class object.
     */
    public synchronized static AdChannelInterface getChannelAdapter(ChannelType channelType) {
        if(channelType==ChannelType.PANGLE) {
            return createPangleAdapter();
        } else if(channelType==ChannelType.ADX) {
            return createAdxAdapter();
        } else if(channelType==ChannelType.BIGO) {
            return createBigoAdapter();
        } else if(channelType==ChannelType.MOLOCO) {
            return createMolocoAdapter();
        }else{
            return createPangleAdapter();
        }
    }

    // 广告渠道
    public static AdxChannel createAdxAdapter() {
        return AdxChannel.getInstance();
    }

    public static BigoChannel createBigoAdapter() {
        return BigoChannel.obtain();
    }

    public static MolocoChannel createMolocoAdapter() {
        return MolocoChannel.getInstance();
    }

    public static PangleAdTypeImpl createPangleAdapter() {
        return PangleAdTypeImpl.getInstance();
    }
}
