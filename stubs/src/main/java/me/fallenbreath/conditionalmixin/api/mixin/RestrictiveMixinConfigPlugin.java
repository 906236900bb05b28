// Stand-in for conditional-mixin's RestrictiveMixinConfigPlugin: only the members this project calls.
// (The mixin config plugin honouring @Restriction.)
package me.fallenbreath.conditionalmixin.api.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

import net.neoforged.fml.ModList;

/**
 * Applies a mixin only when each mod id named by the @Condition values of its @Restriction(require = ...)
 * is loaded (NeoForge's ModList). The annotation is read from the mixin's class file, so the mixin class
 * is not loaded to check it.
 */
public class RestrictiveMixinConfigPlugin implements IMixinConfigPlugin {
    private static final String RESTRICTION = "Lme/fallenbreath/conditionalmixin/api/annotation/Restriction;";

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        for (String modId : requiredModIds(mixinClassName))
            if (!ModList.get().isLoaded(modId)) return false;
        return true;
    }

    /** The mod ids the mixin's @Restriction requires; none when it has no restriction. */
    public static List<String> requiredModIds(String mixinClassName) {
        List<String> ids = new ArrayList<>();
        String resource = mixinClassName.replace('.', '/') + ".class";
        ClassLoader loader = RestrictiveMixinConfigPlugin.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) return ids;
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!RESTRICTION.equals(descriptor)) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            if (!"require".equals(name)) return null;
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public AnnotationVisitor visitAnnotation(String n, String desc) {
                                    return new AnnotationVisitor(Opcodes.ASM9) {
                                        @Override
                                        public void visit(String key, Object value) {
                                            if ("value".equals(key)) ids.add((String) value);
                                        }
                                    };
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read mixin class " + mixinClassName, e);
        }
        return ids;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
