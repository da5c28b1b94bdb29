/*
 * Integer identifier constants for view tags in one consecutive run; the private constructor keeps
 * the class a holder of constants that is never instantiated.
 */
package cn.prisavan.android;

public final class R$id {
    public static final int thinking_analytics_tag_view_fragment_name = 2131363000;
    public static final int thinking_analytics_tag_view_id = 2131363001;
    public static final int thinking_analytics_tag_view_ignored = 2131363002;
    public static final int thinking_analytics_tag_view_onclick_timestamp = 2131363003;
    public static final int thinking_analytics_tag_view_properties = 2131363004;
    public static final int thinking_analytics_tag_view_value = 2131363005;

    private R$id() {
    }
}
