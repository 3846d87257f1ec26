// Stand-in for the missing platform library: a user of the platform.
package org.fenribex.iserver.core;

/**
 * A user, who creates links and active components.
 */
public class Individual extends Entity {
}
