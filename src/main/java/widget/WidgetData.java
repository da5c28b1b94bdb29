/*
 * Holds one widget's display fields with chained setters and converts them into the JSON that
 * HsWidgetCache stores per widget id.
 */
package widget;

import com.zaldetec.juggle.common.utils.JsonBuilder2;

import org.json.JSONObject;

public class WidgetData {
    /**
     * All fields start empty, and HsWidgetCache skips empty values when merging into an existing
     * entry.
     */
    private String emojiType = "", text = "", backColor = "", size = "", id = "";

    public String getBackColor() {
        return backColor;
    }

    public String getEmojiType() {
        return emojiType;
    }

    /**
     * Writes all five keys, including empty ones; this form is stored only for a widget id not yet
     * cached.
     */
    public JSONObject toJson() {
        JsonBuilder2 builder = new JsonBuilder2();
        builder.putString("emoji_type", emojiType);
        builder.putString("text", text);
        builder.putString("back_color", backColor);
        builder.putString("size", size);
        builder.putString("id", id);
        return builder.getJson();
    }

    public String getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public WidgetData withBackColor(String backColor) {
        this.backColor = backColor;
        return this;
    }

    public WidgetData withEmojiType(String emojiType) {
        this.emojiType = emojiType;
        return this;
    }

    public WidgetData withId(String id) {
        this.id = id;
        return this;
    }

    public WidgetData withSize(String size) {
        this.size = size;
        return this;
    }

    public WidgetData withText(String text) {
        this.text = text;
        return this;
    }
}
