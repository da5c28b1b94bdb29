// Stand-in for Glide's Transition under the obfuscated name this build's files use (v4.b_2). No
// transition is animated here; resources arrive with none.
package v4;

public interface b_2<R> {
}
