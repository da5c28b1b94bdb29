/*
 * Part of the game-server stand-in (GameServerStandIn), not the real ad exchange: the VAST video
 * creative its get_ad call answers with under -Dgameserver.adx.creative=vast, and what that
 * creative points at here: the video (/hsa/<placement>.mp4, a 2-second 64x96 clip of one solid
 * colour) and the VAST tracking pixels (/hsa/vast/<event>/<placement>), whose hits are kept for
 * tracked().
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class AdxVastCreative {

    /** H.264 baseline, 64x96, two 1-second frames of #1565C0, in MP4. */
    private static final String MEDIA = "AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAAMHbW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAB9AAAQAA"
            + "AQAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"
            + "AAAAAgAAAlZ0cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAABAAAAAAAAB9AAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAA"
            + "AAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAEAAAABgAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAAAAEAAAfQAAAAAAABAAAAAAHO"
            + "bWRpYQAAACBtZGhkAAAAAAAAAAAAAAAAAABAAAAAgABVxAAAAAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRl"
            + "b0hhbmRsZXIAAAABeW1pbmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAA"
            + "AQAAATlzdGJsAAAAuXN0c2QAAAAAAAAAAQAAAKlhdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAEAAYABIAAAASAAAAAAA"
            + "AAABDExhdmMgbGlieDI2NAAAAAAAAAAAAAAAAAAAAAAAAAAAGP//AAAAL2F2Y0MBQsAK/+EAF2dCwArZBDbARAAAAwAEAAAD"
            + "AAg8SJkgAQAFaMuDyyAAAAAQcGFzcAAAAAEAAAABAAAAFGJ0cnQAAAAAAAAA0AAAANAAAAAYc3R0cwAAAAAAAAABAAAAAgAA"
            + "QAAAAAAUc3RzcwAAAAAAAAABAAAAAQAAABxzdHNjAAAAAAAAAAEAAAABAAAAAgAAAAEAAAAcc3RzegAAAAAAAAAAAAAAAgAA"
            + "ACoAAAAKAAAAFHN0Y28AAAAAAAAAAQAAAzcAAAA9dWR0YQAAADVtZXRhAAAAAAAAACFoZGxyAAAAAAAAAABtZGlyYXBwbAAA"
            + "AAAAAAAAAAAAAAhpbHN0AAAACGZyZWUAAAA8bWRhdAAAACZliIQFvEYoAAtMxwABUGjgACgPJycnXXXXXXXXXXXXXXXXXXXX"
            + "gAAAAAZBmjgK+GY=";

    private static final String HOST = "https://ad.example/hsa/";
    private static final List<String> TRACKED = new CopyOnWriteArrayList<>();

    private AdxVastCreative() {
    }

    /**
     * Makes a full-screen creative a VAST video (material_type 3): its video.url carries the VAST
     * document, which names the clip, the trackers, the landing page as click-through and the
     * creative's image as portrait companion (the end card).
     */
    static void apply(JSONObject creative, String placement) throws Exception {
        JSONObject video = new JSONObject();
        video.put("url", vast(placement, creative.getString("title")));
        video.put("width", 64);
        video.put("height", 96);
        creative.put("material_type", 3);
        creative.put("video", video);
        creative.put("icon", new JSONObject().put("url", HOST + placement + ".png").put("width", 320).put("height", 480));
    }

    static String vast(String placement, String title) {
        StringBuilder trackers = new StringBuilder();
        for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            trackers.append("<Tracking event=\"").append(event).append("\">").append(pixel(event, placement))
                    .append("</Tracking>");
        }
        return "<VAST version=\"3.0\"><Ad id=\"vast-" + placement + "\"><InLine><AdSystem>stand-in</AdSystem>"
                + "<AdTitle>" + title + "</AdTitle><Description>VAST video " + placement + "</Description>"
                + "<Impression>" + pixel("impression", placement) + "</Impression>"
                + "<Creatives><Creative><Linear><Duration>00:00:02</Duration>"
                + "<TrackingEvents>" + trackers + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough>https://ad.example/landing/" + placement + "</ClickThrough>"
                + "<ClickTracking>" + pixel("click", placement) + "</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"64\" height=\"96\">"
                + HOST + placement + ".mp4</MediaFile></MediaFiles></Linear></Creative>"
                + "<Creative><CompanionAds><Companion width=\"320\" height=\"480\">"
                + "<StaticResource creativeType=\"image/png\">" + HOST + placement + ".png</StaticResource>"
                + "<CompanionClickThrough>https://ad.example/landing/" + placement + "</CompanionClickThrough>"
                + "</Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>";
    }

    private static String pixel(String event, String placement) {
        return HOST + "vast/" + event + "/" + placement;
    }

    /** Answers the clip and the tracking pixels; false for any other path. */
    static boolean serve(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        if (path.startsWith("/hsa/vast/")) {
            TRACKED.add(path.substring("/hsa/vast/".length()).replace('/', ' '));
            bytes = new byte[0];
        } else if (path.startsWith("/hsa/") && path.endsWith(".mp4")) {
            bytes = Base64.getDecoder().decode(MEDIA);
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        } else {
            return false;
        }
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** The VAST pixels fetched so far, as "event placement". */
    public static List<String> tracked() {
        return TRACKED;
    }
}
