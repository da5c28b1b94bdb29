// Stand-in for Glide's ArrayPool under the obfuscated name this build's files use (j4.b_2): byte
// arrays for decoders to reuse. This stand-in keeps no pool, so it has no members.
package j4;

public interface b_2 {
}
