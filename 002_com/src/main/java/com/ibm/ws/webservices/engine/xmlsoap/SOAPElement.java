package com.ibm.ws.webservices.engine.xmlsoap;

import com.ibm.websphere.webservices.soap.IBMSOAPElement;
import com.ibm.websphere.webservices.soap.IBMSOAPFactory;
import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.ws.webservices.engine.Constants;
import com.ibm.ws.webservices.engine.InternalException;
import com.ibm.ws.webservices.engine.Message;
import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.Part;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.attachments.AttachmentPart;
import com.ibm.ws.webservices.engine.attachments.AttachmentUtils;
import com.ibm.ws.webservices.engine.attachments.Attachments;
import com.ibm.ws.webservices.engine.components.logger.LogFactory;
import com.ibm.ws.webservices.engine.encoding.DeserializationContext;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.SerializationContextImpl;
import com.ibm.ws.webservices.engine.encoding.SerializationWriter;
import com.ibm.ws.webservices.engine.events.NOOPProcessor;
import com.ibm.ws.webservices.engine.events.P2DConverter;
import com.ibm.ws.webservices.engine.events.PEventProcessor;
import com.ibm.ws.webservices.engine.events.WrapperProcessor;
import com.ibm.ws.webservices.engine.resources.Messages;
import com.ibm.ws.webservices.engine.utils.AttributeUtils;
import com.ibm.ws.webservices.engine.utils.JavaUtils;
import com.ibm.ws.webservices.engine.utils.MCUtils;
import com.ibm.ws.webservices.engine.utils.Mapping;
import com.ibm.ws.webservices.engine.utils.MappingScope;
import com.ibm.ws.webservices.engine.utils.NullAttributes;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.engine.utils.WebServicesParser;
import com.ibm.ws.webservices.engine.utils.XMLUtils;
import com.ibm.ws.webservices.engine.xmlsoap.builders.AsSOAPElementProcessor;
import com.ibm.ws.webservices.engine.xmlsoap.builders.SOAPBuilder;
import com.ibm.ws.webservices.engine.xmlsoap.dom.impl.DOMElementImpl_MS;
import com.ibm.ws.webservices.engine.xmlsoap.saaj12.SAAJ12Document;
import com.ibm.ws.webservices.engine.xmlsoap.saaj12.SAAJ12Text;
import com.ibm.ws.webservices.utils.BufferedWriter;
import com.ibm.ws.webservices.utils.WebServicesInputSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.logging.Log;
import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This SOAPElement is a SAAJ 1.3 implementation of SOAPElement
 */
public class SOAPElement extends DOMElementImpl_MS 
   implements Serializable, IBMSOAPElement {
	private static Log log =
		LogFactory.getLog(SOAPElement.class.getName());
	
	protected SOAPFactory soapFactory;
	boolean isProtect = false;
	transient AlternateContentBase altContent; 
	
	// These constants describe the operation that will soon be performed
	protected static int CONTEXT_CONTENT = 1;
	protected static int CONTEXT_ATTRS = 2;
	protected static int CONTEXT_TAG = 3;
	protected boolean inAsSOAPElement = false;
	protected boolean rebuildTagQName = false;
	protected boolean rebuildAttributesAndMapping = false;

	protected static final String SOAP_ATTRIBUTE_KEY = "ATTRIBUTE_TYPE_KEY";
	
	public static boolean disableSOAPNamespaceValidation = false;
	static {
	    // Check the System Property for disabling SOAP namespace validation.
	    final String propName = "com.ibm.ws.webservices.disableSOAPNamespaceValidation";
	    try {
	        // Read once at class load. If reading the property fails, validation stays enabled.
	        disableSOAPNamespaceValidation = MCUtils.isPropertyEnabled(propName);

	        if (log.isDebugEnabled())
	            log.debug(MCUtils.getSettingMsg(propName,
	                    disableSOAPNamespaceValidation));
	    } catch (Exception e) {
	        if (log.isDebugEnabled())
	            log.debug("Exception occurred obtaining and evaluating system "
	                    + "property {" + propName + "}", e);
	    }
	}
	
    /**
     * Namespace declaration attribute names
     */
    private static final String XMLNS = "xmlns";
    private static final String XMLNS_COLON = "xmlns:";
    private static final String EMPTY_STRING = "";
    /**
    * These are for use by addSwaRefTextNode()
    */
    private String deferredMimeType = null;
    private Object deferredAttachment = null;


  SOAPElement(String namespace, String localName, SOAPFactory factory){
      super(factory.getOwnerDocument(), namespace, localName);
      soapFactory = factory;
  }
  
  /**
   * Converts an existing logical DOM tree into a L&W SOAPElement
   * 
   * @param domElement
   * @param factory
   */
  public SOAPElement(Element domElement, SOAPFactory factory) {
      super(factory.getOwnerDocument(), 
            domElement.getNamespaceURI(),
            domElement.getLocalName() == null ||
            	domElement.getLocalName().length() == 0 ? 
            		domElement.getNodeName() : domElement.getLocalName());
      setPrefix(domElement.getPrefix());
      soapFactory = factory;
      try{
    	  // The DOM element becomes alternate content. One from a different document is expanded
    	  // immediately by setAlternateContent.
    	  setAlternateContent(domElement);
      }catch(SOAPException se){
    	  FFDCFilter.processException(se,"com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.init","210",this);
    	  throw new RuntimeException(se);
      }
  }
  
  /**
   * Inserts this parameter as an attribute into this <code>SOAPElement</code> object using a <code>Name</code> object
   * 
   * @param Name for name of new attribute.
   * @param StringType for value of new attribute
   * @return a <code>SOAPElement</code> object with the namespace and value newly added.
   * @throw SOAPException 
   */
  public final javax.xml.soap.SOAPElement addAttribute(javax.xml.soap.Name name, String value) throws SOAPException    {
	 QName encStyle =
		 soapFactory.getSOAPConstants().getEncodingStyleQName();
	  
	  // An attribute naming the encoding style is routed through setEncodingStyle. It therefore
	  // throws if that attribute is already present.
	  if (encStyle.getNamespaceURI().equals(name.getURI()) &&
			  encStyle.getLocalPart().equals(name.getLocalName()))
		  setEncodingStyle(value);
	  else
		  addAttribute(
				  name.getURI(),
				  name.getPrefix(),
				  name.getLocalName(),
				  value);	  
	  return this;
  }

  /**
   * Creates a new child element with the given <code>Name</code> and adds it to this <code>SOAPElement</code> object.
   * The name contains the namespace, prefix, and local name.
   * @param Name name to be added 
   * @return SOAPElement added element.
   * @throw SOAPException
   */
  public final javax.xml.soap.SOAPElement addChildElement(javax.xml.soap.Name name) throws SOAPException {
	  return addChildElement(
			  name.getLocalName(),
			  name.getPrefix(),
			  name.getURI());  	  
  }
  
  /**
   * Appends a child <code>SOAPElement</code> to this <code>SOAPElement</code> object.  
   * @param SOAPElement   new element appended
   */
  public javax.xml.soap.SOAPElement addChildElement(javax.xml.soap.SOAPElement element) throws SOAPException {
	  asSOAPElement(CONTEXT_CONTENT);
    
      // The inserted node may be a new wrapper rather than the argument, when the argument is not
      // an exact SAAJ class from this document. The wrapper is what gets returned.
      element = (javax.xml.soap.SOAPElement) insertBefore(element,null);
      try {
          // If parenting fails, the element is removed again and null is returned instead of
          // throwing.
          element.setParentElement(this);
      } catch(Exception ex) {
    	      FFDCFilter.processException(ex, "com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.addChildElement", "313", this);
          // If we fail remove the element we just added
           removeChild(element);
           element = null;
      }
      return element;
  }
  
  
  /**
   * Creates the new <code>SOAPElement</code> inserted with the specified <code>String</code> for the localPart. 
   * The new element is placed in the default namespace of this element, or in no namespace if none is defined.
   * @param String localPart 
   * @return SOAPElement added element
   * @throw SOAPException
   */
  public final javax.xml.soap.SOAPElement addChildElement(String localName) throws SOAPException {
	  
	  boolean origInterpretation = false;
	  
      if (origInterpretation) {
		    SOAPElement child = createChildElement("", localName, soapFactory);
		    return addChildElement(child);
      } else {
    	    // Dont assume the global namespace is ""
    	    String ns = getNamespaceURI("");
    	    ns = (ns == null) ? "" : ns;
    	    SOAPElement child = createChildElement(ns, localName, soapFactory);
    	    return addChildElement(child);
      }
  }
  /**
   * Creates a new <code>SOAPElement</code> object with the specified <code>localPart</code> and <code>prefix</code> and adds the new element to this <code>SOAPElement</code> object.  
   * The prefix must be bound to a namespace in the scope of this element.
   * @param String localPart 
   * @param String prefix 
   * @return SOAPElement added element
   * @throw SOAPException if the prefix is not bound
   */
  public final javax.xml.soap.SOAPElement addChildElement(String localpart, String prefix)    throws SOAPException {
	String uri = getNamespaceURI(prefix);
	if (uri == null)
	  throw new SOAPException(
		  Messages.getMessage("addChildUnboundPrefix", prefix, localpart));
	
	return addChildElement(localpart,
						   prefix, 
						   getNamespaceURI(prefix));
  }
  
  /**
   * Creates a new <code>SOAPElement</code> object with the specified <code>localPart</code>, <code>prefix</code> and <code>uri</code> and adds the new element to this <code>SOAPElement</code> object.  
   * @param String localPart 
   * @param String prefix 
   * @param String uri
   * @return SOAPElement added element
   * @throw SOAPException
   */

  public final javax.xml.soap.SOAPElement addChildElement(String localpart, String prefix, String uri) throws SOAPException{
	  SOAPElement child = createChildElement(uri,localpart,soapFactory);
	  child.setPrefix(prefix);
	  return addChildElement(child);
  }
  
  /**
   * Adds a namespace declaration with the given prefix and uri to this <code>SOAPElement</code> object.  
   * @param String name prefix to be added
   * @param String uri to be added
   * @return SOAPElement this element
   */
  public final javax.xml.soap.SOAPElement addNamespaceDeclaration(String prefix, String uri){
	ProtectionChecker.protectionCheck_changeNamespaces(this);
    Utils.addXMLNSAttribute(this,prefix,uri);
    return this;
  }


  /**
   * Creates a <code>javax.xml.soap.Text</code> programmatically and adds that text to this <code>SOAPElement</code>
   * as a child.  In effect, takes a string, makes it into a text node, and adds it as child element
   * 
   * @param text string to be added to element as a child
   * @return SOAPElement
   * @throws SOAPException if there's a problem while trying to add the text element
   */
  public javax.xml.soap.SOAPElement addTextNode(String text) throws SOAPException {
      asSOAPElement(CONTEXT_CONTENT);
      // Text that looks like a comment is stored as a Comment node instead.
      if (SAAJ12Text.isCommentValue(text)) {
    	  	addComment(text);
      } else {
		  insertBefore(new Text((SOAPDocument)ownerDocument, text), null);
      }
      return this;
  }
  
  /**
   * Creates a <code>javax.xml.soap.Comment object</code> ,sets it with the given text , and adds it to this <code>SOAPElement</code>
   * as a child.
   * 
   * @param text string to be added to element as a child
   * @return SOAPElement
   * @throws SOAPException if there's a problem while trying to add the comment
   */
  public javax.xml.soap.SOAPElement addComment(String text) throws SOAPException {
      asSOAPElement(CONTEXT_CONTENT);
		  insertBefore(new Comment((SOAPDocument)ownerDocument, text), null);
      return this;
  }


  /**
   * Returns an <code>Iterator</code> over all the attribute names in this <code>SOAPElement</code> object. 
   * 
   * @return Iterator iterator over all the attribute names in this SOAPelement object
   */
	public final Iterator getAllAttributes() {
        asSOAPElement(CONTEXT_ATTRS);
		java.util.ArrayList attrList = new java.util.ArrayList();
		NamedNodeMap attributes = this.getAttributes();
		for (int i=0; i<attributes.getLength(); i++)
		{
			Node nd = attributes.item(i);
			String nameSpace = nd.getNamespaceURI();
			String localName = nd.getLocalName();
			String prefix = nd.getPrefix();
			try {
				attrList.add(soapFactory.createName(localName,prefix,nameSpace));
			} catch(SOAPException se){
				FFDCFilter.processException(se, "com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.getAllAttributes", "443",this);
				throw new InternalException(se);
			}
		}
		return attrList.iterator();
	}
    /**
       * Returns an <code>Iterator</code> over all the attribute names in this <code>SOAPElement</code> object as QNames. 
       * 
       * @return Iterator iterator over all the attribute defined as QName in this SOAPelement object
       */
      public final Iterator getAllAttributesAsQNames() {
            asSOAPElement(CONTEXT_ATTRS);
            java.util.ArrayList attrList = new java.util.ArrayList();
            NamedNodeMap attributes = this.getAttributes();
            for (int i=0; i<attributes.getLength(); i++)
            {
                    Node nd = attributes.item(i);
                    String nameSpace = nd.getNamespaceURI();
                    String localName = nd.getLocalName();
                    String prefix = nd.getPrefix();
                    // The prefix is read but not kept; the QName carries only namespace and local
                    // part.
                    attrList.add(QNameTable.createQName(nameSpace, localName));
            }
        	return attrList.iterator();
      }


	/**
	 * Return the value of the attribute with the given name
	 * @param Name  name of the attribute.
	 * @return String value of the attribute, null if absent or empty.
	 */
	public final String getAttributeValue(javax.xml.soap.Name name){
		asSOAPElement(CONTEXT_ATTRS);
		String value = null;
		String nameSpace = domifyNamespace(name.getURI());
		String localName = name.getLocalName();
		// Without a namespace the lookup uses the qualified name, so a prefix carried by the Name
		// stays part of the key.
		if (nameSpace == null){
			value = getAttribute(name.getQualifiedName());
		} else {
			value = getAttributeNS(nameSpace, localName);
		}
		// Empty values are reported as null, so an absent attribute and an empty one look the same
		// to callers.
		if (value != null) {
			if (value.length() == 0){
				value = null;
			}
		}
		return value;
	}
  /**
   * Returns an iterator over all the immediate child nodes of this <code>SOAPElement</code> object.
   * @return Iterator over the child nodes
   */
  public final Iterator getChildElements()
  {
      asSOAPElement(CONTEXT_CONTENT);
      return new CEIterator(this,"javax.xml.soap.SOAPElement.getChildElements");
  }


  /**
   * Returns an iterator over the elements contained by this <code>SOAPElement</code> object.
   * @param name  Name of the qualified name for which this <code>SOAPElement</code> object is searched
   * @return List a list of children elements
   */
  public final Iterator getChildElements(javax.xml.soap.Name name)
  {
      return getChildElements(name.getURI(), name.getLocalName());
  }

  /**
   * Returns the name of this <code>SOAPElement</code> object. 
   * @return Name of this <code>SOAPelement</code> object. 
   */
  public final javax.xml.soap.Name getElementName()
  {
	  try {
		    return soapFactory.createName(getLocalName(), getPrefix(), getNamespaceURI());
      } catch (SOAPException se){
    	      FFDCFilter.processException(se, "com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.getElementName","534",this);
          throw new InternalException(se);  	  
      }
  }

  /**
   * Set this <code>SOAPElement</code> object with the given encodingStyle. 
   * @param String encodingStyle style to be set. 
   * 
   * @throws SOAPException
   * @throws IllegalArgumentException if the encoding style attribute is already present on this element
   */
  public void setEncodingStyle(String encodingStyle) throws SOAPException {
      asSOAPElement(CONTEXT_ATTRS);
      if (encodingStyle == null) {
          encodingStyle = EMPTY_STRING;
      }
      QName encodingStyleQName = soapFactory.getSOAPConstants().getEncodingStyleQName();
	  if (hasAttributeNS(encodingStyleQName.getNamespaceURI(), encodingStyleQName.getLocalPart())) {
			// The encoding style can be set only once per element. A second call throws
			// IllegalArgumentException even with the same value, and a null value is stored as an
			// empty string.
			throw new IllegalArgumentException("illegalArgumentException01");
	  } else {
            Utils.addImplicitNamespaceDeclarations(this);
            MappingScope mappingScope = _getMappingScope();
	        // The prefix bound to the encoding-style namespace is reused or created in this
	        // element's scope. For example, prefix p gives the attribute name p:encodingStyle, and
	        // an empty prefix leaves it unprefixed.
	        String prefix = mappingScope.
                                getOrCreatePrefix(encodingStyleQName.getNamespaceURI(), null, false);
	        String qualifiedName = encodingStyleQName.getLocalPart();
            if (prefix!=null && prefix.length()>0)
                qualifiedName = prefix + ":" + qualifiedName;
		    setAttributeNS(encodingStyleQName.getNamespaceURI(),qualifiedName, encodingStyle);
	  }
  }
  /**
   * Returns the prefixes of all namespaces which have been  
   * defined for this <code>SOAPElement</code> object.  
   * @return iterator returns an iterator for namespace prefixes
   */
  public final java.util.Iterator getNamespacePrefixes() {
        asSOAPElement(CONTEXT_ATTRS);
		ArrayList prefixes = new ArrayList();
        Utils.addImplicitNamespaceDeclarations(this);
		MappingScope mappingScope = _getMappingScope();
		if(mappingScope !=null){
            for (int i=0; i< mappingScope.size();i++){
                Mapping mapping = mappingScope.get(i);
                prefixes.add(mapping.getPrefix());
            }
		}
		return prefixes.iterator();
  }
  
  /**
   * Return the namespace of a given prefix in the current scope. 
   * @param string prefix String prefix to use for namespace
   * @ return returns a <code>String</code> , return null if there is no such mapping
   */
  public final String getNamespaceURI(String prefix){
        asSOAPElement(CONTEXT_TAG);
        Utils.addImplicitNamespaceDeclarations(this);
		MappingScope mappingScope = _getMappingScope();
        Mapping mapping = mappingScope.getMappingForPrefix(prefix,false);
        return (mapping != null)?mapping.getNamespaceURI():null;
  }  

  /**
   * Returns the prefixes of all namespaces which are visible to this  
   * <code>SOAPElement</code> object.  
   * @return iterator returns an iterator for namespace prefixes
   */
  public final java.util.Iterator getVisibleNamespacePrefixes() {
        asSOAPElement(CONTEXT_ATTRS);
        ArrayList prefixes = new ArrayList();
        Utils.addImplicitNamespaceDeclarations(this);
        MappingScope mappingScope = _getMappingScope();
        if(mappingScope !=null){
          // Flattening adds every mapping inherited from ancestors. getNamespacePrefixes lists
          // only this element's own scope.
          mappingScope = mappingScope.flatten();
          for (int i=0; i< mappingScope.size();i++){
            Mapping mapping = mappingScope.get(i);
            prefixes.add(mapping.getPrefix());
          }
        }
        return prefixes.iterator();
  }
  

  /**
   * Detaches the attribute identified by the name passed in 
   * @param Name name of the attribute to be removed. 
   * @return boolean returns true if an attribute was removed, false otherwise
   */
  public final boolean removeAttribute(javax.xml.soap.Name name) {
    asSOAPElement(CONTEXT_ATTRS);
    ProtectionChecker.protectionCheck_changeAttributes(this);

    String namespace = domifyNamespace(name.getURI());
    String localName = name.getLocalName();
    boolean removed = false;
    if (hasAttributeNS(namespace,localName)){
      removeAttributeNS(namespace, localName);
      removed = true;
    }
    return removed;
  }
 
  /**
   * Removes all subelements of this <code>SOAPElement</code> object.  
   * The subelements may include content as well as XML elements.  
   * Therefore, once this method has been called, this SOAPElement object will have no content.
   */
  public final void removeContents(){
    // Alternate content is emptied in place without expanding it. Otherwise every child is removed
    // through the iterator, which steps back after each removal so the walk continues with the
    // next sibling.
    if(getAlternateContent()!=null)
	    altContent.removeChildNodes();
	else {
    	    Iterator it = getChildElements();
    	    while (it.hasNext()){
    		    it.next();
    	        it.remove(); // it is so important to use an iterator
    	    }
    }
  }

  /**
   * Removes the namespace identified by <code>String prefix</code> in this <code>SOAPElement</code> object. 
   * @param String prefix to identify the namespace to be removed.
   * @return boolean returns true if the namespace declaration was removed and false if  unsuccessful.
   */
  public final boolean removeNamespaceDeclaration(String prefix){
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_changeNamespaces(this);
      return Utils.removeXMLNSAttribute(this,prefix);
  }
  
  /**
	  * Get the value of this <code>SOAPElement</code>'s encoding style property,
	  * inherited from the parent if not set here. 
	  * @return String Encoding style of this <code>SOAPElement</code>.
	  */
  public final String getEncodingStyle(){
        asSOAPElement(CONTEXT_ATTRS);
        QName encodingStyleQName =
            soapFactory.getSOAPConstants().getEncodingStyleQName();
        String encodingStyle = null;
		if (super.hasAttributeNS(encodingStyleQName.getNamespaceURI(), encodingStyleQName.getLocalPart()))
			encodingStyle =
                super.getAttributeNS(encodingStyleQName.getNamespaceURI(), 
                                     encodingStyleQName.getLocalPart());
		// Without its own attribute the style is inherited up the parent chain. The result is null
		// when no ancestor sets it.
		if (encodingStyle == null){
			javax.xml.soap.SOAPElement parent = getParentElement();
			if(parent!=null)
				encodingStyle = parent.getEncodingStyle();
		}
		return encodingStyle;
  }

  /**
   * Returns the <code>SOAPElement</code> object that is the parent of this <code>SOAPElement</code> object.
   * @return SOAPElement  parent of this <code>SOAPElement</code> object
   */
  public final javax.xml.soap.SOAPElement getParentElement(){
    Node node = getParentNode();
    return (node instanceof Document)? 
    	   null : (javax.xml.soap.SOAPElement)node;
  }

  /**
   * Set the parent of this <code>SOAPElement</code> object to the SOAPElement passed in.
   * @param SOAPElement  parent of this <code>SOAPElement</code> object
   * @throws SOAPException if the parent is null.
   */
  public void setParentElement(javax.xml.soap.SOAPElement parent)
	throws SOAPException{
	SOAPElement _parent = (SOAPElement)parent;
	if (_parent == null) {
		throw new SOAPException(Messages.getMessage("nullParent00"));
	}
	// An element carrying alternate content takes over the new parent's factory.
	if (getAlternateContent() != null)
		soapFactory = _parent.getSOAPFactory();

	SOAPElement _currParent = (SOAPElement)getParentElement();
	// Do nothing if setting parent to the same as the 'current' parent on this element object
	if(_parent != _currParent){
	    if(_currParent != null)
	        ProtectionChecker.protectionCheck_removeChildElement(_currParent);
	    ProtectionChecker.protectionCheck_addChildElement(_parent);
	    ProtectionChecker.protectionCheck_removeElement(this);
	    _parent.addChildElement(this);
	 }
  }
   
  /*
   * Normalizes an empty namespace to null as DOM expects.
   */
  private final String domifyNamespace(String namespace)
  {
    // Both null and "" map to null, the DOM form for "no namespace".
    if (namespace == null || namespace.length() == 0)
      return null;
    return namespace;
  }

  
  /**
   * Remove the element from the tree.
   */
  public final void detachNode(){
	  SOAPElement parent = (SOAPElement)getParentElement();
	  if(parent != null)
	  	parent.removeChild(this);
  }
  
  /**
   * Remove the element from the tree so it can be reused.
   */
  public void recycleNode(){
	  detachNode();
	  // The element is left without a factory, so methods that use soapFactory cannot run until
	  // one is set again.
	  soapFactory = null;
	  if(altContent != null){
		  altContent.detach();
	  } 
	  
	  enableMappingScopeOptimization(false);
  }
 
  /**
   * Returns the SOAPElement value.  
   * If the first child element contained by this element is a single Text node, this method returns the String contained by that Text node.
   * @return string SOAPElement value, null if none
   */
  public final String getValue(){
    asSOAPElement(CONTEXT_CONTENT);
    
    Node firstChild = getFirstChild();
    // A single child decides alone: its text if it is character data other than a comment,
    // otherwise null.
    if(firstChild!= null && firstChild.getNextSibling()== null){
        // Return the string of text node that is an only child
        if(firstChild instanceof CharacterData && !(firstChild instanceof org.w3c.dom.Comment))
        	return ((CharacterData)firstChild).getData();
        else // If the only child is NOT text then return NULL
        	return null;
    }
    Node node = firstChild;
    CharacterData textNode = null;
    // Get the first text node even if not first child
    while (node != null && textNode == null){
        if(node instanceof CharacterData && !(node instanceof org.w3c.dom.Comment))
        	textNode = (CharacterData)node;
        node = node.getNextSibling();
    }
    if(textNode == null) return null;
    node = textNode.getNextSibling();
    // Check to see if the first text value has disjoint text node
    // and if it does normalize the node before returning the value
    if(node instanceof CharacterData && !(node instanceof org.w3c.dom.Comment)){
    	// normalize this
    	super.normalize();
    	// then return the text node value
    	firstChild = getFirstChild();
		Node child = firstChild;
		// get value as first text node value
		while (child != null ){
			if(child instanceof CharacterData && !(child instanceof org.w3c.dom.Comment))
				return ((CharacterData)child).getData();
			child = child.getNextSibling();
		}
		// if we reach here then return null because we did not find a single text node
		return null;
    }
    return textNode.getData();
}


/**
 * Sets the value of this <code>SOAPElement</code> object with the given <code>String</code>. 
 * If this SOAPElement has children other than a single TEXT node then we throw an exception
 * 
 * @param String value to be set.
 * @throws IllegalStateException 
 */
public final void setValue(String value)
{
  asSOAPElement(CONTEXT_CONTENT);
  javax.xml.soap.Text text = null;
  boolean hasChild = false;
  short count = 0;
  Iterator it = getChildElements();
  while (it.hasNext())
  {
    hasChild = true;
	Object child = it.next();
	if (child instanceof javax.xml.soap.Text)
	{
  		text = (javax.xml.soap.Text) child;
	  count += 1;
	}
  }

  if (hasChild)
  {
   // Exactly one Text child is required once there are any children. Element children do not
   // prevent the update, but none or several Text children raise IllegalStateException.
   if (count != 1)
   {
	if (log.isDebugEnabled()) { 
	  log.debug("can not set value");
        }
    throw new IllegalStateException(Messages.getMessage("badTextNode00"));
   }
   text.setValue(value);
  } else {
      try {
          // With no children a new text node is added. A value that looks like a comment becomes a
          // comment node instead.
          addTextNode(value);
      } catch (SOAPException se){
    	  	throw new IllegalStateException(Messages.getMessage("badTextNode00"));
      }
  }
} // setValue
  


 // 
 // Utility methods 
 //
  
  /* 
   * All the standard DOM methods
   */
    
    //********************************************************************
    //***                     Element methods                          ***
    //********************************************************************

    public final String getAttribute(String name){
      asSOAPElement(CONTEXT_ATTRS);
      return super.getAttribute(name);
    }

    public final Attr getAttributeNode(String name){
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_accessAttributes(this);
      return super.getAttributeNode(name);
    }


    public final Attr getAttributeNodeNS(String namespaceURI, String localName){
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_accessAttributes(this);
      namespaceURI = domifyNamespace(namespaceURI);
      return super.getAttributeNodeNS(namespaceURI,localName);
    }

    public final String getAttributeNS(String namespaceURI, String localName){
      asSOAPElement(CONTEXT_ATTRS);
      namespaceURI = domifyNamespace(namespaceURI);
      return super.getAttributeNS(namespaceURI,localName);
    }

    //********************************************************************
    //***                  Element methods (DOM2)                      ***
    //********************************************************************


    public final NodeList getElementsByTagName(String name){
      asSOAPElement(CONTEXT_CONTENT);
      return super.getElementsByTagName(name);
    }

    public final NodeList getElementsByTagNameNS(String namespaceURI, String localName){
      asSOAPElement(CONTEXT_CONTENT);
      namespaceURI = domifyNamespace(namespaceURI);
      return super.getElementsByTagNameNS(namespaceURI,localName);
    }

    public final String getTagName(){
      return getNodeName(); 
    }

    public final boolean hasAttribute(String name){
      asSOAPElement(CONTEXT_ATTRS);
      return super.hasAttribute(name);
    }

    public final boolean hasAttributeNS(String namespaceURI, String localName){
      asSOAPElement(CONTEXT_ATTRS);
      namespaceURI = domifyNamespace(namespaceURI);
      return super.hasAttributeNS(namespaceURI,localName);
    }

    public final void removeAttribute(String s) throws DOMException{
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_changeAttributes(this);
      super.removeAttribute(s);
    }

    public final Attr removeAttributeNode(Attr attr) throws DOMException{
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_changeAttributes(this);
      return super.removeAttributeNode(attr);
    }

    public final void removeAttributeNS(String namespaceURI, String localName) throws DOMException{
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_changeAttributes(this);
      namespaceURI = domifyNamespace(namespaceURI);
      super.removeAttributeNS(namespaceURI,localName);
    }

    public final void setAttribute(String name, String value) throws DOMException{
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_changeAttributes(this);
      super.setAttribute(name,value);
    }

    public final Attr setAttributeNode(Attr attr) throws DOMException{
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_changeAttributes(this);
      attr = (Attr)importAttr(attr);
      return super.setAttributeNode(attr);
    }

    public final void setAttributeNS(String namespace, String qualifiedName, String value) throws DOMException{
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_changeAttributes(this);
      namespace = domifyNamespace(namespace);
      super.setAttributeNS(namespace,qualifiedName,value);
    }

    public final Attr setAttributeNodeNS(Attr attr) throws DOMException {
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_changeAttributes(this);
      attr = (Attr)importAttr(attr);
      return super.setAttributeNodeNS(attr);

    }


    //********************************************************************
    //***                     Node methods                             ***
    //********************************************************************

    public final Node appendChild(Node node) throws DOMException{
      return super.appendChild(node);

    }

    public final Node removeChild(Node node) throws DOMException{
	  asSOAPElement(CONTEXT_CONTENT);
      ProtectionChecker.protectionCheck_removeChildElement(this);
      Node rc = super.removeChild(node);
      // A removed SOAPElement is told its parent changed, so its namespace scope no longer refers
      // to this element.
      if(rc instanceof SOAPElement)
        ((SOAPElement)rc).changedParent();
      return rc;
    }

    public final Node cloneNode(boolean deep) {
      asSOAPElement(CONTEXT_CONTENT);
      return super.cloneNode(deep);
    }

    public final NamedNodeMap getAttributes() {
      asSOAPElement(CONTEXT_ATTRS);
      ProtectionChecker.protectionCheck_accessAttributes(this);
      return super.getAttributes() ;
    }

    public final NodeList getChildNodes() {
      asSOAPElement(CONTEXT_CONTENT);
      return super.getChildNodes();
    }

    public final Node getFirstChild() {
      asSOAPElement(CONTEXT_CONTENT);
      return super.getFirstChild();
    }

    public final Node getLastChild() {
      asSOAPElement(CONTEXT_CONTENT);
      return super.getLastChild();
    }

    public final String getLocalName() {
      asSOAPElement(CONTEXT_TAG);
      return super.getLocalName();
    }

    public final String getNamespaceURI() {
      asSOAPElement(CONTEXT_TAG);
      
      // An empty namespace is reported as null, as DOM expects.
      String namespace = domifyNamespace(super.getNamespaceURI());      
      return namespace;
    }

    public final Node getNextSibling() {
      return super.getNextSibling();    
    }

    public final String getNodeName() {
     asSOAPElement(CONTEXT_TAG);
     return super.getNodeName(); 
    }

    public final short getNodeType() {
      return super.getNodeType();
    }

    public final String getNodeValue() {
      return super.getNodeValue();
    }

    public final Document getOwnerDocument() {
      return super.getOwnerDocument();
    }

    public final Node getParentNode() {
      return super.getParentNode();    
    }

    public final String getPrefix() {
      asSOAPElement(CONTEXT_TAG);
      // An element without a namespace reports no prefix, even if one was stored.
      if(getNamespaceURI() == null) return null;
      return super.getPrefix();    
    }

    public final Node getPreviousSibling() {
      return super.getPreviousSibling();    
    }

    public final boolean hasAttributes() {
      asSOAPElement(CONTEXT_ATTRS);
      return super.hasAttributes();    
    }

    public final boolean hasChildNodes() {
      asSOAPElement(CONTEXT_CONTENT);
      return super.hasChildNodes();    
    }


    // WE have overriden this method, so that we can support
    // other <code>javax.xml.soap</code> implementations
    public final Node insertBefore(Node newChild, Node refChild) throws DOMException{
      asSOAPElement(CONTEXT_CONTENT);

      MappingScope oldAncestorMS = null;
      // If newChild is a L&W SOAPElement, then see if we are moving
      // it from a parent with a different namespace mapping scope.
      // If so, we must build the appropriate xmlns attributes.
      if (newChild instanceof SOAPElement) {
        // The old parent's scope must be read before the insertion moves the child away from it.
        // Afterwards the child's former context is no longer reachable.
        SOAPElement parent = (SOAPElement) ((SOAPElement)newChild).getParentElement();
        if (parent != null) {
          oldAncestorMS = parent._getMappingScope();
          // flatten the mapping scope to get visible namespaces of the parent node
          oldAncestorMS = oldAncestorMS.flatten();
        }
      }

      Node child = null;
      // Only the exact SAAJ node classes owned by this document are inserted as they are. Anything
      // else, including subclasses and nodes from another document, is wrapped first; subclasses
      // of this element can widen that rule by overriding isValidSAAJChild.
      if (isValidSAAJChild(newChild)) {
          child = newChild;
      } else {
    	  child = wrapChildDOMNode(newChild);
      }
        
      child = super.insertBefore(child, refChild);
      // This code is still needed to make sure that for a
      // generic SOAP element we have a valid SAAJ mapping scope
      // The wrapChildDOMNode code path already establishes this
      if (newChild instanceof SOAPElement && ((SOAPElement)newChild).getAlternateContent() == null) {
        ((SOAPElement)child).changedParent();
        Utils.addImplicitNamespaceDeclarations((SOAPElement)child);
        // See if we must add xmlns attributes to the newChild
        if (oldAncestorMS != null) {
          // Get the current mapping scope for the new parent that includes
          // the newChild
          MappingScope ms = _getMappingScope();
          // Compare each old mapping to see if we need to
          // add an xmlns atribute to the newChild to define this namespace.
          for (int i=0; i< oldAncestorMS.size(); i++) {
            // Get each mapping from the old parent's scope
            Mapping mapping = oldAncestorMS.get(i);
            
            //see if there is a mapping in the new parent
            Mapping findMapping = ms.getMappingForPrefix(mapping.getPrefix(), false);
            
            // if none or if the old and new namespace look up is different 
            // , then we need to add an xmlns attribute.
            if (findMapping == null || !findMapping.getNamespaceURI().equals(mapping.getNamespaceURI()))
              Utils.addXMLNSAttribute((SOAPElement)child, mapping.getPrefix(), mapping.getNamespaceURI());
          }
        }
      } //newChild is SOAPElement
      
      return child;
    } //insertBefore

    public final boolean isSupported(String feature, String version) {
      return super.isSupported(feature,version);
    }

    public final void normalize() {
      asSOAPElement(CONTEXT_CONTENT);
      super.normalize();
    }

    public final void setNodeValue(String value) {
      super.setNodeValue(value);
    }

    public final void setPrefix(String prefix) throws DOMException {
      asSOAPElement(CONTEXT_TAG);
      super.setPrefix(prefix);
    }
    
//********************************************************************
//********************************************************************  
  
  
	public final Attributes getSAXAttributes(){
		AttributesImpl attrImpl = null;
		NamedNodeMap nodeMap = getAttributes();
		Node node = null;
		for (int i = 0 ; i < nodeMap.getLength(); i++){
			if (attrImpl == null)
				attrImpl = new AttributesImpl();
			node = nodeMap.item(i);
			String namespace = domifyNamespace(node.getNamespaceURI());
			String localName = node.getLocalName();
			String value = node.getNodeValue();
			String prefixedName = ((Attr)node).getName();
			// Namespace declarations are not reported as attributes
			if ((!XMLNS.equals(prefixedName)) && (!prefixedName.startsWith(XMLNS_COLON))) { 
				attrImpl.addAttribute(namespace,localName, prefixedName, "CDATA", value);
			}
		}
		if(attrImpl != null)
			return attrImpl;
		else
			return NullAttributes.singleton;
	}
	
	public final void setAttributes(org.xml.sax.Attributes attributes){

		ProtectionChecker.protectionCheck_changeAttributes(this);
		NamedNodeMap attrs = getAttributes();
        Document doc = getOwnerDocument();
		if( attributes != null && attributes.getLength() > 0 ){
            for(int i = 0; i < attributes.getLength(); i++){
               // Each incoming attribute is added or replaces one of the same name. Attributes
               // already on the element but absent from the argument are left as they are.
               Attr attr = doc.createAttributeNS(attributes.getURI(i), attributes.getQName(i));
               attr.setValue(attributes.getValue(i));
               // set the type in userdata
               try {
                 if (attributes != null) {
                     String attrType = attributes.getType(i);
                     // The SAX attribute type is kept as user data under SOAP_ATTRIBUTE_KEY. A
                     // failure here is only logged, and the attribute is still stored.
                     attr.setUserData(SOAP_ATTRIBUTE_KEY, attrType, null);
                     if (log.isDebugEnabled()) {
                         log.debug("Attribute string: " + attr.toString());
                         log.debug("Storing attrType in UserData: " + attrType);
                     }
                 }
               } catch (Exception e) {
                 if (log.isDebugEnabled()) log.debug("An error occured while processing attrType.  Continue ...", e);
               }
               attrs.setNamedItem(attr);             
            }
		}
	}

	public final void setAttribute(String namespace, String localName, String value)
	{
		addAttribute(namespace,localName,value);
	}

	public final String getAttributeValue(String namespace, String localName)
	{
            asSOAPElement(CONTEXT_ATTRS);
	    return getAttributeNS(namespace,localName);
	}
	

  public final void setMappingScope(MappingScope ms){
        asSOAPElement(CONTEXT_ATTRS);
        ProtectionChecker.protectionCheck_changeNamespaces(this);
		if(ms != null){
			for(int i=0; i<ms.size();i++){
				Mapping mapping = ms.get(i);
				Utils.addXMLNSAttribute(this,mapping.getPrefix(), mapping.getNamespaceURI());
			}
		}
   }
        
   public final String getLocalPart(){
	     return getLocalName();
   }
   
   public final int getNumChildren(){
     asSOAPElement(CONTEXT_CONTENT);
     int num = 0;
     Node firstChild = getFirstChild();
     for (Node child = firstChild; child != null; 
          child = child.getNextSibling()){
        // Text, CDATA and comment nodes are all CharacterData in DOM, so only element-like
        // children are counted.
        if(!(child instanceof CharacterData))
           num++;
     }
     return num;
   }


   public final SOAPElement getChildElement(int n){
     asSOAPElement(CONTEXT_CONTENT);
     Node firstChild = getFirstChild();
     int num = -1;
     for (Node child = firstChild; child != null; 
          child = child.getNextSibling()){
        // The index n is zero-based and counts only non-character-data children. For example, with
        // text, A, text, B, index 1 is B.
        if(!(child instanceof CharacterData)) 
          num += 1;
        if(num == n)
           return (SOAPElement)child;
     }
     return null;
   }
   
   public final SOAPElement getChildElement(String namespaceURI, String localPart) 
      throws SOAPException{
     Iterator it = getChildElements(namespaceURI, localPart);
     if(it != null && it.hasNext()){
        SOAPElement element = (SOAPElement)it.next();
        // More than one matching child is an error. No match returns null.
        if(it.hasNext())
          throw new SOAPException(Messages.getMessage("getChildElementErr00", 
                                       namespaceURI, localPart));
        else
          return element;
     } 
     return null;
   }

   /* Externalize element to output's SERIALIZATION stack */
    public final void output(SerializationContext context) throws Exception {
        outputImpl(context, true);
    }
    
    protected void outputImpl(SerializationContext context, 
                              boolean includeNSDecls) throws Exception {
    	    // Note the attachment part is put on the current
    	    // message so it should be serialized to the wire
    	    // via the deferredAttachment support
    	    soapFactory.setMessageContext(context.getMessageContext());
    	    // A deferred swaRef attachment is added to the message currently being serialized. It
    	    // is then cleared, so a second output does not create another attachment part.
    	    if(deferredAttachment != null){
    	    	  addSwaRefTextNode(deferredMimeType,
                            deferredAttachment, context.getCurrentMessage());
    	    	  deferredAttachment = null;
    	    }
        Object ac = getAlternateContent();
        // Alternate content writes itself, and the DOM children are not visited.
        if (ac != null) {
            altContent.serialize(context, includeNSDecls);
            return;
        }

        MappingScope mappingScope = null;
        // Insure required namespace mappings are active
        if (getParentElement() == null) {
          if (getFirstChild() instanceof SOAPElement 
              == false) {
            Utils.addImplicitNamespaceDeclarations(this);
          }
        }
        // Only the outermost element written carries the inherited declarations. Ancestor mappings
        // the writer has not already put in effect become this scope's parent, and the flattened
        // result is declared here so the output stands alone. Children are written with
        // includeNSDecls false.
        if (includeNSDecls) {
          //  Get the namespaces from this node
          mappingScope = _getMappingScope();
          //  Get current namespace mappings from above and add them to this xml
          //  node so the node will be completely self contained
          MappingScope msAncestors = getMappingScopeForAncestorsNotWritten(context);
          // Set the mappingScope so it is contained within
          mappingScope.setParent(msAncestors);
          // Flatten so that all visible mappings are declared here
          mappingScope = mappingScope.flatten();
        } else {
          mappingScope = _getMappingScope();
        }
        
        String text = getValue();
        Node firstChild = getFirstChild();
        // A single text child is written as a simple element in one call. Any other content goes
        // through start, contents and end.
        if(text != null && altContent == null && 
            firstChild != null && firstChild.getNextSibling()== null){
          context.getSerializationWriter().simpleElement(
            getQName(),getPrefix(),getSAXAttributes(),mappingScope, text);
        } else {
          context.getSerializationWriter().startElement(
            getQName(),getPrefix(),getSAXAttributes(),mappingScope);
            outputContentsImpl(context);
          // For a body, multi-ref values are written after its contents and before its closing
          // tag.
          if (this instanceof SOAPBody)
            context.outputMultiRefs();
          context.getSerializationWriter().endElement();
        }
    }

    protected void outputContentsImpl(SerializationContext context) throws Exception {
        // for each child, if a SOAPElement, recursively output()
        // else write .. string
        Node child = this.getFirstChild();

        for(;child != null; child = child.getNextSibling()) {
            if (child instanceof SOAPElement){
                ((SOAPElement)child).outputImpl(context, false);
            } else {
                int type = child.getNodeType();
                String text = child.getNodeValue();
                if (type==Node.COMMENT_NODE) {
                    context.getSerializationWriter().writeComment(text);
                } else if (text != null) {
                    context.getSerializationWriter().writeSafeString(text);
                }
            }
        }
    }
    
    // Algorithm to get the mappings of all ancestors.
    // Start with this.getParent, then go up the tree getting its mapping scope
    // and extracting any of them that are not currently active.
    // This means the context/serializer must be consulted for the ns prefix
    MappingScope getMappingScopeForAncestorsNotWritten(SerializationContext context) {
      MappingScope ms = new MappingScope();
      SOAPElement parent = (SOAPElement)getParentElement(); 
      SerializationWriter writer = context.getSerializationWriter();

      if ((parent != null) && (writer != null)) {
        // Get all the defined namespaces
        ms = parent._getMappingScope();
        ms = ms.flatten();
        // Now iterate over them and remove the ones that are equal to namespaces
        // already on the stack.
        for (int i = 0; i < ms.size();) {
          String prefix = ms.get(i).getPrefix();
          String namespaceURI = writer.getNamespaceURI(prefix);
          if (ms.get(i).getNamespaceURI().equals(namespaceURI)) {
            // Remove the node because it is already defined
            ms.removeMappingForPrefix(prefix);
          } else {
            i++;
          }
        }
    	  }
    	  return ms;
    }
   
   /*
    * Generate a string using a temporary SerializationContext
    */
    private final String getAsString(boolean includeNSDecls)
        throws Exception{

	// This code is needed in case the soap section parsed the AlternateContent.
	if (altContent != null && (!includeNSDecls)){
		String value = altContent.getXMLString(); 
		if (value != null)
		  return value;
	}
		
	// Generate a string using SAAJ SerializationContext

    SerializationContext serializeContext = null;
    StringWriter writer = null;
    // Initial buffer capacity only: 1024 plus the byte length of buffered input-source content.
    // For example, 3000 bytes give 4024. The buffer still grows if needed.
    int tmp_len = 1024;

    if (altContent != null) {
      Object tmpContents = altContent.getContent();

      if (tmpContents instanceof WebServicesInputSource) {
        byte[] tmpBytes = (((WebServicesInputSource) altContent.getContent()).getBytes());

        if (tmpBytes != null) tmp_len = tmp_len + tmpBytes.length;
      }
    }

    writer = new StringWriter(tmp_len);
    MessageContext msgContext = soapFactory.getMessageContext();
    serializeContext = new SerializationContextImpl( writer, msgContext, false);

    if (includeNSDecls) {
      output(serializeContext);
    } else {
      outputImpl(serializeContext, false);
    }
	
  	writer.close();
    String rc = writer.getBuffer().toString();
  	return rc;
  }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public final String toString() {
        return toXMLString(true);
    }
 
    /**
     * Creates Events for this SOAPElement, delegating to the
     * alternate content when it supports events.
     */
    public final void toEvents(PEventProcessor processor) throws SAXException {
    	asSOAPElement(CONTEXT_ATTRS);
    	Object ac = getAlternateContent();
    	// Alternate content that can emit events is replayed directly, without expanding this
    	// element.
    	if(ac != null && altContent.hasToEvents()){
    		altContent.toEvents(processor);
    		return;
    	}
        Utils.addImplicitNamespaceDeclarations(this);

        String fullName = getLocalPart();
        String pre = getPrefix();

        if(pre != null && pre.length() != 0)
             fullName = pre + ":" + fullName;

        processor.startElement(getNamespaceURI(), getLocalPart(), fullName,
           getSAXAttributes(), _getMappingScope(), this);

        toContainedEvents(processor);
        processor.endElement(getNamespaceURI(), getLocalPart(), fullName);
   }
          
     /**
      * Creates events for the contained values
      * @throws SAXException 
      */
    protected final void toContainedEvents(PEventProcessor processor)
         throws SAXException {
        Node node = getFirstChild();
        while (node != null){
    		if(node instanceof SOAPElement)
    			// This SOAPElement is another soapelement
    			((SOAPElement) node).toEvents(processor);
            else {
              short _nodeType = node.getNodeType();
      		  String textContent =node.getNodeValue();
    		  // Comment nodes become comment events, and every other non-element child becomes
    		  // character data.
    		  if(_nodeType==Node.COMMENT_NODE)
    		    processor.comment(textContent.toCharArray(),0,
    							  textContent.length());
    		  else
    		    processor.characters(textContent);
           
    		}
    		node = node.getNextSibling();
        }
    }
   
     /**
      * Convert this element to a DOM Element by serializing it
      * and parsing the result.
      * @return DOM Element
      * @throws java.lang.Exception
      */
   public final Element getAsDOM() throws Exception {
       return getAsDOM(true);
   }
   public final Element getAsDOM(boolean includeNSDecls) throws Exception {
      return getAsDocument(includeNSDecls).getDocumentElement();
   }

   
   
   /**
    * Convert to a DOM Document (Document containing the Element).
    * @return DOM Document
    * @throws java.lang.Exception
    */
   public final Document getAsDocument() throws Exception { 
       return this.getAsDocument(true);
   }
   public final Document getAsDocument(boolean includeNSDecls) throws Exception { 
	  String elementString = getAsString(includeNSDecls);
      Reader reader = new StringReader( elementString ); 
      Document doc = XMLUtils.newDocument(new InputSource( reader ) ); 
	  if (doc == null) {
		  throw new Exception(
			  Messages.getMessage("noDoc00", elementString));
	  }
      return doc; 
   }
   
  /**
   * Set the Alternate Content for this SOAPElement.
   * A null value detaches any current alternate content.
   */
    public void setAlternateContent(Object newValue) throws SOAPException {
        ProtectionChecker.protectionCheck_setAlternateContent(this);
        // Null detaches current content and turns the mapping-scope optimization off.
        if(newValue == null){
            if (altContent != null)
				altContent.detach();
            enableMappingScopeOptimization(false);  
			return;
        }
        AlternateContentBase ac = AlternateContentBase.create(newValue);
		// Content that can change the tag name or attributes disables the mapping-scope
		// optimization, because the scope may change when the content is expanded.
		if(ac.affectsTagAttributes() || ac.affectsTagQName())
	        enableMappingScopeOptimization(false);
		ac.attach(this);
		
		// A DOM element from a different document is transformed immediately.
		Element domElement = _getDOMElement();
		// A DOM element from another document is expanded at once. Content from the same document
		// stays unexpanded until an accessor needs it.
		if(domElement != null && domElement.getOwnerDocument() != getOwnerDocument()){
		  if (log.isDebugEnabled()) {
		    log.debug("setAlternateContent: immediate transformation because documents are different");
                  }
		  asSOAPElement(CONTEXT_TAG);
		}
    } 

	
	public final void expand(){
	    asSOAPElement(CONTEXT_TAG);
	}
	
	// Transforms the alternate content when the given context needs it
	protected final void asSOAPElement(int context) {
		Object ac = getAlternateContent();
		// Expansion happens only when there is alternate content and the caller's context needs
		// it. CONTEXT_CONTENT always expands. CONTEXT_TAG expands only if the content affects the
		// tag QName, and CONTEXT_ATTRS only if it affects the attributes. So reading the name of
		// an element whose alternate content leaves the tag alone keeps it unexpanded.
		if( ac != null &&
		  ( (context != CONTEXT_TAG) || altContent.affectsTagQName()) &&
		  ( (context != CONTEXT_ATTRS) || altContent.affectsTagAttributes())
		){
			// Re-entry guard. While _asSOAPElement is building this element, any accessor that
			// would need another expansion throws InternalException instead of recursing into a
			// second transformation.
			if(inAsSOAPElement){
				throw new InternalException(
					Messages.getMessage("exception01", "Error in SOAPElement.asSOAPElement"));
			}		
			_asSOAPElement(context);
		}
	}
	 
	// The private form bypasses validation
	protected final void _asSOAPElement(int context) {

		// These flags are set before the build so the builder can ask rebuildTagQName() and
		// rebuildAttributesAndMapping() what to rebuild. The finally block resets all three
		// whether the build succeeds or fails.
		inAsSOAPElement = true;
		rebuildTagQName = altContent.affectsTagQName();
		AlternateContentBase ac = altContent;
		rebuildAttributesAndMapping = ac.affectsTagAttributes();
		boolean toEventsSupported = ac.hasToEvents();
	    if (log.isDebugEnabled()) {
	      log.debug("transforming to SOAPElement with alternate content "+ac.getClass());
	    }
	    
	    DeserializationContext deserContext =
		    	soapFactory.getDeserializationContext();
	    deserContext.createEventConverter(new WrapperProcessor(new NOOPProcessor()));
	    P2DConverter converter = deserContext.getEventConverter();
		WebServicesParser parser = null; // only used if toevents not supported
		try {
			  String xmlText = null;
			  MappingScope ms = null;
			  InputSource is = null;
			  // Content without toEvents support is serialized and reparsed
			  if(!toEventsSupported){
			      xmlText = "<XXX>" + getAsString(true) + "</XXX>";
			      // The parent's flattened scope is captured before the rebuild. Declarations the
			      // serialization copied onto this element that only repeat what the parent
			      // already binds can then be dropped again in the loop after the parse.
			      ms = _getStrippedMappingScope();
				  is = new InputSource( new StringReader( xmlText ) );
	              parser = (WebServicesParser)XMLUtils.getSAXParser();
			  }	
			  
			  SOAPBuilder builder = createBuilder();
	                  builder.setMyElement(this);
			  if (xmlText != null) {
                          // Find the enclosing body so that references
                          // in contained SOAPElements can be processed
                            SOAPElement parent = (SOAPElement)getParentElement();
	                    while(parent != null  && !(parent instanceof SOAPBody))
	                      parent = (SOAPElement)parent.getParentElement();
	                    SOAPBody body = (parent == null) ? null : (SOAPBody)parent;
			    converter.pushDEventProcessor(new WrapperProcessor(new AsSOAPElementProcessor(builder, body)));
			  } else
			    converter.pushDEventProcessor(new WrapperProcessor(builder));
	
			  MessageContext msgContext = soapFactory.getMessageContext();
			  boolean saveException = false;
			  // A transformation is considered for recording only while none has been stored on
			  // the message context yet, so at most the first one per context is kept. It is
			  // recorded if the fault property is set, debug is on, or the message is not high
			  // fidelity and this is a server request path or a client response path.
			  if (msgContext != null && msgContext.getProperty(MessageContext.SAAJ_TRANSFORMATION) == null)
			    saveException = (msgContext.isPropertyTrue(MessageContext.FAULT_ON_SAAJ_TRANSFORMATION) ||
			                    log.isDebugEnabled() ||
			                    (!msgContext.isHighFidelity() &&
			                     ((msgContext.isRequestPath() && msgContext.isServer()) ||
			                      (!msgContext.isRequestPath() && !msgContext.isServer()))));
			  if (saveException) {
			    RuntimeException re = new RuntimeException(
			      Messages.getMessage("saajtransform00", xmlText));
			    // With FAULT_ON_SAAJ_TRANSFORMATION set, the expansion is refused before any
			    // parsing. The catch below wraps this exception in an InternalException.
			    if (msgContext.isPropertyTrue(MessageContext.FAULT_ON_SAAJ_TRANSFORMATION))
			      throw re;
			    if (msgContext.getProperty(MessageContext.SAAJ_TRANSFORMATION) == null)
			      msgContext.setProperty(MessageContext.SAAJ_TRANSFORMATION, re);
			    if (log.isDebugEnabled())
			      log.debug(re);
			  }
			  
			  // Get the init flag and turn off error checking for DOM operations
			  SOAPDocument doc = (SOAPDocument) getOwnerDocument();
			  // DOM error checking is switched off on the owner document while the builder
			  // repopulates this element. The previous setting is put back after endDocument.
			  boolean errorChecking = doc.getErrorChecking();
			  doc.setErrorChecking(false);
			  try {
			  converter.startDocument();
			  if(!toEventsSupported){
			      // The serialized text was already captured above, so the alternate content can
			      // be detached before the parse fills this element with real children.
			      ac.detach();
				  parser.parse(is,converter);
			  } else {
                  // altContent is cleared before the events are replayed. Accessor calls the
                  // builder makes on this element then find no alternate content and do not start
                  // a new transformation.
                  altContent = null;
				  ac.toEvents(converter);
			  }
			  converter.endDocument();
			  } finally {
			  // Restore init flag and error checking
			  doc.setErrorChecking(errorChecking);
			  }
		      converter.popDEventProcessor();
			  
			  if(!toEventsSupported && ms != null){
			    for(int i = 0; i <ms.size(); i++){
			    	  Mapping mapping = ms.get(i);
			    	  String prefix = mapping.getPrefix();
			    	  // An empty prefix stands for the default namespace, whose declaration
			    	  // attribute has the local name "xmlns".
			    	  if(prefix == null || prefix.length() == 0) prefix = XMLNS;
			    	  String ns = getAttributeNS("http://www.w3.org/2000/xmlns/",prefix);
			    	  // Only declarations that bind the prefix to the same URI the parent already
			    	  // makes visible are removed. A prefix rebound to a different URI on this
			    	  // element is kept.
			    	  if(mapping.getNamespaceURI().equals(ns)){
			        	if (log.isDebugEnabled()) {
			  			  log.debug("removing namespace declaration for "+prefix+" with namespace "+ns);
			            }
			    		removeAttributeNS("http://www.w3.org/2000/xmlns/",prefix);
			    	  }
			      }
		        }
			    // The children were just created, so the current protection flag is pushed down to
			    // them.
			    setProtect(isProtect);
		} catch (Exception e) { 
		    FFDCFilter.processException(e, "com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.asSOAPElement", "1675", this);
			throw new InternalException(e);
		} finally {
			inAsSOAPElement = false;			
	        rebuildTagQName = false;
	        rebuildAttributesAndMapping = false;
	        deserContext.freeEventConverter();
		    if (parser != null) {
		    	try{
		    		parser.setProperty("http://xml.org/sax/properties/lexical-handler",
		    						null);
		    	}catch(Throwable t){
		    		// Ignored: not every parser supports this property
		    	}
		    	parser.recycle();
		    	parser = null;
		    }
		}
	  
    	// Now that we are a SOAP element we can turn on this optimization
      enableMappingScopeOptimization(true);
}
	
    private MappingScope _getStrippedMappingScope(){
	    MappingScope ms = null;
	    if(getParentElement() != null){     
	      ms = ((SOAPElement)getParentElement())._getMappingScope();
	      ms = ms.flatten();
	    }
	    return ms;
    }

    public final boolean isInAsSOAPElement(){ return inAsSOAPElement; }
    
    public final boolean rebuildTagQName(){ return rebuildTagQName && inAsSOAPElement; }
    
    public final boolean rebuildAttributesAndMapping(){ return rebuildAttributesAndMapping && inAsSOAPElement; }
   
   /**
    * Try to convert the content into an object representative
    * of its type.
    * @return Object rep of the SOAPElement
    * @throws java.lang.Exception of something goes wrong
    *   The current implementation will return a SOAPElement if
    *   an object can not be created
    */
   public final Object asObject() throws Exception {
      QName type = getType();
      // Without a type attribute, a QName in this element's namespace with ">" before the local
      // name is used. For example, item in urn:x becomes (urn:x, ">item").
      if(type == null){
      	  type = QNameTable.createQName(namespaceURI,">"+getLocalName());
      }
      try {
        return asObject(type);
      } catch(Exception e){
        if(log.isDebugEnabled())
          log.debug(Messages.getMessage("exception01", JavaUtils.stackToString(e)));
        return this;
      }
    }
    
    private void removeChildren()
	{
		while (getFirstChild() != null)
			removeChild((javax.xml.soap.Node)getFirstChild());
	}
	   
   /**
    * Try to convert the content into an object representative
    * of the QName and set the AlternateContent of this 
    * Element to be the BusinessObject.
    * @param QName of object
    * @return Object rep of the SOAPElement
    * @throws java.lang.Exception of something goes wrong
    */
   public final Object asObject(QName type) throws Exception {
      // Get the current value.
      if (isObjectContent())
        return getAlternateContent();

      // Convert to an object and clear the subtree
      Object objectValue = convertToObject(type);
      
      // Conversion happens before the subtree is cleared, so a failed conversion leaves the
      // children and alternate content untouched.
      removeChildren();
      
      if(altContent != null)
            altContent.detach();
      
      // Set the AlternateContent to be the Business Object
      setAlternateContent(objectValue);
    
      return objectValue;
   }


  /**
	* Get the type of the SOAPElement
	*/
   protected final QName getType(){
	   asSOAPElement(CONTEXT_ATTRS);
	   Utils.addImplicitNamespaceDeclarations(this);
	   Attributes attributes = getSAXAttributes();
	   // Define all known types.
	   // If it contains an arrayType attribute then it is an array
	   QName typeQName = 
		   AttributeUtils.getTypeFromAttributes(getNamespaceURI(), getLocalName(),
                                                attributes, _getMappingScope());
	   // An arrayType attribute in the default SOAP encoding namespace overrides the type found
	   // from the other attributes.
	   if (attributes.getValue(Constants.URI_DEFAULT_SOAP_ENC, "arrayType") != null)
	     typeQName = Constants.SOAP_ARRAY;
	   // If we dont have a type and have a href we take the type of the referenced element
	   if(typeQName == null && soapFactory.getDeserializationContext() != null){
	   	String href = AttributeUtils.getHref(attributes);
	   	if(href != null){
	   		SOAPElement referent = (SOAPElement)
	   			soapFactory.getDeserializationContext().getHrefTable().getElementByHref(href);
	   		if(referent != null)
				typeQName = referent.getType();
	   	}
	   }	   
	  return typeQName;
   }
   /**
    * Internal method for asObject
    */
   private final Object convertToObject(QName type) throws Exception {
        // Handle the case we do not support a deserialization
        if(soapFactory.getDeserializationContext() == null){
            throw new Exception(
			    Messages.getMessage("noContext00"));
        }
		
      // Get the deserializer.  Throw an exception if one can not be created.
      Deserializer dser = (Deserializer) 
         soapFactory.getDeserializationContext().getDeserializer(null, type);
      if(dser == null){
      	throw new Exception(Messages.getMessage("noDeser00", "" + type));
      }

      // Set the deserializer
	  DeserializationContext context = 
		  soapFactory.getDeserializationContext();
      // This element's events are fed to the deserializer through the converter. The converter is
      // freed even if event generation throws.
      context.createEventConverter(new WrapperProcessor(dser));
      P2DConverter converter = context.getEventConverter();
      try {
	       toEvents(converter);
	  }
	  finally{
	      context.freeEventConverter();
	  }
      
      // Get the java object
      return dser.getValue();
   }  
    
   /** 
    * @return true if this SOAPElement has object content
    *   Note this method must not be used to acutally return
    *   the object represented by this SOAPElement, but it
    *   can be use return true if this Element refers to
    *   a business object
    */
   protected boolean isObjectContent() throws Exception { 
      Object ac = getAlternateContent();
      return (ac != null && altContent.isBusinessObject());
   }

   protected SOAPBuilder createBuilder(){
	   return new SOAPBuilder();
   }
   
   /**
    * This method will create a child that is a SOAPElement.
    * Overriding classes should update this method to support
    * their new types of SOAPElements.
    * @param namespaceURI of child
    * @param localName of child
    * @return the new child element
    * @throws SOAPException
    */
   protected SOAPElement createChildElement(String namespaceURI,String localName,SOAPFactory soapFactory) throws SOAPException{
	   // This is a domify call
	   namespaceURI = domifyNamespace(namespaceURI);
	   return new SOAPElement(namespaceURI, localName, soapFactory);
   } 
 
   /**
    * Typesafe: Make sure items added to this SOAPElement are 
    * legal, Overriding classess must implement this method 
    */
   protected boolean isValidSAAJChild(Node node){
	   Class cls = node.getClass();
	   boolean isValid = (cls.equals(SOAPElement.class) || 
			      cls.equals(Text.class) ||
			      cls.equals(Comment.class) ||
			      cls.equals(SAAJ12Text.class)) &&
			     (getOwnerDocument() == node.getOwnerDocument());
	   return isValid; 
   }
	
	public final void setProtect(boolean protect){
		isProtect = protect;
		Object ac = getAlternateContent();
		// Children are visited only when there is no alternate content, but the flag is always
		// stored here.
		if(ac == null){	
			Node child = getFirstChild();
			for(; child != null; child = child.getNextSibling()){
				if(child instanceof SOAPElement){
					SOAPElement cse = (SOAPElement)child;
					// Only recurse where the setting really changes
					if (cse.isProtect != protect){
						cse.setProtect(protect);
					}
				}
			}
		}
	}
	    
    
 /**
  * This method wraps a DOM node into the matching SAAJ node.
  */
  private final javax.xml.soap.Node wrapChildDOMNode(Node node){
	    if(node instanceof CharacterData) {
	    	String value = ((CharacterData)node).getNodeValue();
	    	// Any character data, CDATA and comments included, becomes a Text unless its value
	    	// looks like a comment.
	    	if (SAAJ12Text.isCommentValue(value)) {
	    	  return new Comment((SOAPDocument)ownerDocument, value);
	    	}
	    	
	    	return new Text((SOAPDocument)ownerDocument, value);
	    } else {
		    SOAPElement wrapperSE;
		    try {
	    		// Same node-name fallback as the constructor. The DOM node becomes the wrapper's
	    		// alternate content and is expanded only when needed.
	    		wrapperSE = createChildElement(node.getNamespaceURI(), 
								   node.getLocalName() == null || node.getLocalName().length() == 0?
										   node.getNodeName() : node.getLocalName(), soapFactory);
			    wrapperSE.setPrefix(node.getPrefix());
			    wrapperSE.setAlternateContent(node);
			  return(javax.xml.soap.Node)wrapperSE;
		    } catch(SOAPException se){
	    	    	FFDCFilter.processException(se, "com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.wrapChildDOMNode", "2799", this);
	    	    	// Just turn into a runtime exception ...
	    	  	throw new RuntimeException(se);
		    } catch (RuntimeException e) {
		    	throw e;
	    	  }
	      }
  }

  /**
   * Get the Alternate Content from this SOAPElement.
   * 
   * Since this alternate content is indicative of the 
   * true structure of the SOAPElement this
   * method should not be used to return a
   * DOM representation of logical SOAPElement. Instead
   * the getAsDOM method should be used for this
   * purpose.
   */
   public Object getAlternateContent(){
 	  return (altContent == null)? null : altContent.getContent();
   }
   
   public final SOAPFactory getSOAPFactory(){
       return soapFactory;
   }

   public final IBMSOAPFactory getIBMSOAPFactory() {
   	return getSOAPFactory();
   }

  /**
   * Resets the namespace and name of this element.
   * The prefix is taken from the qualified name.
   * @param namespace (can be null) input
   * @param qualifiedName input
   */
   public final void setQName(String namespace, String qualifiedName)
   {
     String localName = extractLocalNameFromQName(qualifiedName);
     // The name fields are written directly, without expanding alternate content. The prefix comes
     // from the qualified name and is null when there is no colon.
     super.namespaceURI = namespace;
     super.localName = localName;
     setPrefix(extractPrefixFromQName(qualifiedName));
   }
   
   /**
     * Get the QName of this element.
     * @return QName
     */
    public final QName getQName(){
      return QNameTable.createQName(getNamespaceURI(), getLocalName());
    }
    
    
    /**
	  * Add the attr with the given namespace and local name.
	  * @param namespace of the attr
	  * @param localPart of the attr
	  * @param value
	  */
	  public final void addAttribute(String namespace, String localPart, String value){
		  addAttribute(namespace, null, localPart, value);
	  }

	public final void addAttribute(String namespace, String prefix, String localPart, String value){
		  asSOAPElement(CONTEXT_ATTRS);
		  ProtectionChecker.protectionCheck_changeAttributes(this);
		  // With no namespace the attribute is set as a plain unqualified DOM attribute, and any
		  // prefix is ignored.
		  if(namespace == null) {
		  		setAttribute(localPart, value);
		  		return;
		  }
		  if (prefix == null || prefix.length() == 0) {
			  // Attributes in the xmlns namespace get the prefix "xmlns". The local part "xmlns"
			  // itself gets no prefix, producing a default namespace declaration.
			  if (namespace.equals("http://www.w3.org/2000/xmlns/")) {
				  prefix = XMLNS;
				  // Allow xmlns="namespaceURI"
				  if (localPart.equals(XMLNS))
				  	  prefix = EMPTY_STRING;
			  } else {
			      Utils.addImplicitNamespaceDeclarations(this);
			      prefix =
				      _getMappingScope().
			              getOrCreatePrefix(namespace, null, true);
			  }
		  }
	      String prefixedName = 
	             (prefix.length() > 0)?
	                prefix + ":"+ localPart : localPart;
	     setAttributeNS(namespace, prefixedName, value);
	  }
	
  
  
	public final Iterator getChildElements(java.lang.String uri, java.lang.String localPart){
        asSOAPElement(CONTEXT_CONTENT);
		String namespace;
		String localName;
		// A null uri matches children with no namespace. When a child has no local name, the part
		// of its node name after the colon is used. The iterator walks a snapshot list, so it does
		// not support removal.
		if(uri == null) uri = EMPTY_STRING;
		ArrayList children = new ArrayList();
		Node child = getFirstChild();
		for(; child != null; child = child.getNextSibling()){
			if(child instanceof javax.xml.soap.SOAPElement){
				javax.xml.soap.SOAPElement cse = (javax.xml.soap.SOAPElement)child;
				namespace = cse.getNamespaceURI();
				localName = cse.getLocalName();
				if(namespace == null)
					namespace = EMPTY_STRING;
				if(localName == null){
					localName = extractLocalNameFromQName(
                        cse.getNodeName());
				}
				if(uri.equals(namespace) && localPart.equals(localName))
					children.add(cse);					
			}
		}
		return children.iterator();
	}

	private final Element _getDOMElement(){
		return (altContent == null) ? null : altContent.getDOMElement();
	}

	protected final SAAJ12Document getSAAJ12Document(){
		return (SAAJ12Document)ownerDocument;
	}

      protected final SOAPDocument getSOAPDocument(){
            return (SOAPDocument)ownerDocument;
  }

	
  final Attr importAttr(Attr attr){
          Document document = getOwnerDocument();
	  Document oldDocument = attr.getOwnerDocument();
          // An attribute owned by another document is imported into this one before it is
          // attached.
          if(!document.equals(oldDocument))
	  	attr = (Attr)document.importNode(attr, true);
	  return attr;
  }
  
  protected static String extractPrefixFromQName(String qname){
		int idx = qname.indexOf(':');
		// idx > 0 means a leading colon is not a separator. ":a" has no prefix, and its local name
		// is the whole string.
		if(idx > 0)
		  return qname.substring(0, idx);
		else
		  return null;
  }
	  
  protected static String extractLocalNameFromQName(String qname){
        int idx = qname.indexOf(':');
		if(idx > 0)
		  return qname.substring(idx+1);
		else
		  return qname;
  }
  
  protected final MappingScope _getMappingScope(){
        asSOAPElement(CONTEXT_TAG);
        return super._getMappingScope();
    }
  
  
  /**
   * Externalize the SOAPElement to a string representation 
   * @return an XMLstring representation of the SOAPElement
   * 
   */
  
     public final java.lang.String toXMLString() {
         return toXMLString(true);
     }
    public final  String toXMLString (boolean includeNSDecls) {
      try {
    	return getAsString(includeNSDecls);
      }
      catch (Exception exp) {
        FFDCFilter.processException(exp, "com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.toXMLString", "3265", this);
        // just log the error code and text
    	if(log.isDebugEnabled()) log.error(Messages.getMessage("exception00"), exp);
        throw new InternalException(exp);
      }
   }
   
   /**
  * Creates a <code>InputSource</code> from the serialized content of this element. 
  * This is a convience method.
  * @return InputSource the input source that was created from the XML document 
  */	
   public InputSource toInputSource(boolean includeNSDecls) throws SAXException{
	   try {
	     // This code is needed in case the soap section parsed the AlternateContent
	     if (altContent != null && (!includeNSDecls)){
	       InputSource value = altContent.getXMLInputSource(); 
               if (value != null)  //else fall through and get the bytes
                 return value;
	     }
 
	     MessageContext mc = soapFactory.getMessageContext();
	     Message m = (mc != null) ? ((Message) mc.getCurrentMessage()) : null;
             String encoding = (m != null) ? m.getCharacterEncoding() : null;
	     byte[] bytes = getContentAsBytes(mc, encoding, includeNSDecls);
	     InputStream is = new ByteArrayInputStream(bytes);
        InputSource inputSource = new InputSource(is);
	     // The encoding is recorded on the source so the bytes are decoded with the same charset
	     // they were written in.
	     if (encoding != null) inputSource.setEncoding(encoding);
	     return inputSource;
	   } catch (Exception e) {  
	      FFDCFilter.processException(e, "com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.toInputSource", "2999", this);
              throw new SAXException(e);
	   }
    }

   private byte[] getContentAsBytes(MessageContext msgContext, 
	                                        String encoding,
	                                        boolean includeNSDecls) 
		throws Exception 
	{
      int tmp_len = 1024;

      if (altContent != null) {
        Object tmpContents = altContent.getContent();

        if (tmpContents instanceof WebServicesInputSource) {
          byte[] tmpBytes = ((WebServicesInputSource) tmpContents).getBytes();

          if (tmpBytes != null) tmp_len = tmp_len + tmpBytes.length;
        }
      }

      ByteArrayOutputStream baos = new ByteArrayOutputStream(tmp_len);
	  Writer writer;
	  // Without a message encoding the platform default charset is used for the bytes.
	  if (encoding == null) {  //resort to default encoding
	  	writer = new OutputStreamWriter(baos);      //default enc
	  }else{
	  	writer = new OutputStreamWriter(baos,encoding);
	  }

	  writer = new BufferedWriter(writer, baos, "utf-8");
      SerializationContext serializecontext = new SerializationContextImpl(
                      writer, msgContext,false);
	  if (includeNSDecls) {
        	output(serializecontext);
	  }else{
		outputImpl(serializecontext, false);
	  }
      writer.close();
      return baos.toByteArray();
    }


	/**
	 * Has this element and contents been resolved. False indicates
	 * that the contents of this element have NOT been resolved, but
	 * does not indicate that the element is unresolved.
	 */
	public boolean hasAlternateContent(){
		return (getAlternateContent() != null);
	}

       /**
	 * Get the list of namespace declarations above, on and/or below this element */
	
	  public List getNamespaceDeclarations(boolean above, boolean on, boolean below) {
		return Utils.getNamespaceDeclarations(this, above, on, below);
	}

        /**
         * Get the list of attributes above, on and/or below this element */

	public List getAttributes(boolean above, boolean on, boolean below) {
		return Utils.getAttributes(this, above, on, below);
	}

	/**
	 * Get the name from text
	 */	
	public javax.xml.soap.Name getNameFromText(String text) {
		if ((text == null) || (text.length() == 0))
		    return null;
		int colon = text.indexOf(':');

		// "p:item" splits into prefix p and local part item, while text without a colon has an
		// empty prefix. An unbound non-empty prefix yields null, and an unbound empty prefix means
		// no namespace.
		String prefix = (colon == -1) ? "" : text.substring(0, colon);
		String localPart = (colon == -1) ? text : text.substring(colon + 1);

		String namespace = getNamespaceURI(prefix);
		if (namespace == null) {
			if (prefix.length() > 0) return null;
			namespace = "";
		}
		return new Name(namespace, localPart, prefix);
	}

	/**
	 * Get the text from a Name
	 */
	public String getTextFromName(javax.xml.soap.Name name, boolean generate) {

		if (name == null)
		    return null;
		String prefix = (name.getPrefix() == null) ? "" : name.getPrefix();
		String namespace  = (name.getURI() == null) ? "" : name.getURI();
		String localPart  = name.getLocalName();

		if (generate) {
		    if (namespace.length() == 0)
			prefix = "";
		    else
			// if generate the unique prefix use the URL HashCode + "ns"
			prefix = "ns" + namespace.hashCode();
		}

		// A non-empty prefix with no namespace cannot be expressed, so null is returned.
		if ((namespace.length() == 0) && (prefix.length() > 0))
		    return null;

		String defdNS = getNamespaceURI(prefix);

		// A declaration is added when the prefix is unbound or bound to another URI. The exception
		// is an unqualified name with no default namespace, which needs none.
		if ((defdNS == null) || !defdNS.equals(namespace)) {
		    if ( (prefix.length() == 0) && (defdNS == null) && (namespace.length() == 0) ) {
			// we don't need to add xmlns mapping for non-qualified name
		    } else {
			addNamespaceDeclaration(prefix, namespace);
		    }
		}

		if (prefix.length() == 0)
		    return localPart;
		return prefix + ":" + localPart;
	    }

	/**
	 * Add a text node whose contents are a reference to an attachment
	 */
	public javax.xml.soap.SOAPElement addSwaRefTextNode(String mimeType, Object attachment) throws SOAPException {
		 if (log.isDebugEnabled()) log.debug("Enter: addSwaRefTextNode(mimeType, attachment)");
		 // If the factory is not bound to the current message then we must defer the attach
    	 MessageContext msgContext = soapFactory.getMessageContext();
         MessageContext currentMsgContext = MessageContext.getCurrentThreadsContext();
         SOAPMessage msg = msgContext != null ? msgContext.getMessage() : null;
         if (log.isDebugEnabled()) {
           if (msgContext != currentMsgContext)
             log.debug("WARNING: This SOAPElement was created with a static SOAPFactory");
           log.debug("msgContext.getMessage() is " + (msg == null ? "null" : "not null"));
           log.debug("isServer=" + currentMsgContext.isServer());
           log.debug("isInvokingTarget=" + currentMsgContext.isInvokingTarget());
         }
    	 // Attaching is deferred when the factory has no message, belongs to a message context
    	 // other than the thread's current one, or the server is invoking the target. The
    	 // attachment is then added at output time to the message being serialized.
    	 boolean deferAttach = (
    	     (msg == null) ||
    	     (msgContext != currentMsgContext) ||
    	     (msgContext.isServer() && msgContext.isInvokingTarget())
    	 );
    	 
         if (deferAttach) {
           if (log.isDebugEnabled()) {
             log.debug("Adding a deferred attachment for " + mimeType);
           }
           // The attachment is added when this element is output.
    	     deferredMimeType = mimeType;
    	     deferredAttachment = attachment;
           if (log.isDebugEnabled())
             log.debug("Exit: addSwaRefTextNode(mimeType, attachment)");
    	     return this;
         }
         
         if (log.isDebugEnabled()) {
           log.debug("Adding an attachment on the message context for " + mimeType);
         }
		 javax.xml.soap.SOAPElement se = addSwaRefTextNode(mimeType, attachment, msg);
      if (log.isDebugEnabled())
          log.debug("Exit: addSwaRefTextNode(mimeType, attachment)");
		 return se;
	}

	private javax.xml.soap.SOAPElement addSwaRefTextNode(String mimeType, Object attachment, SOAPMessage msg) 
	 throws SOAPException {
		 if (log.isDebugEnabled()) {
             log.debug("Enter: addSwaRefTextNode(mimeType, attachment, msg)");
           log.debug("mimeType=" + mimeType);
         }
		DataHandler dh = AttachmentUtils.dataHandlerForObject(mimeType, attachment);
    
		Attachments attachments = ((Message)msg).getAttachmentsImpl();
		try {
			Part part = attachments.createAttachmentPart(dh);
			// The text node holds the part's content-id reference. getSwaRefAttachment later
			// matches this value against the message's attachments.
			javax.xml.soap.SOAPElement se = addTextNode(part.getContentIdRef());
            if (log.isDebugEnabled())
                log.debug("Exit: addSwaRefTextNode(mimeType, attachment, msg)");
			return se;
		} catch (WebServicesFault wsf) {
			FFDCFilter.processException(wsf, "com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.addSwaRefTextNode", "2994", this);
			throw new SOAPException(wsf.getMessage());
		}
	}
	 
	/**
	 * Is this element a swa:ref attachment reference
	 */
	public boolean isSwaRef()
	 {                         
	   try { 
	     // True exactly when the lookup succeeds; the failure is only reported to FFDC.
	     getSwaRefAttachment(); 
	     return true;
	   }
		 catch (SOAPException se) {
	     FFDCFilter.processException(se, "com.ibm.ws.webservices.engine.xmlsoap.SOAPElement.isSwaRef", "3026", this);
	     return false;
			
		 }
		
	 }

	/**
	 * Get the object value from a swa:Ref attachment
	 */
    public Object getSwaRefAttachment() throws SOAPException
    {
      // A deferred attachment is returned as it was given, before any message is consulted.
      if (deferredAttachment != null) return deferredAttachment;
      
      MessageContext msgContext = soapFactory.getMessageContext();

         if (msgContext != null) {
            final SOAPMessage msg = msgContext.getMessage();
                        return getSwaRefAttachment(msg);
                }
                throw new SOAPException(Messages.getMessage("notSwaRef00"));
    }

	public Object getSwaRefAttachment(SOAPMessage message) throws SOAPException {
                if (deferredAttachment != null) return deferredAttachment;
             
            if (message != null)
            {
              String value = getValue();

              if (value != null) {
                Iterator attachments = message.getAttachments();

                while (attachments.hasNext()) {
                  AttachmentPart attachment = (AttachmentPart) attachments.next();

                  // The element's text is compared with each attachment's content-id reference,
                  // and the first match wins. No match raises SOAPException.
                  if (value.equals(attachment.getContentIdRef())) {
                    return AttachmentUtils.objectForDataHandler(attachment.getDataHandler());
                  }
                }
              }
            }
            throw new SOAPException(Messages.getMessage("notSwaRef00"));

	}

    /*
     * Returns true if this SOAP element is in a SOAP 1.2 context,
     * otherwise false.
     */
    protected boolean isSOAP12()
    {
      // SOAP 1.2 is recognised by the protocol string from the factory's constants.
      return getSOAPFactory().getSOAPConstants().getSOAPProtocol().equals("SOAP 1.2 Protocol");
    }

  private void writeObject(ObjectOutputStream out) throws IOException {
    // altContent is transient and does not travel with the serialized form.
    asSOAPElement(CONTEXT_TAG);

    // Reset the mapping scope optimization before serializing
    enableMappingScopeOptimization(false);
    out.defaultWriteObject();
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
    in.defaultReadObject();
  }

  /**************** SAAJ 1.3 methods Start ***********************/
   /**
    * Returns an iterator over the elements contained by this <code>SOAPElement</code> object.
    * @param qname  qualified name for which this <code>SOAPElement</code> object is searched
    * @return List a list of children elements
    */
   public Iterator getChildElements (QName qname ) {
      if (! Utils._isSAAJ13Enabled() )
          throw new IllegalArgumentException(Messages.getMessage("saaj13Disabled","getChildElements(QName)","javax.xml.soap.SOAPElement"));
      return getChildElements(qname.getNamespaceURI(),qname.getLocalPart());
   } // getChildElements
	
  
  /**
   * Creates a new child element with the given <code>QName</code> and adds it to this <code>SOAPElement</code> object. 
   * @param the <code>QName</code>object that represents the qualified name to be added.
   * @see #getElementQName()
  */
   public javax.xml.soap.SOAPElement addChildElement(QName qname) throws SOAPException {
      if (! Utils._isSAAJ13Enabled() )
          throw new IllegalArgumentException(Messages.getMessage("saaj13Disabled","addChildElement(QName)","javax.xml.soap.SOAPElement"));
      return addChildElement(qname.getLocalPart(), qname.getPrefix(),qname.getNamespaceURI());
   } //addChildElement

   /**                                                 
   * Inserts this parameter as an attribute into this <code>SOAPElement</code> object using a <code>QName</code> object
   * 
   * @return a <code>SOAPElement</code> object with the namespace and value newly added.
   * @param QName for name of new attribute.
   * @param StringType for value of new attribute
   * @see #getAttributeValue(QName)
   * @see #getAllAttributesAsQNames()
   */
  public javax.xml.soap.SOAPElement addAttribute(QName qname, String value) throws SOAPException    {
      if (! Utils._isSAAJ13Enabled() )
		  throw new IllegalArgumentException(Messages.getMessage("saaj13Disabled","addAttribute(QName, value)","javax.xml.soap.SOAPElement"));
      QName encStyle = soapFactory.getSOAPConstants().getEncodingStyleQName();
      // Same routing as the Name form; QName equality compares only namespace and local part.
      if (encStyle.equals(qname)){
         setEncodingStyle(value);
      } else {
         addAttribute(qname.getNamespaceURI(),qname.getPrefix(),qname.getLocalPart(), value);
      }
      return this;
   } //addAttribute
  
   /**
     * Returns the value of the attribute with the given <code>QName</code>.
     * Null if the attribute is absent or empty.
     * @param the <code>QName</code> object from which to get the attribute value.
     * @return the attribute value.
     * @see String getAttributeValue(Name)
     */
  public String getAttributeValue(QName qname) {
      if (! Utils._isSAAJ13Enabled() )
		  throw new IllegalArgumentException(Messages.getMessage("saaj13Disabled","getAttributeValue(QName)","javax.xml.soap.SOAPElement"));
     String value = null;
     String nameSpace = domifyNamespace(qname.getNamespaceURI());
     String localName = qname.getLocalPart();
     if (nameSpace == null){
         value = getAttribute(localName);
     } else {
         value = getAttributeNS(nameSpace, localName);
     }
     // Same empty-to-null rule as getAttributeValue(Name).
     if (value != null) {
          if (value.length() == 0){
                  value = null;
          }
     }
     return value;
    }// getAttributeValue

    /**
   * Creates a <code>QName</code> object from the string <i>localName</i> using the 
   * namespace bound to <code>prefix</code> in this SOAPElement's scope. 
   * @return the <code>QName</code> object these parameters produce.
   * @param a <code>String</code>  <i>localName</i> parameter.
   * @param a <code>String</code> <i>prefix</i> parameter.
   * @see #getElementQName()
   */
  public QName createQName(String localName, String prefix) throws SOAPException {
    if (! Utils._isSAAJ13Enabled() )
	    throw new IllegalArgumentException(Messages.getMessage("saaj13Disabled","creaeQName(String localName, String prefix)","javax.xml.soap.SOAPElement"));
    String namespace = getNamespaceURI(prefix);
    if (namespace == null) {
         throw new SOAPException(Messages.getMessage("exception01","Null namespaceURI"));
    }
    return new QName(namespace,localName,prefix);
  } // createQName

  /**
   * Returns the <code>QName</code> of this <code>SOAPElement</code> object. 
   * @return the <code>QName</code> object for this <code>SOAPElement</code>.
   * @see #getElementName()
   */
  public QName getElementQName() {
    if (! Utils._isSAAJ13Enabled() )
	    throw new IllegalArgumentException(Messages.getMessage("saaj13Disabled","getElementQName()","javax.xml.soap.SOAPElement"));
    String namespace = getNamespaceURI();
    namespace = (namespace == null) ? "" : namespace;
    String prefix = getPrefix();
    prefix = (prefix==null) ? "" : prefix;
    String localName = getLocalName();
    return new QName(namespace,localName,prefix);
  } // getElementQName()
  
  /**
   * Replaces the name of this <code>SOAPElement</code> object with the one 
   * specified.
   * @param the <code>QName</code> object that represents the new name  for this 
   *          <code> SOAPElement </code> element
   * @return returns the <code>SOAPElement</code> just updated   
   *
   * @see #getElementName()
   * @see #getElementQName()
   */
  public javax.xml.soap.SOAPElement setElementQName(QName newQName) throws SOAPException {
    if (! Utils._isSAAJ13Enabled() )
	    throw new IllegalArgumentException(Messages.getMessage("saaj13Disabled","setElementQName(QName)","javax.xml.soap.SOAPElement"));
    // The local part is passed as the qualified name, which yields a null prefix. The QName's own
    // prefix is then applied.
    setQName(newQName.getNamespaceURI(), newQName.getLocalPart());
    setPrefix(newQName.getPrefix());
    return (javax.xml.soap.SOAPElement)this;
  } // setElementQName

  
   /**
   * Detaches the attribute identified by the <code>QName</code> passed in. 
   * @return whether an attribute was detached or not
   * @param the <code>QName</code> object that represents the name of the attribute to detach
   * @see #getAllAttributes()
   * @see #addAttribute(javax.xml.soap.Name, String)
   * @see #getAttributeValue(javax.xml.soap.Name)
   * @see #getAllAttributesAsQNames()
   */
  public boolean removeAttribute(QName qname) {
     String namespace = domifyNamespace(qname.getNamespaceURI());
     String localName = qname.getLocalPart();
     boolean removed = false; 
     if (hasAttributeNS(namespace,localName)){
         removeAttributeNS(namespace, localName);
          removed = true;
     }
     return removed;
  }// removeAttribute

  /**************** SAAJ 1.3 methods End ***********************/
  
  class CEIterator implements Iterator {
      Node parent;
      Node prev;
      boolean first = true;
      // Start: iterator state
      boolean safeRemove = false;
      // End: iterator state
      String methodName; 
    
      CEIterator(Node n, String method) {
        parent = n;
        methodName = method;
        prev = parent;
      }
    
      public boolean hasNext() {
        if( prev == null) return false;
        // Before the first next(), the parent's first child is checked; after that, the sibling of
        // the last returned node.
        if(first) return prev.getFirstChild() != null;
        else return prev.getNextSibling() != null;
      }
    
      public Object next(){
    	    if(!hasNext()){
    	      throw new NoSuchElementException(Messages.getMessage("exception00"));
    	    }
    	    safeRemove = true;
      	if(first) {
    	      prev = prev.getFirstChild();
    	      first = false;
    	    }
      	else
    	      prev = prev.getNextSibling();
        return prev;
      }
    
      // Removes the last returned node and steps back so that
      // the next call continues with the following sibling
      public void remove(){
    	    // remove() is allowed once per next(). It steps back to the previous sibling, or to
    	    // the parent with first reset if the removed node was the first child. For example,
    	    // with children A, B, C: next() returns A, remove() resets to the parent, and the
    	    // following next() returns B.
    	    if(safeRemove && prev != null){
        	safeRemove = false;
        	Node se = prev.getPreviousSibling();
        	parent.removeChild(prev);
        	if(se == null){
        	  first = true;
        	  prev = parent;
        	} else {
        	  prev = se;
        	}
        } else {
          throw new IllegalStateException(Messages.getMessage("unsupportedIteratorRemove", methodName));
        }
      }
    }

}
