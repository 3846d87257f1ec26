package org.fenribex.ipaper.webservice.client.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault bean of the service: the detail of a SOAP fault, carried by
 * {@link WebServiceException_Exception}. It holds the server's error message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebServiceException", propOrder = { "message" })
public class WebServiceException {

	protected String message;

	/**
	 * Gets the value of the message property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMessage(String value) {
		this.message = value;
	}

}
