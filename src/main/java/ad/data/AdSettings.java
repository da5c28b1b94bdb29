/*
 * Holds one ad's settings as six independent fields, each read and written by a plain getter and
 * setter. A second set of short-named getters returns the same fields, and nothing here validates
 * a value or links one field to another.
 */
package ad.data;

public class 
AdSettings {
    /**
     * The number starts at -1 and both text fields start as the literal string NULL until a setter
     * runs, while the three flags start true.
     */
    private int code = -1;
    private String message = "NULL";
    private boolean visible = true;
    private boolean clickable = true;
    private boolean rewardable = true;
    private String source = "NULL";

    public AdSettings() {
    }

    public String getSource() {
        return source;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isRewardable() {
        return rewardable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setRewardable(boolean rewardable) {
        this.rewardable = rewardable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // The APM report fields (CommonParams, DauUploadTask) read these values under their short
    // report names.
    public String getAdScene() {
        // Reads the same field as getSource, so setSource changes what both return.
        return source;
    }

    public int getAdP() {
        return code;
    }

    public String getAdS() {
        return message;
    }

    public boolean getAdBS() {
        return visible;
    }

    public boolean getAdBfT() {
        return clickable;
    }

    public boolean getAdIS() {
        return rewardable;
    }
}
