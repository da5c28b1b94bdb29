package task;

/**
 * A source download failure. Codes: 0 nothing to download, 12 video caching switched off,
 * 13 bad response, 14 network error, 15 storage error, 16 cancelled, 19 timed out.
 */
public class DownloadException extends CodedException {

    public DownloadException(int code) {
        super(code, CodeToString(code));
    }

    public DownloadException(int code, String detail) {
        super(code, CodeToString(code) + ": " + detail);
    }

    public static String CodeToString(int code) {
        switch (code) {
            case 0:
                return "no source to download";
            case 12:
                return "video source disabled";
            case 13:
                return "bad response";
            case 14:
                return "network error";
            case 15:
                return "storage error";
            case 16:
                return "cancelled";
            case 19:
                return "download timeout";
            default:
                return "download error " + code;
        }
    }
}
