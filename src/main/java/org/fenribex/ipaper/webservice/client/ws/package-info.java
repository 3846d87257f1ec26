/**
 * Sets the server XML namespace as default for this package's JAXB bindings.
 */
@XmlSchema(namespace = "http://server.webservice.ipaper.fenribex.org/")
package org.fenribex.ipaper.webservice.client.ws;

import javax.xml.bind.annotation.XmlSchema;
