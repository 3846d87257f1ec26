// Stand-in for the missing platform library: the client settings an active component stub is
// started with.
package org.fenribex.iserver.activecomponent;

/**
 * The configuration a client hands to the stubs it starts; clients extend it with their settings.
 */
public class ActiveComponentConfiguration {
}
