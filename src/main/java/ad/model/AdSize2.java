package ad.model;

/**
 * Banner size in dp. Views convert it with ScreenUtils.dpToPx.
 */
public class AdSize2 {
    /** The standard 320x50 banner, used when an ad carries no size of its own. */
    public static final AdSize2 DEFAULT = new AdSize2(320, 50);

    private final int width;
    private final int height;

    public AdSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
