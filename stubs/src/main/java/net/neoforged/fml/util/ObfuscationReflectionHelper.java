// Stand-in for NeoForge's ObfuscationReflectionHelper: only the members this project calls.
package net.neoforged.fml.util;

import java.lang.reflect.Field;

/** Finds fields by name (names are not obfuscated here, so no remapping). */
public class ObfuscationReflectionHelper {
    public static <T> Field findField(Class<? super T> clazz, String fieldName) {
        try {
            Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new UnableToFindFieldException(e);
        }
    }

    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(Exception cause) {
            super(cause);
        }
    }
}
