// Stand-in for Create's SingleLineDisplaySource: only the members this project calls.
package com.simibubi.create.content.redstone.displayLink.source;

import java.util.List;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** A display source giving one line, prefixed with the link's "Label" when labeling is allowed. */
public abstract class SingleLineDisplaySource extends DisplaySource {
    protected abstract MutableComponent provideLine(DisplayLinkContext context, DisplayTargetStats stats);

    protected abstract boolean allowsLabeling(DisplayLinkContext context);

    @Override
    public List<MutableComponent> provideText(DisplayLinkContext context, DisplayTargetStats stats) {
        MutableComponent line = provideLine(context, stats);
        if (line == null) return List.of();
        if (allowsLabeling(context)) {
            String label = context.sourceConfig().getString("Label");
            if (!label.isEmpty())
                line = Component.literal(label + " ").append(line);
        }
        return List.of(line);
    }
}
