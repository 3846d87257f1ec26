package org.fenribex.ipaper.webservice.client.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for addIndividual. FIELD access makes JAXB bind _return directly rather than
 * through the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addIndividualResponse", propOrder = { "_return" })
public class AddIndividualResponse {

	// The element is named "return", which is a Java keyword, so the field needs the underscore.
	@XmlElement(name = "return")
	protected String _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setReturn(String value) {
		this._return = value;
	}

}
