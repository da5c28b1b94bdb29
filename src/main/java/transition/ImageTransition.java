package transition;

/**
 * The transition a loaded image arrives with, under the name the ad views use.
 */
public interface ImageTransition<R> extends com.bumptech.glide.request.transition.Transition<R> {
}
