// Stand-in for Lottie's composition under the obfuscated name this build's files use
// (com.airbnb.lottie.j_2): the same thing as LottieComposition.
package com.airbnb.lottie;

import org.json.JSONObject;

public class j_2 extends LottieComposition {
    public j_2(JSONObject json) {
        super(json);
    }
}
