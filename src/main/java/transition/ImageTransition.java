package transition;

/**
 * The transition a loaded image arrives with, under the name the ad views use.
 */
public interface ImageTransition<R> extends v4.b_2<R> {
}
