// Stand-in for the missing platform library: a request built in the program, carrying parameters
// only.
package org.fenribex.iserver.webservice.server;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request whose parameters are set by the program; everything else is empty (null, 0 or false).
 */
public class HttpServletRequestImpl extends HttpServletRequestWrapper {

  private static final HttpServletRequest EMPTY = (HttpServletRequest) Proxy.newProxyInstance(
      HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
      (proxy, method, args) -> {
        Class<?> type = method.getReturnType();
        return (type.isPrimitive() && type != void.class) ? Array.get(Array.newInstance(type, 1), 0)
            : null;
      });

  private final Map<String, String> parameters = new HashMap<String, String>();

  /**
   * Creates a request without parameters.
   */
  public HttpServletRequestImpl() {
    super(EMPTY);
  }

  /**
   * Adds the parameters, replacing those of the same names.
   */
  public void addParameters(Map<String, String> parameters) {
    this.parameters.putAll(parameters);
  }

  @Override
  public String getParameter(String name) {
    return parameters.get(name);
  }
}
