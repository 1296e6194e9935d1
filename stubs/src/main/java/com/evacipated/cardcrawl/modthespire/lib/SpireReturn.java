// Stand-in for the mod loader's SpireReturn: what a Prefix returns to let the target run
// (Continue) or to make it return at once (Return, with or without a value).
package com.evacipated.cardcrawl.modthespire.lib;

public class SpireReturn<T> {
    private static final SpireReturn<?> CONTINUE = new SpireReturn<>(false, null);

    private final boolean present;
    private final T value;

    private SpireReturn(boolean present, T value) {
        this.present = present;
        this.value = value;
    }

    public static SpireReturn Return() {
        return new SpireReturn<>(true, null);
    }

    public static <T> SpireReturn<T> Return(T value) {
        return new SpireReturn<>(true, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> SpireReturn<T> Continue() {
        return (SpireReturn<T>) CONTINUE;
    }

    public boolean isPresent() {
        return present;
    }

    public T get() {
        return value;
    }
}
