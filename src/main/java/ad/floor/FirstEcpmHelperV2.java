package ad.floor;

/**
 * The same store as FirstEcpmHelper for fs85026us group 2's sessions, kept apart from the other
 * groups' one.
 */
public final class FirstEcpmHelperV2 extends FirstEcpmHelper {

    private static final FirstEcpmHelperV2 INSTANCE = new FirstEcpmHelperV2();

    private FirstEcpmHelperV2() {
    }

    public static FirstEcpmHelperV2 getInstance() {
        return INSTANCE;
    }

    public static void init(int isFirst) {
        INSTANCE.reset(isFirst);
    }
}
