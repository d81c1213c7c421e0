package providers;

/** Gives the current value of something, or null while there is none. */
public interface ValueProvider<T> {
    T getValue();
}
