package app.binding;

public final class PairFactory extends v8.a_2 implements u8.q_2 {
    public static final PairFactory pairConstructor = new PairFactory(3, j8.g_2.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);

    public PairFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object g(Object p1, Object p2, Object p3) {
        return new j8.g_2(((Boolean) p1).booleanValue(), (j0.d_2) p2);
    }
}
