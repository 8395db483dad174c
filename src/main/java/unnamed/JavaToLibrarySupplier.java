package unnamed;

/**
 * Adapts a platform {@link java.util.function.Supplier} to the desugared library's Supplier,
 * unwrapping suppliers that were themselves wrapped in the opposite direction.
 */
public final class JavaToLibrarySupplier<T> implements j$.util.function.Supplier<T> {
    final java.util.function.Supplier<T> wrappedValue;

    private JavaToLibrarySupplier(java.util.function.Supplier<T> wrappedValue) {
        this.wrappedValue = wrappedValue;
    }

    /**
     * Null maps to null, so a missing supplier stays missing across the boundary instead of
     * becoming a wrapper that fails on get.
     */
    public static <T> j$.util.function.Supplier<T> convert(java.util.function.Supplier<T> wrappedValue) {
        if (wrappedValue == null) {
            return null;
        } else if (wrappedValue instanceof LibraryToJavaSupplier) {
            // noinspection unchecked
            return (j$.util.function.Supplier<T>) ((LibraryToJavaSupplier<T>) wrappedValue).wrappedValue;
        } else {
            // Only reached for suppliers not already adapted the other way; those are unwrapped
            // above rather than double-wrapped.
            return new JavaToLibrarySupplier<>(wrappedValue);
        }
    }

    @Override
    public T get() {
        // Delegates without caching, so each call reaches the platform supplier.
        return wrappedValue.get();
    }
}
