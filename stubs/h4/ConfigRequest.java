// Stand-in for a Glide type under the obfuscated name this build's files use (h4.ConfigRequest).
// The files only pass it through as a parameter type; nothing reads it.
package h4;

public final class ConfigRequest {
}
