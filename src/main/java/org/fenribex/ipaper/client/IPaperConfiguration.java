package org.fenribex.ipaper.client;

import org.fenribex.iserver.activecomponent.ActiveComponentConfiguration;

/**
 * The <code>IPaperConfiguration</code> is handed to every active component
 * stub the pen client starts. It tells the stub where to send its requests.
 */
public class IPaperConfiguration extends ActiveComponentConfiguration {

  //--------------------------------------------------------------------------
  // instance variables
  //

  private String servletPath;

  //--------------------------------------------------------------------------
  // constructors
  //

  /**
   * Creates a configuration with the given servlet path.
   * 
   * @param servletPath
   *          the server-relative path of the client servlet, with a leading
   *          "/".
   */
  public IPaperConfiguration(String servletPath) {
    this.servletPath = servletPath;
  }

  //--------------------------------------------------------------------------
  // public
  //

  /**
   * Returns the server-relative path of the client servlet.
   */
  public String getServletPath() {
    return servletPath;
  }

}
