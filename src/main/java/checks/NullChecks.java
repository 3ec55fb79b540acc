package checks;

public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Throws when a parameter declared non-null is null.
     */
    public static void requireParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
