package app.api;

/**
 * Takes a string and does nothing more with it. It holds no state, so the one shared instance is
 * enough.
 */
public final class NoOpStringConsumer implements u8.l_2 {
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer();

    @Override
    public final Object invoke(Object obj) {
        v8.l_2.e((String) obj, "it");
        return j8.m_2.a;
    }
}
