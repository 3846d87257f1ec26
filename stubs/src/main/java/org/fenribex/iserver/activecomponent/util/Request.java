// Stand-in for the missing platform library: the base of a client's request sender.
package org.fenribex.iserver.activecomponent.util;

/**
 * Base of the classes that send the requests of active component stubs to a server.
 */
public class Request {
}
