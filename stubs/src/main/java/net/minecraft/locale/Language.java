// Stand-in for Minecraft's Language: the en_us lang files of the mods on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.fml.loading.MixinAgent;

public class Language {
  private static Language instance;
  private final Map<String, String> entries = new HashMap<>();

  public static Language getInstance() {
    if (instance == null) {
      instance = new Language();
      for (String modId : MixinAgent.fromModFiles("\\[\\[mods]]\\s*modId\\s*=\\s*\"([^\"]+)\"")) {
        // Only the mods' en_us files are read; Minecraft also loads its own strings and follows
        // the chosen language.
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
          if (in != null) {
            instance.entries.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
          }
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
    }
    return instance;
  }

  public String getOrDefault(String key) {
    return entries.getOrDefault(key, key);
  }

  public FormattedCharSequence getVisualOrder(FormattedText text) {
    // Style is dropped here, unlike Minecraft.
    return new FormattedCharSequence(text.getString());
  }
}
