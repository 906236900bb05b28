// Stand-in for Create's CreateLang: only the members this project calls.
package com.simibubi.create.foundation.utility;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Translation helpers under Create's "create." key prefix. */
public class CreateLang {
    public static MutableComponent translateDirect(String key, Object... args) {
        return Component.translatable("create." + key, args);
    }

    public static List<Component> translatedOptions(String prefix, String... keys) {
        List<Component> result = new ArrayList<>(keys.length);
        for (String key : keys)
            result.add(translateDirect((prefix != null ? prefix + "." : "") + key));
        return result;
    }
}
