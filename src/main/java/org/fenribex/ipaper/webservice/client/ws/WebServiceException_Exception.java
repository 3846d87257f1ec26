/*
 * Checked exception that wraps a WebServiceException fault bean; the @WebFault annotation ties it
 * to the WebServiceException element in the server namespace.
 */
package org.fenribex.ipaper.webservice.client.ws;

import javax.xml.ws.WebFault;

@WebFault(name = "WebServiceException", targetNamespace = "http://server.webservice.ipaper.fenribex.org/")
public class WebServiceException_Exception extends Exception {
    private WebServiceException faultInfo;

    public WebServiceException_Exception(String message, WebServiceException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public WebServiceException_Exception(String message, WebServiceException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * Returns the fault bean given to the constructor, which may be null.
     */
    public WebServiceException getFaultInfo() {
        return this.faultInfo;
    }
}
