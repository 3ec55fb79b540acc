package model;

/**
 * Extras handed to a view model; Default is the empty set used when an owner has none.
 */
public abstract class ViewModelExtras {
    public static final class Default extends ViewModelExtras {
        public static final Default INSTANCE = new Default();

        private Default() {
        }
    }
}
