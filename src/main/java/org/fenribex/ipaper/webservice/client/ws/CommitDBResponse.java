/*
 * Empty response wrapper for commitDB; unlike the add responses, it holds no return element.
 */
package org.fenribex.ipaper.webservice.client.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commitDBResponse")
public class CommitDBResponse {


}
