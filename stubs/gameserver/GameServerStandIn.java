/*
 * Stand-in for the game's own servers (the ecpm, bid-floor, grow and arm-tiger price endpoints at
 * ecpm.api.example, bidfloor.example, gateway.example …, the protobuf pre-eCPM price at
 * api-one.example/ecpm and collector.example/send and its later fetch at
 * http://realtime.backend.example/get, the ADX get_ad call and its creative
 * images at ad.example, the React Native hot-update check and bundle zips at hotupdate.example,
 * the APM config and upload at apm.example, the AB-test 3.0 group (with an "each" user's ad
 * config and ADX block) at abtest.example, the
 * notice-image host at api.example/pic, the low-eCPM cut and session control at
 * *.ads-backend.example, the push tasks at push.example, the remote switches at settings.example
 * and the SDK kill switches at http://config.example). It is not the real service: a loopback
 * HTTPS server on 127.0.0.1:443, with a plain-HTTP listener on 127.0.0.1:80 for the http://
 * hosts, whose answers are computed from each request, in the wire format the app's request
 * classes decode. The app keeps its URLs; its JVM reaches this server through
 * src/test/resources/gameserver/hosts (-Djdk.net.hosts.file) and the trust store that
 * StandInCertificates writes (-Djavax.net.ssl.trustStore). Paths it does not know get 404.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import codec.CustomBase64Codec;
import codec.GrowCodec;

import org.cocos2dx.javascript.model.Admodel;

public final class GameServerStandIn {

    /**
     * The AES key AdxEcpmApi's PayloadBuilder encrypts the bid-floor body with; a real server
     * unwraps it with its RSA private key, which this stand-in does not have.
     */
    static final String ADX_AES_KEY = System.getProperty("gameserver.adxAesKey", "YOUR_AES_KEY_16B");

    private final HttpsServer server;

    /** The plain-HTTP listener on 127.0.0.1:80 for the hosts the app calls over http://. */
    private final com.sun.net.httpserver.HttpServer plain;

    /** The win and loss notices of ADX ads received, as "win <placement>" / "loss <placement> <price>". */
    private static final List<String> NOTICES = new CopyOnWriteArrayList<>();

    private GameServerStandIn(HttpsServer server, com.sun.net.httpserver.HttpServer plain) {
        this.server = server;
        this.plain = plain;
    }

    /**
     * Serves on 127.0.0.1:443 with StandInCertificates' key store for the project in basedir.
     */
    public static GameServerStandIn start(File basedir) throws Exception {
        File dir = StandInCertificates.write(basedir);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            keyStore.load(in, StandInCertificates.PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, StandInCertificates.PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", GameServerStandIn::handle);
        server.start();
        com.sun.net.httpserver.HttpServer plain;
        try {
            plain = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (IOException e) {
            server.stop(0);
            throw e;
        }
        plain.createContext("/", GameServerStandIn::handle);
        plain.start();
        return new GameServerStandIn(server, plain);
    }

    public void stop() {
        server.stop(0);
        plain.stop(0);
    }

    /** The ADX win and loss notices received so far, oldest first. */
    public static List<String> notices() {
        return NOTICES;
    }

    /** The APM records received through /athena/upload, oldest first. */
    private static final List<JSONObject> APM_RECORDS = new CopyOnWriteArrayList<>();

    public static List<JSONObject> apmRecords() {
        return APM_RECORDS;
    }

    /**
     * Runs until stopped; the one argument is the project directory (default: the current one).
     */
    public static void main(String[] args) throws Exception {
        File basedir = new File(args.length > 0 ? args[0] : ".");
        start(basedir);
        System.out.println("game server stand-in on https://127.0.0.1:443 and http://127.0.0.1:80, trust store "
                + new File(basedir, "target/gameserver/trust.p12").getAbsolutePath());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String answer;
        try {
            switch (path) {
                case "/infer/v1/ecpm":
                    answer = ecpm(body);
                    break;
                case "/infer/v1/low_ecpm_cut":
                    answer = lowEcpmCut(body);
                    break;
                case "/infer/v1/session_control":
                    answer = sessionControl(body);
                    break;
                case "/v1/bf":
                    answer = bidFloor(body, exchange.getRequestHeaders().getFirst("x-request-id"));
                    break;
                case "/ug/predict_bidding_floor":
                    answer = growFloor(body);
                    break;
                case "/infer/v1/arm_tiger":
                    answer = armTiger(body);
                    break;
                case "/v2/hsa":
                    answer = getAd(body, exchange.getRequestHeaders().getFirst("x-request-id"));
                    break;
                case "/marketboot/client/hotupdate/config":
                    answer = hotUpdateConfig(body);
                    break;
                case "/athena/config":
                    answer = apmConfig(exchange.getRequestURI().getRawQuery());
                    break;
                case "/athena/upload":
                    answer = apmUpload(raw, exchange.getRequestHeaders().getFirst("Content-Encoding"));
                    break;
                case "/marketboot/client/ab_test/v1":
                    answer = abTest(body);
                    break;
                case "/ecpm":
                case "/send":
                    answerProto(exchange, ecpmProto(raw));
                    return;
                case "/get":
                    answerProto(exchange, pricedEcpm(raw));
                    return;
                case "/user/message":
                    answer = inboxMessages(exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders());
                    break;
                case "/user/bind/account":
                    answer = submitMail(body, exchange.getRequestHeaders());
                    break;
                case "/user/oauth/code":
                    answer = oauthCode(body, exchange.getRequestHeaders());
                    break;
                case "/activity/deadline":
                    answer = activityDeadline(exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders());
                    break;
                case "/activity/bucket/config":
                    answer = activityBucket(exchange.getRequestURI().getRawQuery());
                    break;
                case "/api/messaging/sendPd":
                    answerProto(exchange, pushSend(raw, false));
                    return;
                case "/api/messaging/winning/sendPd":
                    answerProto(exchange, pushSend(raw, true));
                    return;
                case "/api/messaging/remove":
                    answerProto(exchange, pushRemove(raw));
                    return;
                case "/api/messaging/task/status":
                    answerProto(exchange, pushStatus(raw));
                    return;
                case "/open/date":
                    answer = remoteConfig(body);
                    break;
                case "/defend/init":
                    answer = killSwitches(body);
                    break;
                case "/business/init":
                    answer = wayNums(body);
                    break;
                case "/marketboot/client/block/init":
                case "/eaad/aebe":
                    answer = businessInfo(body);
                    break;
                case "/arch/client/report/event":
                    answer = instabilityEvent(body);
                    break;
                case "/account/v1/signIn":
                case "/account/v1/refreshtoken":
                case "/account/v1/signAgain":
                case "/account/v1/dataPushProfile":
                case "/account/v1/dataPushGame":
                case "/account/v1/dataPushUser":
                case "/account/v1/dataPull":
                    answer = account(path.substring("/account/v1/".length()), body,
                            exchange.getRequestHeaders().getFirst("Authorization"));
                    if (answer == null) {
                        reply(exchange, 401, "{\"code\":401,\"message\":\"unknown token\"}");
                        return;
                    }
                    break;
                case "/user/score/update":
                    answer = seasonScore(body, exchange.getRequestHeaders().getFirst("Authorization"));
                    break;
                case "/pic/upload":
                    answer = imageUpload(raw, exchange.getRequestHeaders().getFirst("X-File-Name"));
                    break;
                case "/pic/status":
                    answer = imageStatus(exchange.getRequestURI().getRawQuery());
                    break;
                case "/pic/delete":
                    answer = imageDelete(body);
                    break;
                default:
                    if (path.startsWith("/hsa/win/") || path.startsWith("/hsa/loss/")) {
                        String query = exchange.getRequestURI().getQuery();
                        NOTICES.add(path.substring("/hsa/".length()).replace('/', ' ')
                                + (query == null ? "" : " " + query));
                        reply(exchange, 200, "");
                        return;
                    }
                    if (AdxVastCreative.serve(exchange, path)) {
                        return;
                    }
                    if (path.startsWith("/hsa/") && path.endsWith(".html")) {
                        reply(exchange, 200, "<html><body style=\"margin:0;background:#2E7D32\">"
                                + "<h1 style=\"color:#FFFFFF\">Stand-in playable</h1></body></html>");
                        return;
                    }
                    if (path.startsWith("/hsa/") && path.endsWith(".png")) {
                        byte[] png = creativeImage();
                        exchange.sendResponseHeaders(200, png.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(png);
                        }
                        return;
                    }
                    if (path.startsWith("/rct/bundle/") && path.endsWith(".zip")) {
                        byte[] zip = bundleZip(path.substring("/rct/bundle/".length(), path.length() - ".zip".length()));
                        exchange.sendResponseHeaders(200, zip.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(zip);
                        }
                        return;
                    }
                    reply(exchange, 404, "no such path: " + path);
                    return;
            }
        } catch (Exception e) {
            reply(exchange, 400, "unreadable request: " + e);
            return;
        }
        reply(exchange, 200, answer);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The ADX get_ad call (AdRequest2): PacketCodec's body, or plain JSON when the app is on its
     * test servers, in; plain JSON out. Each requested placement gets one image creative built
     * from the request: its placement id, type and the request id (a banner placement, type 3, gets
     * a web banner of that image). With -Dgameserver.adx.creative=playable the full-screen ones are
     * playables: a game page served here, with the image as end card; with =vast VAST videos
     * (AdxVastCreative); with =multi multi-section templates (AdxMultiSectionCreative), =multi2 the
     * same as a unified template, =multi2video that with two videos first;
     * -Dgameserver.adx.tooltip=N adds a prompt with an install tip for N taps. A rewarded
     * placement (type 2) gets a 2-second reward time. Win and loss notices come
     * back here (/hsa/win/…, /hsa/loss/…?price=…) and are kept for notices().
     */
    static String getAd(String body, String requestId) throws Exception {
        String text = body.trim().startsWith("{") ? body : CustomBase64Codec.decodeString(body.trim());
        JSONObject request = new JSONObject(text);
        JSONArray asked = request.optJSONArray("placements");
        JSONArray placements = new JSONArray();
        for (int i = 0; asked != null && i < asked.length(); i++) {
            JSONObject want = asked.getJSONObject(i);
            String placement = want.optString("placement");
            JSONObject image = new JSONObject();
            image.put("url", "https://ad.example/hsa/" + placement + ".png");
            image.put("width", 320);
            image.put("height", 480);
            JSONObject creative = new JSONObject();
            creative.put("crid", "cr-" + placement + "-" + (requestId == null ? i : requestId));
            creative.put("a_id", placement);
            creative.put("tag_id", placement);
            creative.put("title", "Stand-in ad " + placement);
            creative.put("description", "type " + want.optString("type"));
            creative.put("dsp_name", "stand-in");
            creative.put("material_type", 1);
            creative.put("bid_price", 1_000_000_000L);
            creative.put("expired_interval", 60);
            creative.put("landing_url", "https://ad.example/landing/" + placement);
            creative.put("images", new JSONArray().put(image));
            creative.put("nurls", new JSONArray().put("https://ad.example/hsa/win/" + placement));
            creative.put("lurls", new JSONArray().put("https://ad.example/hsa/loss/" + placement + "?price={AUCTION_PRICE}"));
            creative.put("ext", new JSONObject().put("enable_loss_macro_rep", 1));
            if (want.optInt("type") == 2) {
                // a rewarded placement (AdFormat2.REWARDED_AD): its reward time, in seconds
                creative.getJSONObject("ext").put("rewarded_mix_play", 2);
            }
            if (want.optInt("type") != 3 && "playable".equals(System.getProperty("gameserver.adx.creative"))) {
                // a playable (MRAID game page) with the image as its end card
                JSONObject game = new JSONObject();
                game.put("type", 1);
                game.put("url", "https://ad.example/hsa/" + placement + ".html");
                JSONObject endcard = new JSONObject();
                endcard.put("type", 1);
                endcard.put("image", image.getString("url"));
                endcard.put("title", creative.getString("title"));
                endcard.put("btn_txt", "Install");
                JSONObject playable = new JSONObject();
                playable.put("playable_tmpl", 2);
                playable.put("game_skip_enable", 1);
                playable.put("game", game);
                playable.put("endcard", endcard);
                creative.put("material_type", 4);
                creative.put("playable", playable);
            }
            if (want.optInt("type") != 3 && "vast".equals(System.getProperty("gameserver.adx.creative"))) {
                AdxVastCreative.apply(creative, placement);
            }
            if (want.optInt("type") != 3 && Integer.getInteger("gameserver.adx.tooltip") != null) {
                // a prompt whose top block (30% of the screen) shows an install tip for that many taps
                JSONObject tooltip = new JSONObject().put("text", "Install").put("text_color", "#FFFFFF")
                        .put("background", "#1565C0").put("max_times_shown", Integer.getInteger("gameserver.adx.tooltip"));
                creative.put("playable", new JSONObject().put("ui_ver", 1001)
                        .put("prompt", new JSONObject().put("clickable_area_pct", 30).put("tooltip", tooltip)));
            }
            String kind = System.getProperty("gameserver.adx.creative");
            if (want.optInt("type") != 3 && kind != null && kind.startsWith("multi")) {
                AdxMultiSectionCreative.apply(creative, placement, kind.startsWith("multi2"), "multi2video".equals(kind));
            }
            if (want.optInt("type") == 3) {
                // a banner placement (AdFormat2.BANNER): a web banner showing the same image
                JSONObject banner = new JSONObject();
                banner.put("type", 1);
                banner.put("width", 320);
                banner.put("height", 50);
                banner.put("html_snippet", "<html><body style=\"margin:0\"><img src=\""
                        + image.getString("url") + "\" width=\"320\" height=\"50\"></body></html>");
                creative.put("material_type", 6);
                creative.put("banner", banner);
            }
            JSONObject slot = new JSONObject();
            slot.put("code", 200);
            slot.put("is_mix", 0);
            slot.put("mix_cr_type", 0);
            slot.put("creatives", new JSONArray().put(creative));
            placements.put(slot);
        }
        JSONObject data = new JSONObject();
        data.put("abcfgs", "");
        data.put("rid", requestId == null ? "" : requestId);
        data.put("placements", placements);
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("s_r_t", System.currentTimeMillis());
        answer.put("s_s_t", System.currentTimeMillis());
        answer.put("data", data);
        return answer.toString();
    }

    /**
     * The image of getAd's creatives: a plain 320x480 PNG, one solid colour.
     */
    static byte[] creativeImage() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 480,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x2E7D32));
        g.fillRect(0, 0, 320, 480);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * AlgoEcpmApi and the pre-eCPM helpers (EcpmModel, EcpmFetcher's JSON form): "params=" and
     * the codec'd JSON in, the codec'd {"status":1,"data":"…"} out. The price is the mean of the
     * history sent (AdHistInfo: eCPMs, or shown ads whose revenue ×1000 is their eCPM, of the
     * asked adFormat when it names one), else the last eCPM. "extra" is the request code, the
     * request's reqId; "i" and "r" are the interstitial and rewarded prices of the history.
     */
    static String ecpm(String body) throws Exception {
        JSONObject request = new JSONObject(CustomBase64Codec.decodeString(params(body)));
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        answer.put("data", ecpmData(request).toString());
        return CustomBase64Codec.encodeJson(answer);
    }

    /** The prices worked out so far, by request id (reqId), for DynamicGetEcpmModel's /get. */
    private static final java.util.Map<String, JSONObject> PRICES = new java.util.concurrent.ConcurrentHashMap<>();

    /** ecpm's data for a request in its JSON form; kept under the request id when there is one. */
    static JSONObject ecpmData(JSONObject request) throws Exception {
        JSONObject context = request.optJSONObject("UserContext");
        if (context == null) {
            context = new JSONObject();
        }
        double lastEcpm = context.optDouble("s_ad_lasteCPM", 0);
        JSONArray history = request.optJSONArray("AdHistInfo");
        String format = context.optString("adFormat");
        double ecpm = "INTER".equals(format) || "REWARDED".equals(format)
                ? historyEcpm(history, format, lastEcpm) : historyEcpm(history, null, lastEcpm);
        JSONObject data = new JSONObject();
        data.put("ecpm", ecpm);
        data.put("ecpm_1", ecpm * 0.8);
        data.put("ecpm_last", lastEcpm);
        data.put("i", historyEcpm(history, "INTER", lastEcpm));
        data.put("r", historyEcpm(history, "REWARDED", lastEcpm));
        data.put("extra", context.optString("reqId"));
        data.put("bid_factor", context.optDouble("base_factor", 0) > 0 ? context.optDouble("base_factor") : 1.0);
        data.put("req_id", context.optString("reqId"));
        data.put("expid", 0);
        data.put("adUnitId", context.optString("adUnitId"));
        data.put("service_version", request.optString("service_version"));
        if (!context.optString("reqId").isEmpty()) {
            PRICES.put(context.optString("reqId"), data);
        }
        return data;
    }

    /**
     * EcpmFetcher's "Normal" form (api-one.example/ecpm) and SendEcpmsModel (collector.example/send):
     * an Admodel.UserAdEcpmReq in; out an AdModelResponse whose data is ecpm's, worked out the same
     * way from the shown ads (AdHistInfo revenue and format) and the UserContext's adFormat and reqId.
     */
    static String[] ecpmProto(byte[] body) throws Exception {
        Admodel.UserAdEcpmReq request = Admodel.UserAdEcpmReq.parseFrom(body);
        JSONArray history = new JSONArray();
        for (Admodel.AdHistInfo shown : request.getAdHistsList()) {
            history.put(new JSONObject().put("revenue", shown.getRevenue()).put("ad_format", shown.getAdFormat()));
        }
        JSONObject context = new JSONObject().put("adFormat", request.getUserContext().getAdFormat())
                .put("reqId", request.getUserContext().getReqId());
        JSONObject data = ecpmData(new JSONObject().put("UserContext", context).put("AdHistInfo", history));
        return new String[] {"1", "ok", data.toString()};
    }

    /**
     * DynamicGetEcpmModel (http://realtime.backend.example/get): an Admodel.GetRequest in; out the
     * price an earlier ecpm request with that reqId was given ({extra, ecpm, …}); an id not priced
     * here gets status 0.
     */
    static String[] pricedEcpm(byte[] body) throws Exception {
        String reqId = Admodel.GetRequest.parseFrom(body).getReqId();
        JSONObject data = PRICES.get(reqId);
        return data == null ? new String[] {"0", "no price for req_id " + reqId, ""}
                : new String[] {"1", "ok", data.toString()};
    }

    /** The codec'd text of a KEY_VALUE body ("params=…", as NetworkClient sends it). */
    private static String params(String body) {
        return body.startsWith("params=") ? body.substring("params=".length()) : body;
    }

    /**
     * The mean eCPM of a history: plain numbers are eCPMs; shown-ad records give revenue ×1000
     * and count only when their ad_format is format (any format when null). No entry: fallback.
     */
    private static double historyEcpm(JSONArray history, String format, double fallback) {
        double sum = 0;
        int count = 0;
        for (int i = 0; history != null && i < history.length(); i++) {
            JSONObject shown = history.optJSONObject(i);
            if (shown == null) {
                sum += history.optDouble(i, 0);
                count++;
            } else if (format == null || format.equals(shown.optString("ad_format"))) {
                sum += shown.optDouble("revenue", 0) * 1000;
                count++;
            }
        }
        return count == 0 ? fallback : sum / count;
    }

    /**
     * AlgorithmInterCutManager: KEY_VALUE params in, codec'd {"status":1,"data":"…"} out, data a
     * JSON string. The cut is on (cut 1) when the mean eCPM of the shown ads sent (AdHistInfo)
     * is under -Dgameserver.lowEcpmCut (default 1.0); with no history there is nothing to cut.
     */
    static String lowEcpmCut(String body) throws Exception {
        JSONObject request = new JSONObject(CustomBase64Codec.decodeString(params(body)));
        JSONObject context = request.optJSONObject("UserContext");
        JSONArray history = request.optJSONArray("AdHistInfo");
        double threshold = Double.parseDouble(System.getProperty("gameserver.lowEcpmCut", "1.0"));
        double ecpm = historyEcpm(history, null, -1);
        JSONObject data = new JSONObject();
        data.put("cut", ecpm >= 0 && ecpm < threshold ? 1 : 0);
        data.put("ecpm", Math.max(ecpm, 0));
        data.put("threshold", threshold);
        data.put("req_id", context == null ? "" : context.optString("reqId"));
        return CustomBase64Codec.encodeJson(new JSONObject().put("status", 1).put("data", data.toString()));
    }

    /** The session-control requests counted so far, by user and cold start. */
    private static final java.util.Map<String, Integer> SESSION_LOADS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * AlgorithmAdSessionCutManager: KEY_VALUE params in, codec'd {"status":1,"data":"…"} out, data
     * a JSON string. The session is held (control 1) once the user's loads this cold start (the
     * session-control requests before this one with the same ActUserInfo.distinctId and
     * UserInfo.cold_start_num) reach -Dgameserver.sessionAds (default 10); the mediation sent is
     * echoed.
     */
    static String sessionControl(String body) throws Exception {
        JSONObject request = new JSONObject(CustomBase64Codec.decodeString(params(body)));
        JSONObject context = request.optJSONObject("UserContext");
        JSONObject user = request.optJSONObject("UserInfo");
        JSONObject actUser = request.optJSONObject("ActUserInfo");
        String session = (actUser == null ? "" : actUser.optString("distinctId")) + "#"
                + (user == null ? 0 : user.optInt("cold_start_num"));
        int loads = SESSION_LOADS.merge(session, 1, Integer::sum) - 1;
        int limit = Integer.parseInt(System.getProperty("gameserver.sessionAds", "10"));
        JSONObject data = new JSONObject();
        data.put("control", loads >= limit ? 1 : 0);
        data.put("ad_num", loads);
        data.put("limit", limit);
        data.put("mediation", request.optString("mediation"));
        data.put("req_id", context == null ? "" : context.optString("reqId"));
        return CustomBase64Codec.encodeJson(new JSONObject().put("status", 1).put("data", data.toString()));
    }

    /**
     * AdxEcpmApi: {"key","data"} in, where data is Base64 of IV + AES-CBC(GZIP(JSON)); plain
     * AdxResult JSON out, three floor levels under the larger of the session's last eCPMs.
     */
    static String bidFloor(String body, String requestId) throws Exception {
        byte[] payload = Base64.getDecoder().decode(new JSONObject(body).getString("data"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ADX_AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(Arrays.copyOf(payload, 16)));
        byte[] compressed = cipher.doFinal(payload, 16, payload.length - 16);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            in.transferTo(plain);
        }
        JSONObject request = new JSONObject(plain.toString(StandardCharsets.UTF_8));
        JSONObject session = request.optJSONObject("data");
        double base = session == null ? 0
                : Math.max(session.optDouble("last_ecpm", 0), session.optDouble("last_load_ecpm", 0));
        JSONArray floors = new JSONArray();
        double[] shares = {1.0, 0.7, 0.4};
        for (int level = 0; level < shares.length; level++) {
            JSONObject price = new JSONObject();
            price.put("ecpm", base * shares[level]);
            price.put("request_interval", (level + 1) * 1000);
            JSONObject item = new JSONObject();
            item.put("level", level + 1);
            item.put("load_fail_count", 5);
            item.put("ac", shares[level]);
            item.put("ecpm", new JSONArray().put(price));
            floors.put(item);
        }
        JSONObject data = new JSONObject();
        data.put("x-request-id", requestId == null ? "" : requestId);
        data.put("bid_floor_array", floors);
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("message", "ok");
        answer.put("encryption", false);
        answer.put("s_r_t", request.optLong("ts"));
        answer.put("s_s_t", System.currentTimeMillis());
        answer.put("trace_id", request.optString("s_id"));
        answer.put("data", data);
        return answer.toString();
    }

    /**
     * GrowEcpmApi: GrowCodec'd JSON in and out; the floor is the last eCPM of ad_load_info.
     */
    static String growFloor(String body) throws Exception {
        JSONObject request = new JSONObject(GrowCodec.decode(body));
        JSONObject load = request.optJSONObject("ad_load_info");
        JSONObject answer = new JSONObject();
        answer.put("alg_id", "standin-" + request.optString("test_id"));
        answer.put("ecpm", load == null ? 0 : load.optDouble("last_ecpm", 0));
        answer.put("status_code", 0);
        answer.put("request_id", request.optString("request_id"));
        return GrowCodec.encode(answer);
    }

    /**
     * AdTigerEcpmOld: plain JSON in; out, the unit's config as JSON text under
     * ad_info.config_info.
     */
    static String armTiger(String body) throws Exception {
        JSONObject request = new JSONObject(body);
        JSONObject config = new JSONObject();
        config.put("unit_id", request.optString("unit_id"));
        config.put("ad_type", request.optString("ad_type"));
        JSONObject adInfo = new JSONObject();
        adInfo.put("config_info", config.toString());
        return new JSONObject().put("ad_info", adInfo).toString();
    }

    /** The APM tasks that TaskManager registers, each switched on by the config answer. */
    static final String[] APM_TASKS = System.getProperty("gameserver.apmTasks",
            "dau,activity,appstart,block,fileinfo,fps,frame_drop,block_watchdog,uncaughtcrash,anr,data_tracking")
            .split(",");

    /**
     * ConfigFetcher: GET with pkg, apmid, app_ver and abtest_id; plain JSON out. The config is
     * new (ver_time now), for the asking AB-test id, valid for a day, with the APM tasks on.
     */
    static String apmConfig(String query) throws Exception {
        JSONObject request = new JSONObject();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (request.optString("pkg").isEmpty()) {
            throw new IllegalArgumentException("no pkg");
        }
        JSONObject taskOn = new JSONObject();
        for (String task : APM_TASKS) {
            taskOn.put(task.trim(), true);
        }
        long now = System.currentTimeMillis();
        JSONObject answer = new JSONObject();
        answer.put("ver_time", now);
        answer.put("abtest_ids", request.optString("abtest_id"));
        answer.put("exp", now + 24L * 60 * 60 * 1000);
        answer.put("task_on", taskOn);
        return answer.toString();
    }

    /**
     * Uploader: gzip-compressed JSON {"info":…,"data":[records]} in; each record must name its
     * task ("tn"). Out, how many records were taken and of which tasks.
     */
    static String apmUpload(byte[] body, String encoding) throws Exception {
        byte[] plain = body;
        if ("gzip".equalsIgnoreCase(encoding)) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                plain = in.readAllBytes();
            }
        }
        JSONArray records = new JSONObject(new String(plain, StandardCharsets.UTF_8)).getJSONArray("data");
        JSONObject tasks = new JSONObject();
        for (int i = 0; i < records.length(); i++) {
            Object item = records.get(i);
            JSONObject record = item instanceof JSONObject ? (JSONObject) item : new JSONObject(item.toString());
            String task = record.getString("tn");
            tasks.put(task, tasks.optInt(task) + 1);
            APM_RECORDS.add(record);
        }
        return new JSONObject().put("code", 0).put("received", records.length()).put("tasks", tasks).toString();
    }

    /**
     * AbTest3TrafficModel: plain JSON {header, params:{project_key, uid, attributes, device_id}}
     * in; out, BaseRequest.decodePayload's form of {"status":1,"data":{ab_test_data, ad_biz_extra}}.
     * The user's group is picked from the uid, so one user always gets the same group; an "each" or bx…
     * user's ad_info also carries the platform and per-format groups and units (eachAdInfo), in
     * AB3.0's config_v1 form with -Dgameserver.abForm=config_v1.
     */
    static String abTest(String body) throws Exception {
        JSONObject request = new JSONObject(body);
        JSONObject header = request.optJSONObject("header");
        JSONObject params = request.getJSONObject("params");
        String uid = params.optString("uid");
        // The groups the users are dealt into, a setting: -Dgameserver.abGroups=A,B
        String[] groups = System.getProperty("gameserver.abGroups", "A,B").split(",");
        String group = groups[(uid.hashCode() & Integer.MAX_VALUE) % groups.length].trim();
        String adFrom = "standin:" + params.optString("project_key");
        JSONObject attributes = params.optJSONObject("attributes");
        JSONObject adInfo = new JSONObject().put("abtest", group);
        if ("each".equals(group) || group.startsWith("bx")) {
            eachAdInfo(adInfo);
            if ("config_v1".equals(System.getProperty("gameserver.abForm"))) {
                // AB3.0's multi-variable form (AbTestInfoModel.changeAdInfo): the same groups and
                // units flat (ab_<kind>, <kind>_adunit), ab_insert "config_v1", and under ab_config
                // the interstitial's and rewarded's loader (-Dgameserver.abLoader.insert|reward)
                adInfo.put("adplatform", "2".equals(adInfo.remove("ad_platform")) ? "admob" : "max");
                JSONObject abConfig = new JSONObject();
                for (String kind : new String[] {"insert", "reward", "banner"}) {
                    JSONObject section = (JSONObject) adInfo.remove(kind);
                    adInfo.put("ab_" + kind, section == null ? "" : section.optString("ab_each"));
                    adInfo.put(kind + "_adunit", section == null ? "" : section.optString("adunit"));
                    if (!"banner".equals(kind)) {
                        String loader = System.getProperty("gameserver.abLoader." + kind, "insert".equals(kind) ? "fsl_1001" : "rvl_1001");
                        abConfig.put(kind, new JSONObject().put("config_id", adInfo.getString("ab_" + kind))
                                .put("loader", new JSONObject().put("load_id", loader)));
                    }
                }
                adInfo.put("ab_insert", "config_v1").put("ab_config", abConfig);
            }
        }
        JSONObject abTestData = new JSONObject();
        abTestData.put("code", 0);
        abTestData.put("trace_id", header == null ? "" : header.optString("X-Trace-ID"));
        abTestData.put("message", "ok");
        abTestData.put("data", new JSONObject().put("params",
                new JSONObject().put("ad_info", adInfo).put("ad_from", adFrom)));
        JSONObject bizExtra = new JSONObject();
        bizExtra.put("is_first", attributes != null && attributes.optInt("install_days") == 0 ? 1 : 0);
        bizExtra.put("ad_info", new JSONObject(adInfo.toString()));
        bizExtra.put("ad_from", adFrom);
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        answer.put("data", new JSONObject().put("ab_test_data", abTestData).put("ad_biz_extra", bizExtra));
        return abTestPayload(answer.toString());
    }

    /**
     * An "each" or bx… user's ad_info (AB2 form, read by AbEachController and BaseAdLogic): ad_platform
     * from -Dgameserver.each.platform (default 1, MAX), and for insert, reward and banner, when
     * -Dgameserver.each.<kind>=group:unit1,unit2,… is set, {"ab_each": group, "adunit": units}.
     * With -Dgameserver.each.adx=group:unit1,… the "extra" text (read by BusinessHelper
     * .parseAdInfoExtra) carries the ADX test block: the user's ADX group (e.g.
     * is_rv_extra_bx321372other), cross-only on, and ADX ("adx_max") with those interstitial units.
     * -Dgameserver.each.abConfig=<JSON> is the "ab_config" that a config_v1 group reads (its
     * loaders and units per ad type).
     */
    static void eachAdInfo(JSONObject adInfo) throws Exception {
        adInfo.put("ad_platform", System.getProperty("gameserver.each.platform", "1"));
        String abConfig = System.getProperty("gameserver.each.abConfig");
        if (abConfig != null && !abConfig.isEmpty()) {
            adInfo.put("ab_config", new JSONObject(abConfig));
        }
        String adx = System.getProperty("gameserver.each.adx");
        if (adx != null && !adx.isEmpty()) {
            int colon = adx.indexOf(':');
            JSONObject adxMax = new JSONObject().put("s_ad_extra_platform", "adx")
                    .put("adx_insert_adunit", colon < 0 ? "" : adx.substring(colon + 1));
            // -Dgameserver.each.adxReward=unit1,…: the ADX rewarded units
            adxMax.putOpt("adx_reward_adunit", System.getProperty("gameserver.each.adxReward"));
            JSONObject block = new JSONObject().put("adx_interstitial_reward", new JSONObject()
                    .put("adx_is_rv_extra_abtest", colon < 0 ? adx : adx.substring(0, colon))
                    .put("adx_is_rv_adx_cross_only", "1")
                    .put("adx_max", adxMax));
            adInfo.put("extra", new JSONObject().put("adx_extra_business_abtest_321372", block).toString());
        }
        // More "extra" blocks: -Dgameserver.each.adxBanner=group:units:showCount:seconds[:116013] the
        // ADX banner's (adx_extra_banner_116012 under "adx": its group, e.g. ba87010, how many banners
        // and each one's seconds on screen; with :116013 the other banner block, shown for
        // showCount × seconds in all), -Dgameserver.each.pangle=unit Pangle's and
        // -Dgameserver.each.bigo=appId:units Bigo's block (the same unit(s) interstitial and rewarded)
        JSONObject extra = new JSONObject(adInfo.optString("extra", "{}"));
        String[] banner = System.getProperty("gameserver.each.adxBanner", "").split(":");
        if (banner.length >= 4) {
            extra.put("adx", new JSONObject().put("adx_extra_banner_" + (banner.length == 5 ? banner[4] : "116012"), new JSONObject()
                    .put("adx_platform_multiple", "adx").put("adx_ba_base_abeach", banner[0])
                    .put("adx_ba_adunit_multiple", banner[1]).put("show_count", Integer.parseInt(banner[2]))
                    .put("show_time", Integer.parseInt(banner[2]) * Long.parseLong(banner[3]))
                    .put("min_duration_per_imp", Long.parseLong(banner[3]))));
        }
        String pangle = System.getProperty("gameserver.each.pangle", "");
        if (!pangle.isEmpty()) {
            extra.put("pangle", new JSONObject().put("pangle_platform", "pangle").put("pangle_is_adunit", pangle)
                    .put("pangle_rv_adunit", pangle));
        }
        String bigo = System.getProperty("gameserver.each.bigo", "");
        if (!bigo.isEmpty()) {
            int colon = bigo.indexOf(':');
            extra.put("bigo", new JSONObject().put("bigo_platform", "bigo")
                    .put("bigo_appid", colon < 0 ? "" : bigo.substring(0, colon)).put("bigo_is_adunit", bigo.substring(colon + 1))
                    .put("bigo_rv_adunit", bigo.substring(colon + 1)));
        }
        if (extra.length() > 0) {
            adInfo.put("extra", extra.toString());
        }
        for (String kind : new String[] {"insert", "reward", "banner"}) {
            String setting = System.getProperty("gameserver.each." + kind);
            if (setting == null || setting.isEmpty()) {
                continue;
            }
            int colon = setting.indexOf(':');
            JSONObject section = new JSONObject();
            section.put("ab_each", colon < 0 ? setting : setting.substring(0, colon));
            section.put("adunit", colon < 0 ? "" : setting.substring(colon + 1));
            adInfo.put(kind, section);
        }
    }

    /**
     * BaseRequest.decodePayload's form: Base64, each character then swapped with the one at the
     * mirrored place of the client's 65-character table (the swap is its own inverse).
     */
    static String abTestPayload(String text) {
        String table = "C1eWgtN/ZOJ=qw2TXyhxjV+0SlUL35R6ri9G4uamPfQpK78AdHbBczFnYEskMDIvo";
        char[] chars = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = table.charAt(64 - table.indexOf(chars[i]));
        }
        return new String(chars);
    }

    /**
     * The remote switches (GetConfigModel, settings.example/open/date; DataTesterHelper reads
     * them): KEY_VALUE params with api_version in; out the codec'd {"status":1,"data":{…}}: the
     * server time (ms) and each key=value of -Dgameserver.remoteConfig (e.g.
     * is_open_widget=1,push_max_count_pre_day=3), values as strings. No api_version: status 0.
     */
    static String remoteConfig(String body) throws Exception {
        JSONObject request = new JSONObject(CustomBase64Codec.decodeString(params(body)));
        if (request.optString("api_version").isEmpty()) {
            return CustomBase64Codec.encodeJson(new JSONObject().put("status", 0).put("message", "no api_version"));
        }
        JSONObject data = new JSONObject();
        data.put("server_time", System.currentTimeMillis());
        for (String pair : System.getProperty("gameserver.remoteConfig", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                data.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return CustomBase64Codec.encodeJson(new JSONObject().put("status", 1).put("data", data));
    }

    /**
     * The kill switches (GetInitConfigModel, http://config.example/defend/init): PROTO_JSON
     * {bundle_id, app_version} in; out {"code":1,"data":{disable_sdks, disable_networks}}, the
     * lists from -Dgameserver.disableSdks and -Dgameserver.disableNetworks (default: none). A
     * request without bundle_id gets code 0 and no data.
     */
    static String killSwitches(String body) throws Exception {
        JSONObject request = new JSONObject(body);
        if (request.optString("bundle_id").isEmpty()) {
            return new JSONObject().put("code", 0).put("message", "no bundle_id").toString();
        }
        JSONObject data = new JSONObject();
        data.put("disable_sdks", System.getProperty("gameserver.disableSdks", ""));
        data.put("disable_networks", System.getProperty("gameserver.disableNetworks", ""));
        return new JSONObject().put("code", 1).put("message", "ok").put("data", data).toString();
    }

    /**
     * The way numbers (GarvaVexRepo, abtest.example/business/init): the codec'd RAW_JSON
     * {platform, bundleId, thinkuid, adways, …} in; out the codec'd {"status":1,"data":{…}}, for
     * each experiment of -Dgameserver.wayNums (its way numbers EXPERIMENT_N, e.g.
     * OPTA13_7142,OPTA13_7145,OPTA15_7412; default none) {"EXPERIMENT": {"s_opt_way_num": one of
     * them}}, picked by the thinkuid's hash. No thinkuid: status 0.
     */
    static String wayNums(String body) throws Exception {
        JSONObject request = new JSONObject(CustomBase64Codec.decodeString(body.trim()));
        String uid = request.optString("thinkuid");
        if (uid.isEmpty()) {
            return CustomBase64Codec.encodeJson(new JSONObject().put("status", 0).put("message", "no thinkuid"));
        }
        java.util.Map<String, List<String>> experiments = new java.util.LinkedHashMap<>();
        for (String way : System.getProperty("gameserver.wayNums", "").split(",")) {
            int cut = way.trim().lastIndexOf('_');
            if (cut > 0) {
                experiments.computeIfAbsent(way.trim().substring(0, cut), k -> new java.util.ArrayList<>()).add(way.trim());
            }
        }
        JSONObject data = new JSONObject();
        for (java.util.Map.Entry<String, List<String>> experiment : experiments.entrySet()) {
            List<String> ways = experiment.getValue();
            String way = ways.get(((uid + experiment.getKey()).hashCode() & Integer.MAX_VALUE) % ways.size());
            data.put(experiment.getKey(), new JSONObject().put("s_opt_way_num", way));
        }
        return CustomBase64Codec.encodeJson(new JSONObject().put("status", 1).put("data", data));
    }

    /**
     * The business info (GetInfoModel, api.example/marketboot/client/block/init, /eaad/aebe on the
     * old host): KEY_VALUE params in; out the codec'd {"status":1,"data":{…}}: the request's
     * s_ad_installtime_hour, and the strategy sections dynamic_intersititial, dynamic_rv and
     * dynamic_banner, each from its setting -Dgameserver.<section>=key=value,… (default none). No
     * api_version: status 0.
     */
    static String businessInfo(String body) throws Exception {
        JSONObject request = new JSONObject(CustomBase64Codec.decodeString(params(body)));
        if (request.optString("api_version").isEmpty()) {
            return CustomBase64Codec.encodeJson(new JSONObject().put("status", 0).put("message", "no api_version"));
        }
        JSONObject data = new JSONObject().put("s_ad_installtime_hour", request.optString("s_ad_installtime_hour"));
        for (String section : new String[] {"dynamic_intersititial", "dynamic_rv", "dynamic_banner"}) {
            JSONObject strategy = new JSONObject();
            for (String pair : System.getProperty("gameserver." + section, "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    strategy.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
            if (strategy.length() > 0) {
                data.put(section, strategy);
            }
        }
        return CustomBase64Codec.encodeJson(new JSONObject().put("status", 1).put("data", data));
    }

    /** The marketing server's users, by the Authorization token: their inbox and bound account. */
    private static final java.util.Map<String, JSONObject> MARKETING_USERS = new java.util.concurrent.ConcurrentHashMap<>();

    /** The activities asked for, by package and experiment code: when each ends (ms). */
    private static final java.util.Map<String, Long> ACTIVITY_ENDS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * InBoxMessage.getMessage (GET ?nonce=&t=, Bearer token, signature of {t, nonce}): out
     * {"code":200,"data":{"account","source_id","messages":[…]}}, the token's inbox: one message
     * per account bound by submitMail. No token or a wrong signature: code 401, no data.
     */
    static String inboxMessages(String query, com.sun.net.httpserver.Headers headers) throws Exception {
        JSONObject params = queryParams(query);
        String refused = refusal(new JSONObject().put("t", params.optString("t")).put("nonce", params.optString("nonce")), headers, true);
        if (refused != null) {
            return refused;
        }
        JSONObject user = MARKETING_USERS.computeIfAbsent(bearer(headers), k -> new JSONObject());
        synchronized (user) {
            JSONObject data = new JSONObject().put("account", user.optString("account")).put("source_id", user.optInt("source_id"))
                    .put("messages", user.has("messages") ? user.getJSONArray("messages") : new JSONArray());
            return new JSONObject().put("code", 200).put("message", "ok").put("data", data).toString();
        }
    }

    /**
     * InBoxMessage.submitMail (POST /user/bind/account, the signed {nonce, t, account, source_id}):
     * binds the mail address to the token's user and puts a message about it in the inbox; out
     * {"code":200,"data":{"account","source_id"}}. An account that is no mail address: code 400.
     */
    static String submitMail(String body, com.sun.net.httpserver.Headers headers) throws Exception {
        JSONObject request = new JSONObject(body);
        String refused = refusal(request, headers, true);
        String account = request.optString("account");
        if (refused != null || !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return refused != null ? refused : new JSONObject().put("code", 400).put("message", "invalid account").toString();
        }
        JSONObject user = MARKETING_USERS.computeIfAbsent(bearer(headers), k -> new JSONObject());
        synchronized (user) {
            JSONArray messages = user.has("messages") ? user.getJSONArray("messages") : new JSONArray();
            messages.put(new JSONObject().put("id", messages.length() + 1).put("type", "bind_account")
                    .put("account", account).put("t", request.optLong("t")));
            user.put("account", account).put("source_id", request.optInt("source_id")).put("messages", messages);
        }
        JSONObject data = new JSONObject().put("account", account).put("source_id", request.optInt("source_id"));
        return new JSONObject().put("code", 200).put("message", "ok").put("data", data).toString();
    }

    /** The marketing tokens given, by sign-in code. */
    private static final java.util.Map<String, String> OAUTH_TOKENS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * InBoxMessage.nativeTiktokAuth (POST /user/oauth/code, the signed {nonce, t, device_id,
     * experiment_code, package_name, hash_tag, auth_code, code_verifier}): out
     * {"code":200,"data":{"token"}}, the code's marketing token (the same for the same code), which
     * the marketing calls take as Bearer. No auth_code: code 400; a wrong signature: code 401.
     */
    static String oauthCode(String body, com.sun.net.httpserver.Headers headers) throws Exception {
        JSONObject request = new JSONObject(body);
        String refused = refusal(request, headers, false);
        if (refused != null || request.optString("auth_code").isEmpty()) {
            return refused != null ? refused : new JSONObject().put("code", 400).put("message", "no auth_code").toString();
        }
        String token = OAUTH_TOKENS.computeIfAbsent(request.getString("auth_code"), k -> "mk." + java.util.UUID.randomUUID());
        return new JSONObject().put("code", 200).put("message", "ok").put("data", new JSONObject().put("token", token)).toString();
    }

    /**
     * InBoxMessage.getActivityEndTime (GET ?package_name=&experiment_code=, signature of both): the
     * first ask of an activity starts it, for -Dgameserver.activityDays days (default 7); out
     * {"code":200,"data":{"expire_in_seconds": seconds left}}. A wrong signature: code 401; no code: 400.
     */
    static String activityDeadline(String query, com.sun.net.httpserver.Headers headers) throws Exception {
        JSONObject params = queryParams(query);
        JSONObject signed = new JSONObject().put("package_name", params.optString("package_name"))
                .put("experiment_code", params.optString("experiment_code"));
        String refused = refusal(signed, headers, false);
        if (refused != null || params.optString("experiment_code").isEmpty()) {
            return refused != null ? refused : new JSONObject().put("code", 400).put("message", "no experiment_code").toString();
        }
        long days = Long.parseLong(System.getProperty("gameserver.activityDays", "7"));
        long end = ACTIVITY_ENDS.computeIfAbsent(signed.toString(), k -> System.currentTimeMillis() + days * 86_400_000L);
        JSONObject data = new JSONObject().put("expire_in_seconds", Math.max(0, (end - System.currentTimeMillis()) / 1000));
        return new JSONObject().put("code", 200).put("message", "ok").put("data", data).toString();
    }

    /**
     * InBoxMessage.getActData (GET, the game's JSON as query parameters): out {"code":200,"data":…},
     * the parameters with the bucket they fall in: their text hashed over
     * -Dgameserver.activityBuckets (default A,B), so the same parameters always get the same bucket.
     */
    static String activityBucket(String query) throws Exception {
        JSONObject params = queryParams(query);
        String[] buckets = System.getProperty("gameserver.activityBuckets", "A,B").split(",");
        java.util.TreeMap<String, String> sorted = new java.util.TreeMap<>();
        for (java.util.Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String name = keys.next();
            sorted.put(name, params.getString(name));
        }
        String key = sorted.toString();
        params.put("bucket", buckets[(key.hashCode() & Integer.MAX_VALUE) % buckets.length].trim());
        return new JSONObject().put("code", 200).put("message", "ok").put("data", params).toString();
    }

    /** The marketing calls' check: the signature header of the signed params, and a Bearer token where one is needed. */
    private static String refusal(JSONObject signed, com.sun.net.httpserver.Headers headers, boolean token) throws Exception {
        if (token && bearer(headers).isEmpty()) {
            return new JSONObject().put("code", 401).put("message", "no token").toString();
        }
        if (!app.support.SortParamKeyUtils.signParams(signed).equals(headers.getFirst("signature"))) {
            return new JSONObject().put("code", 401).put("message", "bad signature").toString();
        }
        return null;
    }

    private static String bearer(com.sun.net.httpserver.Headers headers) {
        String auth = headers.getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring("Bearer ".length()).trim() : "";
    }

    /** A query's parameters, URL-decoded. */
    private static JSONObject queryParams(String query) throws Exception {
        JSONObject params = new JSONObject();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** The push tasks taken, per distinct id: option to {start_time, push_strategy}. */
    private static final java.util.Map<String, java.util.Map<String, JSONObject>> PUSH_TASKS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The push server's send calls: protobuf in (SendPushTaskAPI's LegacyPushProto: 1 distinct_id,
     * 2 fcm_token, 3 option, 4 start_time; SendWinPushTaskAPI's NewFcmRequest: 2 distinct_id,
     * 3 fcm_token, 4 push_strategy, 5 option, 6 start_time). A task needs a distinct id and a
     * token (else status 0); it is kept under its option, and the answer's data echoes it.
     */
    static String[] pushSend(byte[] body, boolean winning) throws Exception {
        java.util.Map<Integer, Object> fields = protoFields(body);
        String user = protoString(fields, winning ? 2 : 1);
        String token = protoString(fields, winning ? 3 : 2);
        if (user.isEmpty() || token.isEmpty()) {
            return new String[] {"0", "distinct_id and fcm_token are needed", ""};
        }
        JSONObject task = new JSONObject();
        task.put("distinct_id", user);
        task.put("option", protoString(fields, winning ? 5 : 3));
        task.put("start_time", fields.containsKey(winning ? 6 : 4) ? fields.get(winning ? 6 : 4) : 0L);
        task.put("push_strategy", winning ? protoString(fields, 4) : "");
        PUSH_TASKS.computeIfAbsent(user, k -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(task.getString("option"), task);
        return new String[] {"1", "ok", task.toString()};
    }

    /** RemoveMessageRequest (2 distinct_id): drops the user's tasks; data {"removed": count}. */
    static String[] pushRemove(byte[] body) throws Exception {
        java.util.Map<String, JSONObject> removed = PUSH_TASKS.remove(protoString(protoFields(body), 2));
        int count = removed == null ? 0 : removed.size();
        return new String[] {"1", "ok", new JSONObject().put("removed", count).toString()};
    }

    /**
     * UpdatePushTaskAPI (NewFcmRequest, 2 distinct_id): data is a JSON string holding, for each
     * push plan of -Dgameserver.pushPlans (default uninstall001,pure001), {"exists": whether the
     * user has a task sent under that plan (push_strategy)} as a string.
     */
    static String[] pushStatus(byte[] body) throws Exception {
        java.util.Map<String, JSONObject> tasks = PUSH_TASKS.get(protoString(protoFields(body), 2));
        JSONObject data = new JSONObject();
        for (String plan : System.getProperty("gameserver.pushPlans", "uninstall001,pure001").split(",")) {
            boolean exists = false;
            for (JSONObject task : tasks == null ? java.util.List.<JSONObject>of() : tasks.values()) {
                exists |= plan.trim().equals(task.optString("push_strategy"));
            }
            data.put(plan.trim(), new JSONObject().put("exists", exists).toString());
        }
        return new String[] {"1", "ok", data.toString()};
    }

    /** The protobuf answer (push, pre-eCPM): Admodel.AdModelResponse (1 status, 2 message, 3 data, strings). */
    private static void answerProto(HttpExchange exchange, String[] statusMessageData) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(bytes);
        for (int i = 0; i < 3; i++) {
            out.writeString(i + 1, statusMessageData[i]);
        }
        out.flush();
        byte[] answer = bytes.toByteArray();
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(answer);
        }
    }

    /** A protobuf message's varint (Long) and length-delimited (String) fields by number. */
    private static java.util.Map<Integer, Object> protoFields(byte[] body) throws IOException {
        java.util.Map<Integer, Object> fields = new java.util.HashMap<>();
        com.google.protobuf.CodedInputStream in = com.google.protobuf.CodedInputStream.newInstance(body);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            int wire = tag & 7;
            if (wire == 0) {
                fields.put(tag >>> 3, in.readInt64());
            } else if (wire == 2) {
                fields.put(tag >>> 3, in.readString());
            } else {
                in.skipField(tag);
            }
        }
        return fields;
    }

    private static String protoString(java.util.Map<Integer, Object> fields, int number) {
        Object value = fields.get(number);
        return value instanceof String ? (String) value : "";
    }

    /** The image host's stored pictures: object key to size in bytes. */
    private static final java.util.Map<String, Integer> IMAGES = new java.util.concurrent.ConcurrentHashMap<>();

    /** The account server's cloud saves: account (provider uid) to its "profile" and "game_progress". */
    private static final java.util.Map<String, JSONObject> ARCHIVES = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * AccountHttp (api.example/account/v1/<api>), answered {"code":200,"data":{…}}. signIn binds
     * the sign-in token to an account (uid: its MD5) and gives the account's token "hs.<uid>" with
     * its save (archive_data); refreshtoken gives that token again for provider_uid. The others
     * need "Bearer hs.<uid>" (null, a 401, otherwise): the pushes store the request's profile
     * and/or game_progress in the account's save, and each answers the save.
     */
    static String account(String api, String body, String auth) throws Exception {
        JSONObject request = new JSONObject(body);
        String uid;
        if ("signIn".equals(api)) {
            uid = md5(request.optString("token").getBytes(StandardCharsets.UTF_8));
        } else if ("refreshtoken".equals(api)) {
            uid = request.optString("provider_uid");
        } else if (auth != null && auth.startsWith("Bearer hs.") && auth.length() > "Bearer hs.".length()) {
            uid = auth.substring("Bearer hs.".length());
        } else {
            return null;
        }
        if (uid.isEmpty()) {
            return new JSONObject().put("code", 400).put("message", "no account").toString();
        }
        JSONObject save = ARCHIVES.computeIfAbsent(uid, k -> new JSONObject());
        synchronized (save) {
            for (String key : new String[]{"profile", "game_progress"}) {
                if (!"signIn".equals(api) && request.has(key)) {
                    save.put(key, request.getJSONObject(key));
                }
            }
            JSONObject data = new JSONObject(save.toString());
            if ("signIn".equals(api) || "refreshtoken".equals(api)) {
                data = new JSONObject().put("token", "hs." + uid).put("provider_uid", uid)
                        .put("nickname", request.optString("nickname")).put("archive_data", data);
            }
            return new JSONObject().put("code", 200).put("message", "success").put("data", data).toString();
        }
    }

    /** The season's best scores: bearer token to the best score uploaded. */
    private static final java.util.Map<String, Long> SEASON_SCORES = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * SeasonData.uploadScore: {"t","data","package_name","nonce"} in, data Base64 of IV +
     * AES-CBC({"score","timestamp"}) under the key the app uses. The best score is kept per
     * bearer token; the answer gives it and the seconds from t to the season's end (the end of
     * t's 7-day period from the epoch). Without a token the season is over (expire_in_seconds -1).
     */
    static String seasonScore(String body, String auth) throws Exception {
        JSONObject request = new JSONObject(body);
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring("Bearer ".length()).trim() : "";
        JSONObject data = new JSONObject().put("expire_in_seconds", -1);
        if (!token.isEmpty()) {
            byte[] payload = Base64.getDecoder().decode(request.getString("data"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_PLACEHOLDER_32BYTES"
                    .getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(Arrays.copyOf(payload, 16)));
            JSONObject score = new JSONObject(new String(cipher.doFinal(payload, 16, payload.length - 16),
                    StandardCharsets.UTF_8));
            long t = request.getLong("t");
            data.put("score", SEASON_SCORES.merge(token, score.getLong("score"), Math::max));
            data.put("expire_in_seconds", (t / 604800 + 1) * 604800 - t);
        }
        return new JSONObject().put("code", 200).put("message", "success").put("data", data).toString();
    }

    /** The instability events received, counted per device and event type. */
    private static final java.util.Map<String, Integer> INSTABILITY = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The instability report (model.CrashReporter): a "Crash" or "ANR" event of a device is
     * counted; the answer's msg names the event and its count for that device.
     */
    static String instabilityEvent(String body) throws Exception {
        JSONObject request = new JSONObject(body);
        String type = request.getString("event_type");
        if (!"instability".equals(request.optString("biz_type")) || !("Crash".equals(type) || "ANR".equals(type))) {
            return new JSONObject().put("code", 400).put("msg", "unknown event").toString();
        }
        int count = INSTABILITY.merge(request.optString("device_id") + " " + type, 1, Integer::sum);
        return new JSONObject().put("code", 1).put("msg", type + " " + count).toString();
    }

    /**
     * OssImageUploader: the picture's bytes in, with its name in X-File-Name. The stand-in keeps
     * it under a key made of the bytes' MD5 and the name, and passes every picture that has
     * bytes (it reviews nothing).
     */
    static String imageUpload(byte[] picture, String fileName) throws Exception {
        if (picture.length == 0) {
            return new JSONObject().put("code", 1).put("message", "empty file").toString();
        }
        String key = "pic/" + md5(picture) + "/" + (fileName == null ? "image" : fileName);
        IMAGES.put(key, picture.length);
        JSONObject data = new JSONObject().put("object_key", key).put("enabled", true).put("review_ms", 0);
        return new JSONObject().put("code", 0).put("message", "").put("data", data).toString();
    }

    /** CheckImageStatusRequest: GET ?object_key=; enabled while the picture is stored. */
    static String imageStatus(String query) throws Exception {
        String key = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("object_key=")) {
                key = java.net.URLDecoder.decode(pair.substring("object_key=".length()), "UTF-8");
            }
        }
        JSONObject data = new JSONObject().put("object_key", key).put("enabled", IMAGES.containsKey(key));
        return new JSONObject().put("code", 0).put("message", "").put("data", data).toString();
    }

    /** DeleteImageRequest: {"object_key"} in; code 0 when it was stored, else 1. */
    static String imageDelete(String body) throws Exception {
        String key = new JSONObject(body).optString("object_key");
        boolean removed = IMAGES.remove(key) != null;
        return new JSONObject().put("code", removed ? 0 : 1).put("message", removed ? "" : "no such object").toString();
    }

    /**
     * HotUpdateApi: "params=" and the codec'd JSON in, the codec'd {"status":1,"data":{...}} out.
     * It offers the next patch version of the client's rn_info version, for the client's bridge
     * version, with the address of that bundle's zip and the zip's MD5.
     */
    static String hotUpdateConfig(String body) throws Exception {
        String encoded = body.startsWith("params=") ? body.substring("params=".length()) : body;
        JSONObject rnInfo = new JSONObject(CustomBase64Codec.decodeString(encoded)).optJSONObject("rn_info");
        if (rnInfo == null) {
            rnInfo = new JSONObject();
        }
        String[] parts = rnInfo.optString("version", "1.0.0").split("\\.");
        parts[parts.length - 1] = String.valueOf(Long.parseLong(parts[parts.length - 1]) + 1);
        String version = String.join(".", parts);
        JSONObject update = new JSONObject();
        update.put("rn_bridge_version", rnInfo.optString("rn_bridge_version"));
        update.put("version", version);
        update.put("bundle", rnInfo.optString("bundle"));
        update.put("url", "https://hotupdate.example/rct/bundle/" + version + ".zip");
        update.put("md5", md5(bundleZip(version)));
        JSONObject answer = new JSONObject();
        answer.put("status", 1);
        answer.put("data", new JSONObject().put("rn_update_info", update));
        return CustomBase64Codec.encodeJson(answer);
    }

    /**
     * The hot-update zip of a version: a one-line bundle and its bundle_config.json (version
     * code major*10^8 + minor*10^5 + patch). Entry times are fixed, so a version always gives the
     * same bytes and the same MD5.
     */
    static byte[] bundleZip(String version) throws Exception {
        String[] parts = version.split("\\.");
        long code = 0;
        long[] weights = {100000000L, 100000L, 1L};
        for (int i = 0; i < parts.length && i < weights.length; i++) {
            code += Long.parseLong(parts[i]) * weights[i];
        }
        JSONObject config = new JSONObject();
        config.put("bundleName", "index.android.bundle");
        config.put("bundleVersion", version);
        config.put("bundleVersionCode", code);
        config.put("rnApiVersion", "1.1.7");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            putEntry(zip, "bundle/index.android.bundle", "globalThis.__bundleVersion = \"" + version + "\";\n");
            putEntry(zip, "bundle/bundle_config.json", config.toString());
        }
        return bytes.toByteArray();
    }

    private static void putEntry(ZipOutputStream zip, String name, String text) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0L);
        zip.putNextEntry(entry);
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
