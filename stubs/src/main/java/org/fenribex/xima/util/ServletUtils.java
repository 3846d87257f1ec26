// Stand-in for the missing XML views library: the shared transformers of the servlets.
package org.fenribex.xima.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

import org.fenribex.xima.transformer.ChtmlTransformer;
import org.fenribex.xima.transformer.Vxml2Transformer;
import org.fenribex.xima.transformer.VxmlTransformer;
import org.fenribex.xima.transformer.WmlTransformer;
import org.fenribex.xima.transformer.XhtmlTransformer;
import org.fenribex.xima.transformer.XhtmlVxmlTransformer;

/**
 * Hands out named transformers, one per kind and name; they hold no state, so they are shared.
 */
public class ServletUtils {

  private static final String MAIN = "main";

  private static final Map<String, Object> TRANSFORMERS = new ConcurrentHashMap<String, Object>();

  /**
   * Returns the XHTML transformer for the request: the main one.
   */
  public static XhtmlTransformer getXhtmlTransformer(HttpServletRequest request) {
    return get(XhtmlTransformer.class, MAIN, XhtmlTransformer::new);
  }

  /** Returns the named WML transformer. */
  public static WmlTransformer getWmlTransformer(String name) {
    return get(WmlTransformer.class, name, WmlTransformer::new);
  }

  /** Returns the named cHTML transformer. */
  public static ChtmlTransformer getChtmlTransformer(String name) {
    return get(ChtmlTransformer.class, name, ChtmlTransformer::new);
  }

  /** Returns the named VoiceXML transformer. */
  public static VxmlTransformer getVxmlTransformer(String name) {
    return get(VxmlTransformer.class, name, VxmlTransformer::new);
  }

  /** Returns the named VoiceXML 2 transformer. */
  public static Vxml2Transformer getVxml2Transformer(String name) {
    return get(Vxml2Transformer.class, name, Vxml2Transformer::new);
  }

  /** Returns the named XHTML+Voice transformer. */
  public static XhtmlVxmlTransformer getXhtmlVxmlTransformer(String name) {
    return get(XhtmlVxmlTransformer.class, name, XhtmlVxmlTransformer::new);
  }

  private static <T> T get(Class<T> kind, String name, Supplier<T> factory) {
    return kind.cast(TRANSFORMERS.computeIfAbsent(kind.getName() + '#' + name, k -> factory.get()));
  }
}
