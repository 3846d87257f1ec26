/*
 * Empty request wrapper for the commitDB operation; it has no fields, so the request carries no
 * arguments.
 */
package org.fenribex.ipaper.webservice.client.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commitDB")
public class CommitDB {


}
