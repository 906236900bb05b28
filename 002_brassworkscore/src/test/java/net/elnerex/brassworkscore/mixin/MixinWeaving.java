/*
 * Lets a test obtain classes with the mod's mixins applied without a mod launcher. The first
 * weaving() call boots Mixin, which uses an instance of this class as its service and property
 * store. Mixin hands that instance its transformer factory through offer(), and weaving() builds
 * one shared transformer from it. Each returned loader reads the listed classes' bytes through
 * bytes(), transforms them and defines them itself, passing every other name to the test loader.
 * getClassNode reads through the same bytes() path for Mixin's own lookups.
 */
package net.elnerex.brassworkscore.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.ReEntranceLock;

/**
 * The host's mixin step for the tests that need a mixin applied: the real Mixin library, given a small
 * service over the test class path (found through META-INF/services), weaves the mod's mixin config into
 * target classes, which a loader of their own defines; every other class comes from the test's loader.
 */
public final class MixinWeaving implements IMixinService, IGlobalPropertyService, IClassProvider, IClassBytecodeProvider {
    /**
     * Mixin's global properties, held statically so every instance of the service sees the same
     * map.
     */
    private static final Map<String, Object> PROPERTIES = new HashMap<>();
    /**
     * Supplies resources and unwoven classes, and is the parent of every weaving loader.
     */
    private static final ClassLoader TESTS = MixinWeaving.class.getClassLoader();
    /**
     * Null until Mixin has booted; built once and then shared by all loaders.
     */
    private static IMixinTransformer transformer;
    /**
     * Mixin's re-entrance guard for this service, allowing a depth of 1.
     */
    private final ReEntranceLock lock = new ReEntranceLock(1);
    /**
     * Set by offer() while Mixin boots, so weaving() reads it from the instance MixinService
     * holds, not from a new one.
     */
    private IMixinTransformerFactory factory;

    /** A loader that defines the named classes itself, each as the client's mixin config weaves it. */
    public static synchronized ClassLoader weaving(String... names) throws Exception {
        // The class-wide lock keeps two callers from booting Mixin twice.
        if (transformer == null) {
            MixinBootstrap.init();
            // Mixin reads this config by resource name through getResourceAsStream below.
            Mixins.addConfiguration("brassworkscore.mixins.json");
            // The launcher's own step from the start phases to the game's.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
            // gotoPhase is not public, so it is opened by reflection and invoked with a null
            // target as a static method.
            gotoPhase.setAccessible(true);
            // Steps forward in order from PREINIT, the phase getInitialPhase reports.
            gotoPhase.invoke(null, Phase.INIT);
            gotoPhase.invoke(null, Phase.DEFAULT);
            // The cast reaches the very instance Mixin offered its factory to.
            transformer = ((MixinWeaving) MixinService.getService()).factory.createTransformer();
        }
        // Only exact binary names are woven, so a nested class must be listed by its own name.
        Set<String> woven = Set.of(names);
        return new ClassLoader(TESTS) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The per-name lock stops two threads from defining the same class, which
                // defineClass would reject.
                synchronized (getClassLoadingLock(name)) {
                    // Unlisted names use normal parent-first loading, ending at the test loader.
                    if (!woven.contains(name)) return super.loadClass(name, resolve);
                    // A listed class already defined by this loader is returned as it is.
                    Class<?> done = findLoadedClass(name);
                    if (done != null) return done;
                    // The original and transformed names passed are the same binary name; the
                    // bytes are the class as the test loader holds it.
                    byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
                    // A class defined here is distinct from any copy of the same name that the
                    // test loader defines itself.
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
    }

    /**
     * The dotted name becomes a resource path; a missing resource and an I/O failure both surface
     * as ClassNotFoundException.
     */
    private static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = TESTS.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    // The service: the test class path, the client side, no other agents.
    @Override public String getName() { return "Tests"; }
    @Override public boolean isValid() { return true; }
    @Override public void prepare() { }
    /**
     * weaving() advances Mixin from this phase.
     */
    @Override public Phase getInitialPhase() { return Phase.PREINIT; }
    /**
     * Mixin passes its internals here as it boots; only the transformer factory is kept.
     */
    @Override public void offer(IMixinInternal internal) { if (internal instanceof IMixinTransformerFactory f) factory = f; }
    @Override public void init() { }
    @Override public void beginPhase() { }
    @Override public void checkEnv(Object bootSource) { }
    @Override public ReEntranceLock getReEntranceLock() { return lock; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual("tests"); }
    @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
    @Override public InputStream getResourceAsStream(String name) { return TESTS.getResourceAsStream(name); }
    @Override public String getSideName() { return "CLIENT"; }
    /**
     * Mixin accepts compatibility levels from JAVA_8 to JAVA_22 under this service.
     */
    @Override public CompatibilityLevel getMinCompatibilityLevel() { return CompatibilityLevel.JAVA_8; }
    @Override public CompatibilityLevel getMaxCompatibilityLevel() { return CompatibilityLevel.JAVA_22; }
    @Override public ILogger getLogger(String name) { return new LoggerAdapterConsole(name); }

    /**
     * An empty class path; classes are found through the test loader instead.
     */
    @Override public URL[] getClassPath() { return new URL[0]; }
    /**
     * Loads through the test loader, initialising the class unless the caller asks otherwise.
     */
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, TESTS); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, TESTS); }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

    /**
     * Both shorter overloads use reader flags 0; runTransformers is not used, so Mixin always
     * receives the untransformed bytes.
     */
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        // Mixin may pass slash-separated names, which are turned dotted for bytes(), which turns
        // them back into a path.
        new ClassReader(bytes(name.replace('/', '.'))).accept(node, readerFlags);
        return node;
    }

    // The global properties Mixin keeps for the launcher.
    private record Key(String name) implements IPropertyKey { }
    /**
     * Keys are records of their name, so two keys for one name are equal and reach the same entry.
     */
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    /**
     * Expects keys from resolveKey, since each is cast back to Key; the stored value is cast
     * unchecked to the caller's type.
     */
    @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(((Key) key).name()); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(((Key) key).name(), value); }
    @Override @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T otherwise) { return (T) PROPERTIES.getOrDefault(((Key) key).name(), otherwise); }
    /**
     * Objects.toString gives "null" when the entry is absent and the fallback is null.
     */
    @Override public String getPropertyString(IPropertyKey key, String otherwise) { return Objects.toString(PROPERTIES.getOrDefault(((Key) key).name(), otherwise)); }
}
