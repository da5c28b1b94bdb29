package app.support;

/**
 * 空标记类
 */
public abstract class EmptyMarker {
}
