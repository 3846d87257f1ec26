// Stand-in for the missing pen-and-ink utility library: builds a servlet URL with its query parameters.
package org.sigtec.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** toString() gives e.g. {@code http://host/servlet?c=SE&page=1}: parameters URL-encoded, in the order added. */
public class ServletRequest {

  private final StringBuilder url;

  private char separator;

  public ServletRequest(String servletUrl) {
    url = new StringBuilder(servletUrl);
    separator = (servletUrl.indexOf('?') < 0) ? '?' : '&';
  }

  public void addParameter(String name, String value) {
    url.append(separator).append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
        .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
    separator = '&';
  }

  public void addParameter(String name, int value) {
    addParameter(name, Integer.toString(value));
  }

  @Override
  public String toString() {
    return url.toString();
  }
}
