package org.fenribex.ipaper.webservice.client.ws;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * The iPaper web service. It is built from the WSDL at a given URL and hands out the
 * {@link IPaperService} port proxy.
 */
@WebServiceClient(name = "IPaperWS", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", wsdlLocation = "http://localhost:8080/iPaper?wsdl")
public class IPaperWS
    extends Service
{

    /**
     * @param wsdlLocation the URL of the service's WSDL
     * @param serviceName the service name declared in that WSDL
     */
    public IPaperWS(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns IPaperService
     */
    @WebEndpoint(name = "IPaperServicePort")
    public IPaperService getIPaperServicePort() {
        return super.getPort(new QName("http://server.webservice.ipaper.fenribex.org/", "IPaperServicePort"), IPaperService.class);
    }

}
