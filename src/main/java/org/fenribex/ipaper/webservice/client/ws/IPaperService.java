/*
 * Declares the client-side port contract for the iPaper server, one Java method per remote
 * operation. The JAX-WS runtime turns these declarations into a proxy, handed out by
 * IPaperWS.getIPaperServicePort. On each call, the proxy copies the arguments into the class named
 * by @RequestWrapper, for example AddRectangle for addRectangle, sends it, and returns the String
 * read from the response wrapper. Each @WebParam name and its position must match the field and
 * propOrder of that wrapper, so renaming or reordering a parameter here means changing the wrapper
 * as well. A server fault arrives as WebServiceException_Exception, and its detail is the
 * WebServiceException bean with the server's message. commitDB is not marked @Oneway, so it still
 * waits for its commitDBResponse wrapper even though it returns void.
 */
package org.fenribex.ipaper.webservice.client.ws;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Port interface of the iPaper web service. Every operation is document/literal wrapped: the
 * request and response wrapper classes of this package carry the arguments arg0 to argN and the
 * string result. addLayer and commitDB declare no fault.
 */
@WebService(name = "IPaperService", targetNamespace = "http://server.webservice.ipaper.fenribex.org/")
@XmlSeeAlso({
    // @XmlSeeAlso adds ObjectFactory to the JAXB context that the runtime builds for this port, so
    // the classes it refers to are bound along with the interface's own types.
    ObjectFactory.class
})
public interface IPaperService {

    /**
     * 
     * @param arg0
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addLayer", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddLayer")
    @ResponseWrapper(localName = "addLayerResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddLayerResponse")
    public String addLayer(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0)
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addIndividual", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddIndividual")
    @ResponseWrapper(localName = "addIndividualResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddIndividualResponse")
    public String addIndividual(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        String arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addLink", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddLink")
    @ResponseWrapper(localName = "addLinkResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddLinkResponse")
    public String addLink(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        List<String> arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        List<String> arg3)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addActiveComponent", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddActiveComponent")
    @ResponseWrapper(localName = "addActiveComponentResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddActiveComponentResponse")
    public String addActiveComponent(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        int arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addActiveComponentWithParam", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddActiveComponentWithParam")
    @ResponseWrapper(localName = "addActiveComponentWithParamResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddActiveComponentWithParamResponse")
    public String addActiveComponentWithParam(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        int arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        String arg4)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addACParameters", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddACParameters")
    @ResponseWrapper(localName = "addACParametersResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddACParametersResponse")
    public String addACParameters(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1)
        throws WebServiceException_Exception
    ;

    /**
     * 
     */
    @WebMethod
    @RequestWrapper(localName = "commitDB", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.CommitDB")
    @ResponseWrapper(localName = "commitDBResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.CommitDBResponse")
    public void commitDB();

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "processCommand", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.ProcessCommand")
    @ResponseWrapper(localName = "processCommandResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.ProcessCommandResponse")
    public String processCommand(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @param arg5
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addDocument", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddDocument")
    @ResponseWrapper(localName = "addDocumentResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddDocumentResponse")
    public String addDocument(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        int arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        int arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        String arg4,
        @WebParam(name = "arg5", targetNamespace = "")
        String arg5)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addPage", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddPage")
    @ResponseWrapper(localName = "addPageResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddPageResponse")
    public String addPage(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        int arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @param arg5
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addPageWithDimension", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddPageWithDimension")
    @ResponseWrapper(localName = "addPageWithDimensionResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddPageWithDimensionResponse")
    public String addPageWithDimension(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        int arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        int arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        int arg4,
        @WebParam(name = "arg5", targetNamespace = "")
        String arg5)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @param arg5
     * @param arg6
     * @param arg7
     * @param arg8
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addRectangle", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddRectangle")
    @ResponseWrapper(localName = "addRectangleResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddRectangleResponse")
    public String addRectangle(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        int arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        int arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        int arg4,
        @WebParam(name = "arg5", targetNamespace = "")
        int arg5,
        @WebParam(name = "arg6", targetNamespace = "")
        int arg6,
        @WebParam(name = "arg7", targetNamespace = "")
        String arg7,
        @WebParam(name = "arg8", targetNamespace = "")
        String arg8)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @param arg5
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addPolygon", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddPolygon")
    @ResponseWrapper(localName = "addPolygonResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddPolygonResponse")
    public String addPolygon(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        int arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        String arg4,
        @WebParam(name = "arg5", targetNamespace = "")
        String arg5)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @param arg5
     * @param arg6
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addCircle", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddCircle")
    @ResponseWrapper(localName = "addCircleResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddCircleResponse")
    public String addCircle(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        int arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        int arg4,
        @WebParam(name = "arg5", targetNamespace = "")
        String arg5,
        @WebParam(name = "arg6", targetNamespace = "")
        String arg6)
        throws WebServiceException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @param arg5
     * @param arg6
     * @param arg7
     * @return
     *     returns java.lang.String
     * @throws WebServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addEllipse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddEllipse")
    @ResponseWrapper(localName = "addEllipseResponse", targetNamespace = "http://server.webservice.ipaper.fenribex.org/", className = "org.fenribex.ipaper.webservice.client.ws.AddEllipseResponse")
    public String addEllipse(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        String arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        int arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        int arg4,
        @WebParam(name = "arg5", targetNamespace = "")
        int arg5,
        @WebParam(name = "arg6", targetNamespace = "")
        String arg6,
        @WebParam(name = "arg7", targetNamespace = "")
        String arg7)
        throws WebServiceException_Exception
    ;

}
