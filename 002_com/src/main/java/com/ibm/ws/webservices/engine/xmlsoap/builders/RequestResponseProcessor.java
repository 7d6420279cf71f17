package com.ibm.ws.webservices.engine.xmlsoap.builders;

import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.ws.webservices.custom.CustomPropertyProviderFactory;
import com.ibm.ws.webservices.engine.Constants;
import com.ibm.ws.webservices.engine.Message;
import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.attachments.AttachmentPart;
import com.ibm.ws.webservices.engine.attachments.AttachmentUtils;
import com.ibm.ws.webservices.engine.components.logger.LogFactory;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.encoding.DefaultDeserializer;
import com.ibm.ws.webservices.engine.encoding.DeserializationContext;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.ser.CustomDeserializer;
import com.ibm.ws.webservices.engine.encoding.ser.JAFDataHandlerDeserializer;
import com.ibm.ws.webservices.engine.encoding.utils.MethodTarget;
import com.ibm.ws.webservices.engine.events.DEventProcessor;
import com.ibm.ws.webservices.engine.events.NOOPProcessor;
import com.ibm.ws.webservices.engine.events.P2DConverter;
import com.ibm.ws.webservices.engine.events.WrapperProcessor;
import com.ibm.ws.webservices.engine.resources.Messages;
import com.ibm.ws.webservices.engine.utils.AttributeUtils;
import com.ibm.ws.webservices.engine.utils.JavaUtils;
import com.ibm.ws.webservices.engine.utils.MappingScope;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.engine.xmlsoap.SOAPElement;
import com.ibm.ws.webservices.engine.xmlsoap.SOAPEnvelope;
import com.ibm.ws.webservices.engine.xmlsoap.SOAPHeader;
import com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue;
import com.ibm.ws.webservices.engine.xmlsoap.ext.RequestResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;

import org.apache.commons.logging.Log;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A <code>DEventProcessor</code> that builds up the parameters of a
 * request or response.
 *
 * <p>This builder is used to process both requests (client to server) and
 * responses (server to client.)
 *
 */
public class RequestResponseProcessor extends DEventProcessor
{
    protected static Log log =
        LogFactory.getLog(
            RequestResponseProcessor.class.getName());

    private RequestResponse reqResp;
    private ParamValue currentParam = null;
    private boolean isResponse;
    private OperationDesc operation;
    private boolean isHeaderElement;
    private boolean legacyTestMode = false;
    private QName evilQName = null;
    private ParameterDesc evilParamDesc = null;
    /**
     * Read once when the class loads and shared by all instances.
     */
    private static boolean ignoreUnknownElement = ((Boolean)CustomPropertyProviderFactory.getProvider().getValue("com.ibm.ws.webservices.ignoreUnknownElements")).booleanValue();
    /**
     * Secondary positional lookup is on unless turned off through setEnableSecondaryLookup.
     */
    private boolean needSecondaryLookup = true;


    /**
     * Constructor
     *
     * @param reqResp the target message to be built up
     * @param isResponse true if this is a response (server to client)
     */
    public RequestResponseProcessor(RequestResponse reqResp, boolean isResponse)
        throws SAXException
    {
        // The target receives parameters in the order they are found. isResponse chooses between
        // output and input descriptors throughout.
        this.reqResp = reqResp;
        this.isResponse = isResponse;
    }


    /**
     * Set the controlling OperationDesc
     *
     * If no OperationDesc is set, the parser looks for the "xsi:type"
     * attribute.
     *
     * @param myOperation the controlling operation
     */
    public void setOperation(OperationDesc myOperation)
    {
        operation = myOperation;
        // Clear the cached secondary-lookup guess so that a guess made under one operation is
        // never reused for another.
        evilQName = null;
        evilParamDesc = null;
    }


    /**
     * Set the legacy test mode
     *
     * In legacy test mode, elements without a parameter description
     * are collected as generic parameters instead of causing an error.
     *
     * @param value true if legacy testing is to be used
     */
     public void setLegacyTestMode(boolean value)
     {
         legacyTestMode = value;
     }


    /**
     * Handle the start of the element; resets the current parameter.
     *
     * @param namespace the element namespace
     * @param localPart the element localPart
     * @param prefixedName the element prefixed name
     * @param attributes the element attributes
     * @param mappingScope the element mapping scope
     * @param context the DeserializationContext
     */
    public void startElement(String namespace,
                             String localPart,
                             String prefixedName,
                             Attributes attributes,
                             MappingScope mappingScope,
                             DeserializationContext context)
        throws SAXException
    {
        // Cleared so the first child of this element always starts a new ParamValue.
        currentParam = null;
    }


    /**
     * Get the DEventProcessor for the child
     *
     * @param namespace the child namespace
     * @param localPart the child localPart
     * @param prefixedName the child prefixed name
     * @param attributes the child attributes
     * @param mappingScope the child mapping scope
     * @param context the DeserializationContext
     *
     * @return the DEventProcessor for the child (this will be a Deserializer
     *         for the JAXRPC parser)
     */
    public DEventProcessor onStartChild(String namespace,
                                        String localPart,
                                        String prefixedName,
                                        Attributes attributes,
                                        MappingScope mappingScope,
                                        DeserializationContext context)
        throws SAXException
    {
        if (log.isDebugEnabled()) {
            log.debug("Enter: RequestResponseProcessor.onStartChild()");
        }

        // Turned on for every child. onEndChild turns it off again, and shouldDisableSimpleEvent
        // may turn it off for SOAPElement-typed parameters.
        context.setSimpleEventOptimization(true);

        QName type = AttributeUtils.getTypeFromAttributes(namespace,
                                                          localPart,
                                                          attributes,
                                                          mappingScope);

        if (log.isDebugEnabled()) {
            log.debug(Messages.getMessage("typeFromAttr00", "" + type));
        }
        // Current class of parm arg
        // If parameter is defined as OUT or IN/OUT
        //    convert java class to holder class
        Class destClass = null;

        QName qName = QNameTable.createQName(namespace, localPart);

        ParameterDesc paramDesc =
                getParameterDesc(qName, isTolerateIncorrectNamespace(context.getMessageContext()));
        if (paramDesc != null) {
            destClass = paramDesc.getJavaSigType();
            if (paramDesc.getMode() != ParameterDesc.IN &&
                    !paramDesc.getIsReturn()) {
                // OUT and INOUT parameters that are not the return are deserialized into the value
                // type of their holder class.
                destClass = JavaUtils.getHolderValueType(destClass);
            }
            // Consecutive children that map to the same descriptor object share one ParamValue, so
            // repeated elements accumulate into a single parameter. A different descriptor starts
            // a new one.
            if (currentParam == null
                    || currentParam.getParamDesc() != paramDesc) {
                currentParam = new ParamValue(namespace, localPart, null);
                reqResp.addParam(currentParam);
            }
            currentParam.setParamDesc(paramDesc);
            // An xsi:type on the element takes precedence over the descriptor's type.
            if (type == null) {
                type = paramDesc.getTypeQName();
            }
        } else {


            if (!legacyTestMode) {

            	if (ignoreUnknownElement) {
            		if (log.isDebugEnabled()) { log.debug("Will ignore unknown element " + localPart); }
            		// The NOOPProcessor consumes the unknown subtree without adding a parameter.
            		return new NOOPProcessor();
            	} else {
            		throw new SAXException(Messages.getMessage("noParmDesc",
                                            (operation == null) ? "???"
                                              : operation.getElementQName().
                                                                     toString(),
                                            qName.toString(),
                                            (operation == null) ? "???"
                                              : getParameterList(operation, "    ")));
            	}
            } else {


                // If this is a legacy testcase, create a generic ParamValue object to be returned.
                if ((currentParam == null)                                            ||
                    (!currentParam.getQName().getNamespaceURI().equals(namespace))    ||
                    (!currentParam.getQName().getLocalPart().equals(localPart))) {

                    // Consecutive elements with the same namespace and local name collect into one
                    // generic ParamValue. A name change starts a new one.
                    currentParam = new ParamValue(namespace, localPart, null);
                    reqResp.addParam(currentParam);
                }
            }
        }

        // check for a multi-ref
        if (attributes.getValue("href") != null) {
            Deserializer dser = new DefaultDeserializer();
            dser.registerValueTarget(
                new MethodTarget(currentParam, ParamValue.getValueSetMethod()));

            // If we have a destination class we don't want to use it here,
            // because the parameter might be a multiref type so we need to
            // defer until later to find out what type this value is.
            dser.setDefaultType(type);
            return dser;
        }

        // check for xsi:nil
        if (AttributeUtils.isNil(attributes)) {
            // xsi:nil needs no type lookup, so a nil value works even for a type that has no
            // registered deserializer.
            Deserializer nilDSer = new DefaultDeserializer();
            nilDSer.
                registerValueTarget(
                    new MethodTarget(currentParam,
                        ParamValue.getValueSetMethod()));
            return nilDSer;
        }
        Deserializer dser = null;

        // With no type known, a namespaced element is looked up by its element QName. Otherwise
        // the class and type pair is used.
        if (type == null && namespace != null && !(namespace.equals(""))) {

            dser = context.getDeserializer(null, qName);
        } else {

            dser = context.getDeserializer(destClass, type);
        }
        if (dser == null) {
            if (type != null) {
                // Second try by schema type alone, ignoring the Java class. The check below then
                // rejects a type that cannot convert to the expected class.
                dser = context.getDeserializer(null, type);

                // Conduct sanity check to see if the schema/java types 
                // are compatible
                if (paramDesc != null &&
                    paramDesc.getJavaSigType() != null) {
                	
                	Class xsiClass =context.getTypeMapping().getClassForQName(type);
                	Class expectedClass=destClass;
                	// An element of a parameter with maxOccurs other than 1 carries one item, so
                	// compare against the component type. For example, String[] is compared as
                	// String.
                	if (!paramDesc.isMaxOccursIs1() &&
                        expectedClass.getComponentType() != null) {
                        expectedClass = expectedClass.getComponentType();
                    }

                    // If the classes are not convertable than fail.
                    // No other checks are made.
                	 if ((null != xsiClass) && !JavaUtils.isConvertable(xsiClass,expectedClass)) {
                        throw new SAXException("Bad types ("+xsiClass+" -> "+expectedClass+")");

                   }
                }
            } else {
                // With neither a type nor a deserializer, fall back to the generic deserializer.
                dser = new DefaultDeserializer();
            }
        }
        if (dser == null) {
            throw new SAXException(Messages.getMessage("noDeser01",
                                                       localPart, "" + type));
        }

        /**
         * We can only use events if the java type of the parameter map to schema.
         * If it maps to a pure java concept like javax.xml.soap.SOAPElement
         * then don't use the simpleEvent optimization.        
         */
        if (shouldDisableSimpleEvent(paramDesc,dser)) {
		    context.setSimpleEventOptimization(false);
        }

        dser.setDefaultType(type);
        dser.registerValueTarget(new MethodTarget(currentParam,
                                                  ParamValue.
                                                      getValueSetMethod()));

        if (log.isDebugEnabled()) {
            log.debug("Exit: RequestResponseProcessor.onStartChild()");
        }

        return dser;
    }


    /**
     * Handle the end of a child: turns off the simple event optimization
     * and passes the event on to the superclass.
     *
     * @param namespace the child namespace
     * @param localName the child localName
     * @param context the DeserializationContext
     */
    public void onEndChild(
                                      String namespace,
                                      String localName,
                                      DeserializationContext context)
                                               throws SAXException
     {
    	 // Off at each child's end, so the optimization never carries over to the next element.
    	 // The next onStartChild turns it back on.
    	 context.setSimpleEventOptimization(false);
    	 super.onEndChild(namespace,localName,context);
     }    
    
    /**
     * Handle the ending
     *
     * @param namespace the fully qualified namespace
     * @param localPart the name of the element
     * @param context the driving <code>DeserializerContext</code>
     */
    public void endElement(String namespace, String localPart,
                           DeserializationContext context)
        throws SAXException
    {
        if (log.isDebugEnabled()) {
            log.debug(Messages.getMessage("setProp00",
                                          "MessageContext",
                                          "RequestResponseProcessor.endElement()."));
       }
        // Order matters: headers, then attachments, then optional-parameter filling. The last step
        // must see the parameters that the first two added, or it would append null placeholders
        // for them.
        if (needHeaderProcessing()) {
            processHeaders(context);
        }

        processAttachments(context);
        adjustParamsForMinOccurs0();
    }


    /**
     * This method allows optional parameters to be added as null params
     */
    private void adjustParamsForMinOccurs0()
        throws SAXException
    {
        if (operation != null) {
            Vector params = reqResp.getParams();
            // Index -1 stands for the return descriptor, then 0 to n-1 for the parameters. The
            // return descriptor may be null, which the check below filters out.
            for (int i=-1; i < operation.getNumParams(); i++) {
                ParameterDesc paramDesc=null;
                if (i >=0) {
                    paramDesc = (ParameterDesc) operation.getParameter(i);
                }
                else {
                    paramDesc = operation.getReturnParamDesc();
                }
                boolean tolerate = tolerate_missing_isMinOccurs0(isResponse,paramDesc);
                if ( paramDesc != null && (paramDesc.isMinOccursIs0() || tolerate)){
                    // Only descriptors on this direction's side count: OUT, INOUT and return for
                    // responses, and IN and INOUT for requests.
                    if ( (  ( isResponse && paramDesc.getMode() != ParameterDesc.IN)   ||
                            (!isResponse && paramDesc.getMode() != ParameterDesc.OUT))
                      ) {

                        boolean found = false;
                        for (int j=0; j < params.size() && !found; j++) {
                            ParamValue pv = (ParamValue) params.elementAt(j);
                            // A match by QName or by descriptor equality counts as present. This
                            // covers values stored under an element name that differs from the
                            // descriptor's QName.
                            found = pv.getQName().equals(paramDesc.getQName());
                            if (!found) {
                                 found=paramDesc.equals(pv.getParamDesc());
                            }
                        }
                        if (!found) {
                        	if (log.isDebugEnabled()) {
								if (tolerate) log.debug("The xml for the following parameter descriptor does not specify minOccurs=0." +
                                		                "This will be tolerated.  The parameter is set to null");
								log.debug("!add ParamValue for MinOccurs:"+paramDesc);
                        	}
                            // A missing optional parameter is appended with a null value, bound to
                            // its descriptor.
                            ParamValue pv = new ParamValue(paramDesc.getQName(), null);
                            pv.setParamDesc(paramDesc);
                            params.add(pv);
                        }
                    }
                }
            }
        }
    }


    /**
     * Process the no data binding action for a given operation element
     *
     * @param operationElement the soap element for the operation
     * @param context the driving <code>DeserializerContext</code>
     */
    public void processNoDataBinding(SOAPElement operationElement,
                                     DeserializationContext context)
        throws SAXException
    {
        currentParam = null;

        if (log.isDebugEnabled()) {
            log.debug("Enter: processingForNoDataBinding");
        }

        Node node = operationElement.getFirstChild();
        // Only direct children are visited. Text and other non-element nodes are skipped.
        while (node != null) {

            if (node instanceof SOAPElement) {
                processNoDataBindingParameter((SOAPElement) node,
                               isTolerateIncorrectNamespace(context.getMessageContext()));

            }
            node = node.getNextSibling();
        }

        if (needHeaderProcessing()) {
            processHeaders(context);
        }

        processAttachments(context);

        adjustParamsForMinOccurs0();
    }

    private String getParameterList(OperationDesc op, String indent) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < op.getNumParams(); i++) {
            // One indented line per parameter QName, each ending in a newline. Used only in error
            // messages.
            buf.append(indent).append((op.getParameter(i)).getQName().toString())
                    .append("\n");
        }
        return buf.toString();
    }

    private void processNoDataBindingParameter(SOAPElement pElement, boolean tolerateIncorrectNamespace)
        throws SAXException
    {
        QName qName = pElement.getQName();

        ParameterDesc paramDesc =
            getParameterDesc(qName, tolerateIncorrectNamespace);

        // Unlike onStartChild, there is no ignore or legacy path here: an unknown name always
        // throws.
        if (paramDesc == null) {
            throw new SAXException(Messages.getMessage("noParmDesc",
                                                       (operation == null) ? "???"
                                                           : operation.getElementQName().
                                                           toString(), qName.toString(),
                                                       (operation == null) ? "???"
                                                           : getParameterList(operation, "    ")));
        }

        if (currentParam == null || currentParam.getParamDesc() != paramDesc) {
            currentParam = new ParamValue(qName.getNamespaceURI(),
                                          qName.getLocalPart(), null);
            reqResp.addParam(currentParam);
        }

        currentParam.setParamDesc(paramDesc);

        // Without data binding, the parameter value is the raw SOAPElement itself.
        currentParam.setValue(pElement);
    }


    /**
     * Enable or disable secondary lookup for parameter description.
     *
     * @param value True to enable secondary lookup. False to disable
     *              secondary lookup.
     */
     public void setEnableSecondaryLookup(boolean value)
     {
         needSecondaryLookup = value;
     }


    /**
     * Retrieve the value of needSecondaryLookup.
     *
     * @return True to enable secondary lookup. False to disable
     *              secondary lookup.
     */
     public boolean isEnableSecondaryLookup()
     {
         return needSecondaryLookup;
     }


    /**
     * Find the param description for the passed QName
     *
     * @param qName the name of the parameter
     * @param tolerateIncorrectNamespace true to retry the lookup ignoring the namespace
     *
     * @return its param description
     */
    private ParameterDesc getParameterDesc(QName qName, boolean tolerateIncorrectNamespace)
        throws SAXException
    {
        ParameterDesc paramDesc = null;

        Vector params = reqResp.getParams();

        if (operation != null) {
            if (isResponse) {
                paramDesc = operation.getOutputParamByQName(qName);
            } else {
                paramDesc = operation.getInputParamByQName(qName);
            }

            // Maybe the input or output parameter was defined without a namespace.  If so re-attempt the lookup
            QName opQName = operation.getElementQName();
            // Second try: if the element shares the operation element's namespace, the parameter
            // may have been declared unqualified, so retry with an empty namespace.
            if (paramDesc == null                                         &&
                opQName != null                                                      &&
                ((opQName.getNamespaceURI() == qName.getNamespaceURI()) || (opQName.getNamespaceURI().equals(qName.getNamespaceURI())))
                ) {
                    QName uQName = QNameTable.createQName("", qName.getLocalPart());
                    if (isResponse) {
                        paramDesc= operation.getOutputParamByQName(uQName);
                    } else {
                        paramDesc = operation.getInputParamByQName(uQName);
                    }
            }

            // Maybe the qName namespace URI does not match the namespace URI defined in the descriptor.
            if (paramDesc == null && tolerateIncorrectNamespace) {
                if (log.isDebugEnabled()) {
                    log.debug("getParameterDesc(): Did not find a parameter with the name "+qName.toString() + " in operation desc "+operation.toString());
                    log.debug("Attempting to find a Parameter Description that has a different namespace.");
                }
                if (isResponse) {
                    paramDesc = operation.getOutputParamByQName(qName, true);
                } else {
                    paramDesc = operation.getInputParamByQName(qName, true);
                }
                if (log.isDebugEnabled() ) {
                    if (paramDesc == null) {
                        log.debug("Failed to find a Parameter Description with the reattempt.");
                    } else {
                        log.debug("Found a Parameter Descripion: " + paramDesc);
                        String opQNameText = operation.getElementQName() == null ? "null" : operation.getElementQName().toString();
                        String qNameText = qName == null ? "null" : qName.toString();
                        String nlsMessageSuppressed = null;
                        try {
                            nlsMessageSuppressed = Messages.getMessage("noParmDesc",
                                                    opQNameText, qNameText, getParameterList(operation, "    "));
                        } catch (Throwable t) {
                            nlsMessageSuppressed = "unknown error";
                        }
                        log.debug("Suppressed the following message due to loose namespace tolerance: " + nlsMessageSuppressed);
                    }
                }
            }

            if (paramDesc == null) {
                if (log.isDebugEnabled()) {
                    log.debug("getParameterDesc(): Did not find a parameter with the name "+qName.toString() + " in operation desc "+operation.toString());
                }

                // For responses with ignoreUnknownElement, return null with no fallback.
                // onStartChild then skips the element.
                if (isResponse && ignoreUnknownElement) {
                    if (log.isDebugEnabled()){ log.debug("ignoring unknown element and returning null paramDesc ");}
                    // Give up trying to find parameter desc
                    return null;
                }

                // this is a special case for null return types
                if (isResponse) {
                    // An unmatched response element falls back to the return descriptor. If there
                    // is none, a synthetic OUT return descriptor is made so the value still has a
                    // holder.
                    paramDesc = operation.getReturnParamDesc();
                    if (paramDesc == null) {
                        paramDesc = new ParameterDesc();
                        paramDesc.setMode(ParameterDesc.OUT);
                        paramDesc.setIsReturn(true);
                    }
                } else {
                	// The secondary lookup caches the last unknown name and the
                	// parameter description guessed for it by position.
                	if (!isEnableSecondaryLookup()) {
                		// Secondary lookup disabled: no parameter description is guessed.
                	} else if (qName.equals(evilQName)) {
                        paramDesc = evilParamDesc;
                    } else {
                        // A repeated unknown name gets the cached guess again. Because
                        // onStartChild reuses a ParamValue only when the descriptor is the same
                        // object, repeated elements with that name collect into one ParamValue.
                        evilQName=qName;
                        // The guess is positional: the index is the number of parameters already
                        // collected, clamped to the last parameter. For example, with 3 declared
                        // parameters and 1 collected, the guess is parameter 1. With 5 collected,
                        // it is parameter 2.
                        int n = params.size();
                        if (n >= operation.getNumParams() && operation.getNumParams()>0) {
                            n = operation.getNumParams() - 1;
                        }
                        evilParamDesc = operation.getParameter(n);
                        paramDesc = evilParamDesc;
                    }
                }
            }

            // If we still haven't found a paramDesc throw a Fault to tell clients that their
            // soap content isn't suitable to be sent via this operation.

            if (paramDesc == null) {
                throw new SAXException(Messages.getMessage("noParmDesc",
                            operation.getElementQName().toString(),
                            qName.toString(),
                            getParameterList(operation, "    ")));
            }

            // qName matches the parameter descripton
            // If not processing a SOAP header then verify that
            // the param description is not a header description.

            if ((isHeaderElement == false) &&
                ((isResponse && paramDesc.isOutHeader()) ||
                 (!isResponse && paramDesc.isInHeader()))) {
                 throw new SAXException(Messages.getMessage("expectedHeaderParam",
                     paramDesc.getQName().toString()));
            }
        }


        return paramDesc;
    }


    /**
     * Check to see if we need to process the SOAP header.
     * If an input or output parameter is specified to be in the
     * header then do the processing to find the headers and
     * perform appropriate deserialization.
     */
    private boolean needHeaderProcessing()
    {
        // Without an operation there are no header descriptors to look for.
        if (operation == null) {
            return false;
        }

        ArrayList paramDescs = operation.getParameters();
        if (paramDescs != null) {
            for (int j = 0; j < paramDescs.size(); j++) {
                ParameterDesc paramDesc = (ParameterDesc) paramDescs.get(j);
                if ((isResponse == false && paramDesc.isInHeader()) ||
                    (isResponse == true && paramDesc.isOutHeader())) {
                    return true;
                }
            }
        }

        // A response return value may itself be carried in a header.
        if (isResponse && operation.getReturnParamDesc() != null) {
            if (operation.getReturnParamDesc().isOutHeader()) {
                return true;
            }
        }

        return false;
    }


    /**
     * Process headers
     * @param context the deserialization context
     */
    private void processHeaders(DeserializationContext context)
        throws SAXException
    {
        try {
            // Set before any header is replayed so getParameterDesc accepts header descriptors.
            // The finally block resets it and frees the converter, even after the early return or
            // an exception.
            isHeaderElement = true;

            boolean isNoDataBinding =
                RequestResponse.isNoDataBindingOperation(operation);

            javax.xml.soap.SOAPElement envelope =
                reqResp.getBody().getParentElement();

            // Walk up from the body to the envelope, because headers are read from the envelope.
            // Without an envelope, no header is processed.
            while (envelope != null &&
                   !(envelope instanceof SOAPEnvelope)) {
                envelope = envelope.getParentElement();
            }

            if (envelope == null) {
                return;
            }

            // The NOOPProcessor at the bottom of the wrapper receives any events that are not
            // handled by a pushed processor.
            context.createEventConverter(
                new WrapperProcessor(new NOOPProcessor()));
            P2DConverter converter = context.getEventConverter();

            ArrayList paramDescs = operation.getParameters();
            if (paramDescs != null) {
                for (int j = 0; j < paramDescs.size(); j++) {
                    ParameterDesc paramDesc =
                        (ParameterDesc) paramDescs.get(j);

                    if ((isResponse == false && paramDesc.isInHeader()) ||
                        (isResponse == true && paramDesc.isOutHeader())) {
                        SOAPHeader sh = (SOAPHeader) ((SOAPEnvelope) envelope).
                            getHeader();
                        if (sh == null) {
                            if (log.isDebugEnabled()) {
                                log.debug("No SOAP header elements present.");
                            }
                            // A missing header adds nothing here. An optional parameter is filled
                            // with null later by adjustParamsForMinOccurs0.
                            continue;
                        }

                        Iterator headers =
                            sh.getChildElements(paramDesc.getQName().getNamespaceURI(),
                                                paramDesc.getQName().getLocalPart());

                        while ((headers != null) && headers.hasNext()) {
                            SOAPElement el = (SOAPElement) headers.next();
                            if (isNoDataBinding) {
                                processNoDataBindingParameter(el, isTolerateIncorrectNamespace(context.getMessageContext()));
                            } else {
                                // Replay the header element with this processor on top, so its
                                // content goes through onStartChild exactly like a body child.
                                converter.pushDEventProcessor(this);
                                el.toEvents(converter);
                                converter.popDEventProcessor();
                                // The element's raw children are dropped and currentParam, as left
                                // by the replay, is attached in their place.
                                el.removeContents();
                                el.setAlternateContent(currentParam);
                            }
                        }
                    }
                }
            }

            // Now process the return value
            if (isResponse && operation.getReturnParamDesc() != null) {
                if (operation.getReturnParamDesc().isOutHeader()) {
                    ParameterDesc paramDesc =
                        operation.getReturnParamDesc();

                    SOAPHeader sh = (SOAPHeader) ((SOAPEnvelope) envelope).
                        getHeader();
                    Iterator headers = (sh == null) ? null :
                        sh.getChildElements(paramDesc.getQName().getNamespaceURI(),
                                            paramDesc.getQName().getLocalPart());

                    while ((headers != null) && headers.hasNext()) {
                        SOAPElement el = (SOAPElement) headers.next();
                        if (isNoDataBinding) {
                            processNoDataBindingParameter(el, isTolerateIncorrectNamespace(context.getMessageContext()));
                        } else {
                            converter.pushDEventProcessor(this);
                            el.toEvents(converter);
                            converter.popDEventProcessor();
                            el.removeContents();
                            el.setAlternateContent(currentParam);
                        }
                    }
                }
            }

        }
        catch (SOAPException se) {
            FFDCFilter.processException(se, "com.ibm.ws.webservices.engine.xmlsoap.builders.RequestResponseProcessor.processHeaders","507",this);
            // SOAP errors are reported to FFDC and rethrown as SAXException, so callers see a
            // single exception type.
            throw new SAXException(se);
        }
        finally {
            isHeaderElement = false;
            context.freeEventConverter();
        }
    }


    /**
     * Process attachments
     * @param context the deserialization context
     */
    private void processAttachments(DeserializationContext context) {
    	
    	// With no context, message context, message or operation, attachments are skipped
    	// silently.
    	if (context == null) { return; }
    	
    	MessageContext msgContext = context.getMessageContext();
    	if (msgContext == null) { return; }
    	
    	Message msg = msgContext.getCurrentMessage();
        
        if (msg == null) { return; }

        if (operation == null) { return; }
    	
        Iterator attachments = msg.getAttachments();
        
        while(attachments.hasNext()) {
        	
        	AttachmentPart attachment = (AttachmentPart) attachments.next();
        	
			String partName = attachment.getContentIdPartName();
			// Attachments without a content-id part name are never bound to a parameter.
			if(partName != null) {
				
				ParameterDesc param=null;
				QName partQName = QNameTable.createQName("",partName);
				if(isResponse) {
					// Lookups run in order: by unqualified part name, then by the PART_NAME
					// option, then, for responses only, the return descriptor if its name equals
					// the part name.
					param = operation.getOutputParamByQName(partQName);
					if(param == null)
					    param = getAttachmentParamByName(partName);
					
					if(param == null) {
						param = operation.getReturnParamDesc();
						if(param != null && !partName.equals(param.getName()))
							param = null;
					}
				} else {
					param = operation.getInputParamByQName(partQName);
					if(param == null)
					    param = getAttachmentParamByName(partName);
				}
				
				if(param != null)
                    processAttachment(attachment, param, context);
				
			}
        	
        	
        }
    }

    private ParameterDesc getAttachmentParamByName(String partName) {
    	
    	ArrayList parameters = operation.getParameters();
        
    	for(int i=0; i < parameters.size(); i++) {
        	
        	ParameterDesc param = (ParameterDesc)parameters.get(i);
        	String partNameOption = null;
        	partNameOption = (String) param.getOption(ParameterDesc.PART_NAME);
            
        	// Only WSDL 1.1 MIME parameters that carry a PART_NAME option and are on this
        	// direction's side are considered. The first match wins.
        	if(partNameOption != null && param.isWSDL11MIME())
        	
        		if((isResponse && param.getMode() != ParameterDesc.IN) ||
        		  (!isResponse && param.getMode() != ParameterDesc.OUT))
                
        			if(partNameOption.equals(partName))
        				return param;
        	
        }
    	return null;
    }
	
    private void processAttachment(AttachmentPart attachment, ParameterDesc param, DeserializationContext context){
    	
    	QName paramType = param.getTypeQName();
    	// Do nothing for swaRef and void types.
    	if (Constants.WSI_SWAREF.equals(paramType)  || Constants.WEBSERVICES_VOID.equals(paramType)) return;
    	try {
    	  // The registered deserializer for the parameter type must be a
    	  // JAFDataHandlerDeserializer for the cast to succeed.
    	  JAFDataHandlerDeserializer dser = (JAFDataHandlerDeserializer) context.getTypeMapping().getDeserializer(paramType).getDeserializerAs("WebServices SAX Mechanism");
    	  DataHandler dataHandler=AttachmentUtils.getActivationDataHandler(attachment);
    	  ParamValue pv = new ParamValue(param.getQName(), dser.makeValue(dataHandler)); 
    	  pv.setParamDesc(param);
    	  reqResp.addParam(pv);
    	} catch (Throwable t) {
    		// Any failure is reported to FFDC and rethrown, so parsing stops instead of leaving
    		// the parameter without its value.
    		FFDCFilter.processException(t,"com.ibm.ws.webservices.engine.xmlsoap.builder.RequestResponseProcessor","225",this);
    		throw new RuntimeException(t);
    	}
    }

    /**
     * Initially, we want to turn on the simple event optimization.
     * However, if the java type is a special java type (e.g javax.xml.soap.SOAPElement),
     * then we cannot safely use it for nested elements.  Disable it for nested elements.
     * @param paramDesc paramater description 
     * @param dser deserializer
     */
    private boolean shouldDisableSimpleEvent(ParameterDesc paramDesc,Deserializer dser) {
    	// Without a Java type there is nothing to judge, so the optimization stays on.
    	if (paramDesc == null ||
    		paramDesc.getJavaSigType()  == null) return false;

    	// Custom deserializers keep the simple event optimization.
    	if ( dser instanceof CustomDeserializer) return false;        	
   	  
        // Only SOAPElement types and their subtypes turn the optimization off, and only when the
        // deserializer is not custom.
        if ( javax.xml.soap.SOAPElement.class.isAssignableFrom(paramDesc.getJavaType())) return true;
        
    	return false;
    }  
    
    

    /**
     * If we are processing a response, then we may need to tolerate the
     * lack of minOccurs=0 on a parameter description.
     *
     * A parameterDesc that does not have minOccurs=0, is not IN, is not void
     * and whose java type is an array or unknown is tolerated: a missing
     * element is then added as a null value.
     *
     * @return true if the specified parameterDesc does not specify minOccurs=0
     *              and its absence in the response is to be tolerated.
     */
    private static boolean tolerate_missing_isMinOccurs0(boolean isResponse, ParameterDesc paramDesc) {

    	// This check does not apply to requests
    	if (!isResponse) return false;

    	// For example, a missing OUT parameter of type String[] is tolerated and set to null,
    	// while a missing String parameter is not.
    	if (paramDesc != null && !paramDesc.isMinOccursIs0() && paramDesc.getQName() != null) {

    		if (paramDesc.getMode() == ParameterDesc.IN)             return false;
    		if (Constants.WEBSERVICES_VOID.equals(paramDesc.getTypeQName())) return false;

    		Class cls = paramDesc.getJavaType();
    		// A known non-array type is not tolerated. An array or an unknown type is.
    		if (cls != null && !cls.isArray()) return false;

    		return true;
    	}

		return false;

    }
}
