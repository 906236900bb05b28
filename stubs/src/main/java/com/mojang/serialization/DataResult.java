// Stand-in for DataFixerUpper's DataResult: only the members this project calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        // The message is read at once, whereas DFU keeps the supplier and reads it lazily.
        return new DataResult<>(null, message.get());
    }

    public boolean isSuccess() { return error == null; }

    public boolean isError() { return error != null; }

    public Optional<R> result() {
        return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<String> errorMessage() {
        return Optional.ofNullable(error);
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (isError()) onError.accept(error);
        // An error gives empty here, whereas DFU returns the error's partial result when one
        // exists.
        return result();
    }

    public R getOrThrow() {
        if (isError()) throw new IllegalStateException(error);
        return value;
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (isError()) throw exception.apply(error);
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return isError() ? new DataResult<>(null, error) : new DataResult<>(function.apply(value), null);
    }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        return isError() ? new DataResult<>(null, error) : (DataResult<T>) function.apply(value);
    }

    @Override
    public String toString() {
        return isError() ? "DataResult.Error[" + error + "]" : "DataResult.Success[" + value + "]";
    }
}
