package codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request codec that algo.AlgoEcpmApi sends its body with and reads its answer through. */
@RunWith(RobolectricTestRunner.class)
public class CustomBase64CodecTest {

    @Test
    public void requestBodyDecodesBackToTheSameJson() throws Exception {
        JSONObject body = new JSONObject().put("uid", "u-1").put("ecpm", 1.25).put("list", "a,b");
        String wire = CustomBase64Codec.encodeJson(body);

        assertNotEquals(body.toString(), wire);
        assertEquals(body.toString(), CustomBase64Codec.decodeBytes(wire.getBytes()));
        assertEquals(body.toString(), CustomBase64Codec.decodeString(wire));
    }

    @Test
    public void encodeStringAndDecodeStringAreInverse() {
        String text = "状态 ok?";
        assertEquals(text, CustomBase64Codec.decodeString(CustomBase64Codec.encodeString(text)));
    }
}
