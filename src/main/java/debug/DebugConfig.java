package debug;

/**
 * The transcoder that hands a decoded resource on unchanged; registry.LoadPathCache builds its
 * empty path with it. No caller asks anything of it beyond its type.
 */
public class DebugConfig {
}
