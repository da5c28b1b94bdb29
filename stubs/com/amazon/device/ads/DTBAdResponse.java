// Stand-in for Amazon Publisher Services' DTBAdResponse (a bid); the project only hands it on to MAX.
package com.amazon.device.ads;

public class DTBAdResponse {
}
