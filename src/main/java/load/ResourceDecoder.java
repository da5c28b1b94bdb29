package load;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Decodes one kind of source (a stream, a buffer, a drawable) into a resource; handles says
 * whether this decoder takes the source.
 */
public interface ResourceDecoder {
    boolean handles(Object source, ActiveUserWay options) throws IOException;

    Resource decode(Object source, int width, int height, ActiveUserWay options) throws IOException;
}
