// Stand-in for the missing platform library: the client side of an active component.
package org.fenribex.iserver.activecomponent;

import java.util.HashMap;
import java.util.Map;

/**
 * The client side of an active component: it is initialised with the event that started it,
 * processes the events it accepts until it is done, and is then finished. It carries the
 * component's identifier and string parameters.
 */
public abstract class ActiveComponentStub {

  private String identifier;

  private final Map<String, String> parameters = new HashMap<String, String>();

  private ActiveComponentConfiguration configuration;

  private ActiveComponentEvent initEvent;

  private volatile boolean done;

  private volatile long finishTime;

  /**
   * Starts the stub with the client configuration and the event that started it.
   */
  public void init(ActiveComponentConfiguration configuration, ActiveComponentEvent initEvent) {
    this.configuration = configuration;
    this.initEvent = initEvent;
  }

  /**
   * Tells whether the stub takes the event: by default as long as it is not done.
   */
  public boolean acceptEvent(ActiveComponentEvent event) {
    return !isDone();
  }

  /**
   * Processes an accepted event.
   */
  public abstract void processEvent(ActiveComponentEvent event);

  /**
   * Ends the stub once it is done.
   */
  public abstract void finish();

  /**
   * Returns the advice shown to the user while the stub runs.
   */
  public abstract String getUserAdvice();

  /**
   * Marks the stub done; the first call records the finish time.
   */
  public synchronized void setDone() {
    if (!done) {
      finishTime = System.currentTimeMillis();
      done = true;
    }
  }

  /**
   * Tells whether the stub is done.
   */
  public boolean isDone() {
    return done;
  }

  /**
   * Returns the time (epoch milliseconds) the stub was done, 0 before.
   */
  public long getFinishTime() {
    return finishTime;
  }

  /**
   * Returns the event that started the stub.
   */
  public ActiveComponentEvent getInitEvent() {
    return initEvent;
  }

  /**
   * Returns the client configuration.
   */
  public ActiveComponentConfiguration getConfiguration() {
    return configuration;
  }

  /**
   * Returns the server-side identifier of the active component.
   */
  public String getIdentifier() {
    return identifier;
  }

  /**
   * Sets the server-side identifier of the active component.
   */
  public void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  // ------------------------------------------------------------------------
  // Parameters
  // ------------------------------------------------------------------------

  /**
   * Sets or replaces a parameter.
   */
  public synchronized void addParameter(String key, String value) {
    parameters.put(key, value);
  }

  /**
   * Returns the parameter, or null when it is absent.
   */
  public synchronized String getParameter(String key) {
    return parameters.get(key);
  }

  /**
   * Returns the parameter, or the default when it is absent.
   */
  public String getParameterString(String key, String defaultValue) {
    String value = getParameter(key);
    return (value != null) ? value : defaultValue;
  }

  /**
   * Returns the parameter as an int, or the default when it is absent.
   */
  public int getParameterInteger(String key, int defaultValue) {
    String value = getParameter(key);
    return (value != null) ? Integer.parseInt(value.trim()) : defaultValue;
  }

  /**
   * Returns the parameter as a double, or the default when it is absent.
   */
  public double getParameterDouble(String key, double defaultValue) {
    String value = getParameter(key);
    return (value != null) ? Double.parseDouble(value.trim()) : defaultValue;
  }

  /**
   * Tells whether the parameter is "true" (in any case); false when it is absent.
   */
  public boolean getParameterBoolean(String key) {
    return Boolean.parseBoolean(getParameter(key));
  }

  @Override
  public synchronized String toString() {
    return getClass().getName() + "[identifier=" + identifier + ", parameters=" + parameters
        + ", done=" + done + "]";
  }
}
