// Stand-in for NeoForge's mod loader: a Java agent applying the mixin configs of the mods on the class path with the real Mixin library.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class MixinAgent extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
  /** What went wrong while transforming a class; the JVM itself ignores a transformer's exceptions. */
  public static final List<Throwable> FAILURES = new ArrayList<>();
  private static IMixinTransformer transformer;

  public static void premain(String arguments, Instrumentation instrumentation) throws ReflectiveOperationException {
    MixinBootstrap.init();
    for (String config : fromModFiles("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"")) {
      Mixins.addConfiguration(config);
    }
    // One JVM holds the integrated client and server, so the configs' client mixins apply too.
    MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
    Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    gotoPhase.setAccessible(true);
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    instrumentation.addTransformer(new ClassFileTransformer() {
      @Override
      public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Classes from the bootstrap loader, classes being redefined or retransformed, and the
        // listed library packages get null, so they stay unchanged and no mixin reaches them.
        if (loader == null || redefined != null || name == null
            || name.matches("(java|javax|jdk|sun|com/sun|org/spongepowered|org/objectweb|com/google)/.*")) {
          return null;
        }
        try {
          return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable e) {
          // After a failure the class loads without its mixins, and only FAILURES and the printed
          // trace record it.
          FAILURES.add(e);
          e.printStackTrace();
          return null;
        }
      }
    });
  }

  /** The first group of each match of the pattern in every META-INF/neoforge.mods.toml on the class path. */
  public static List<String> fromModFiles(String regex) {
    List<String> found = new ArrayList<>();
    try {
      Enumeration<URL> files = ClassLoader.getSystemResources("META-INF/neoforge.mods.toml");
      while (files.hasMoreElements()) {
        try (InputStream in = files.nextElement().openStream()) {
          // The regex is matched against the raw text of each file instead of parsing it as TOML.
          Matcher matcher = Pattern.compile(regex).matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
          while (matcher.find()) {
            found.add(matcher.group(1));
          }
        }
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return found;
  }

  @Override
  public void offer(IMixinInternal internal) {
    if (internal instanceof IMixinTransformerFactory factory) {
      transformer = factory.createTransformer();
    }
    super.offer(internal);
  }

  @Override
  public String getName() {
    return "NeoForge loader stand-in";
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public IClassProvider getClassProvider() {
    return this;
  }

  @Override
  public IClassBytecodeProvider getBytecodeProvider() {
    return this;
  }

  @Override
  public ITransformerProvider getTransformerProvider() {
    return null;
  }

  @Override
  public IClassTracker getClassTracker() {
    return null;
  }

  @Override
  public IMixinAuditTrail getAuditTrail() {
    return null;
  }

  @Override
  public Collection<String> getPlatformAgents() {
    return List.of();
  }

  @Override
  public IContainerHandle getPrimaryContainer() {
    return new ContainerHandleVirtual(getName());
  }

  @Override
  public InputStream getResourceAsStream(String name) {
    return ClassLoader.getSystemResourceAsStream(name);
  }

  @Override
  protected ILogger createLogger(String name) {
    return new StandardErrorLogger(name);
  }

  @Override
  public URL[] getClassPath() {
    return new URL[0];
  }

  @Override
  public Class<?> findClass(String name) throws ClassNotFoundException {
    return findClass(name, true);
  }

  @Override
  public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
    // Always loads through the system class loader, whatever loader asked.
    return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
  }

  @Override
  public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
    return findClass(name, initialize);
  }

  @Override
  public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
    return getClassNode(name, true, 0);
  }

  @Override
  public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
    return getClassNode(name, runTransformers, 0);
  }

  @Override
  public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
    // Ignores runTransformers and always parses the untransformed class file that the system class
    // loader finds.
    try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
      if (in == null) {
        throw new ClassNotFoundException(name);
      }
      ClassNode node = new ClassNode();
      new ClassReader(in.readAllBytes()).accept(node, readerFlags);
      return node;
    }
  }

  /** Mixin's warnings and errors, on standard error. */
  static class StandardErrorLogger extends LoggerAdapterAbstract {
    StandardErrorLogger(String name) {
      super(name);
    }

    @Override
    public String getType() {
      return "Standard error";
    }

    @Override
    public void catching(Level level, Throwable t) {
      log(level, "Catching", t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
      // Mixin's Level runs fatal, error, warn, info, debug, trace, so only the first three are
      // printed and the rest are dropped.
      if (level.compareTo(Level.WARN) <= 0) {
        FormattedMessage formatted = new FormattedMessage(message, params);
        System.err.println("[Mixin/" + level + "] " + formatted.getMessage());
        if (formatted.hasThrowable()) {
          formatted.getThrowable().printStackTrace();
        }
      }
    }

    @Override
    public void log(Level level, String message, Throwable t) {
      if (level.compareTo(Level.WARN) <= 0) {
        System.err.println("[Mixin/" + level + "] " + message);
        t.printStackTrace();
      }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
      log(Level.WARN, "Throwing", t);
      return t;
    }
  }

  /** Names this service to Mixin's service loader. */
  public static class Bootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
      return "NeoForge loader stand-in";
    }

    @Override
    public String getServiceClassName() {
      return MixinAgent.class.getName();
    }

    @Override
    public void bootstrap() {}
  }

  /** Mixin's global properties, kept in a map. */
  public static class Properties implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}

    private final Map<IPropertyKey, Object> values = new HashMap<>();

    @Override
    public IPropertyKey resolveKey(String name) {
      return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
      return (T) values.get(key);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
      values.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
      return (T) values.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
      return String.valueOf(values.getOrDefault(key, defaultValue));
    }
  }
}
