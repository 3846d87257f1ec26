package org.fenribex.ipaper;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Calls servlets in process the way the web application does: started with the context parameter
 * {@code ipaper.data} of web.xml, answering GET requests made of parameters alone.
 */
public final class ServletFakes {

  /** The data file web.xml names. */
  public static final String DATA = "example.xml";

  private ServletFakes() {
  }

  /** What a servlet wrote back. */
  public static final class Answer {
    public String contentType;
    public int status;
    public final Map<String, String> headers = new HashMap<String, String>();
    public final StringWriter text = new StringWriter();
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private PrintWriter writer;

    @Override
    public String toString() {
      return text.toString();
    }
  }

  /** Starts the servlet with the web application's configuration. */
  public static <T extends HttpServlet> T start(T servlet) throws Exception {
    final ServletContext context = fake(ServletContext.class, (proxy, method, args) ->
        method.getName().equals("getInitParameter") && "ipaper.data".equals(args[0]) ? DATA
            : none(method.getReturnType()));
    servlet.init(fake(ServletConfig.class, (proxy, method, args) ->
        method.getName().equals("getServletContext") ? context : none(method.getReturnType())));
    return servlet;
  }

  /** Sends a GET request with the parameters name, value, name, value, ... */
  public static Answer get(HttpServlet servlet, String... parameters) throws Exception {
    final Map<String, String> values = new HashMap<String, String>();
    for (int i = 0; i < parameters.length; i += 2) {
      values.put(parameters[i], parameters[i + 1]);
    }
    HttpServletRequest request = fake(HttpServletRequest.class, (proxy, method, args) -> {
      switch (method.getName()) {
      case "getMethod":
        return "GET";
      case "getParameter":
        return values.get(args[0]);
      default:
        return none(method.getReturnType());
      }
    });
    final Answer answer = new Answer();
    HttpServletResponse response = fake(HttpServletResponse.class, (proxy, method, args) -> {
      switch (method.getName()) {
      case "setContentType":
        answer.contentType = (String) args[0];
        return null;
      case "sendError":
        answer.status = (Integer) args[0];
        return null;
      case "setHeader":
        answer.headers.put((String) args[0], (String) args[1]);
        return null;
      case "getWriter":
        if (answer.writer == null) {
          answer.writer = new PrintWriter(answer.text, true);
        }
        return answer.writer;
      case "getOutputStream":
        return new ServletOutputStream() {
          @Override
          public void write(int b) {
            answer.bytes.write(b);
          }

          @Override
          public boolean isReady() {
            return true;
          }

          @Override
          public void setWriteListener(WriteListener listener) {
          }
        };
      default:
        return none(method.getReturnType());
      }
    });
    servlet.service(request, response);
    if (answer.writer != null) {
      answer.writer.flush();
    }
    return answer;
  }

  private static <T> T fake(Class<T> type, InvocationHandler handler) {
    return type.cast(Proxy.newProxyInstance(ServletFakes.class.getClassLoader(),
        new Class<?>[] { type }, handler));
  }

  private static Object none(Class<?> type) {
    if (type == boolean.class) {
      return false;
    }
    if (type == int.class) {
      return 0;
    }
    return (type == long.class) ? 0L : null;
  }
}
