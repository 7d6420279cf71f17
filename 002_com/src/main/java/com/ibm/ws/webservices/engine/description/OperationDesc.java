package com.ibm.ws.webservices.engine.description;

import com.ibm.ws.webservices.engine.Constants;
import com.ibm.ws.webservices.engine.components.logger.LogFactory;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.handlers.jaxrpc.JAXRPCHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.commons.logging.Log;

/**
 * This is the description of a service operation.  It collects together the
 * name, parameters, parameter types, return type, and fault information as
 * well as any configured metadata.
 */
public class OperationDesc extends BaseDesc
{
	public static String TARGET_NAMESPACE = "targetNamespace";
	public static String INPUT_MESSAGE_QNAME = "inputMessageQName";
	public static String OUTPUT_MESSAGE_QNAME = "outputMessageQName";
	public static String INPUT_NAME = "inputName";
	public static String OUTPUT_NAME = "outputName";
	public static String FAULT_NAME = "faultName";
	public static String INPUT_WSA_ACTION = "inputWSAAction";
	public static String OUTPUT_WSA_ACTION = "outputWSAAction";
	public static String FAULT_WSA_ACTION = "faultWSAAction";
	public static String PORT_TYPE_QNAME = "portTypeQName";
	public static String INPUT_ENCODING_STYLE = "inputEncodingStyle";
	public static String OUTPUT_ENCODING_STYLE = "outputEncodingStyle";
	public static String USING_ADDRESSING_ELEMENT = "usingAddressing";
	public static String SERVICE_QNAME = "ServiceQName";
    public static String WSDL_UNAVAILABLE = "WSDLUnavailable";

    public static String RESPONSE_NAMESPACE = "ResponseNamespace";
    public static String RESPONSE_LOCALPART = "ResponseLocalPart";
    
  protected static Log log =
    LogFactory.getLog (OperationDesc.class.getName());

  private PortDesc parent;

  /** QName of the operation element */
  private QName elementQName;

  /** The name of this operation */
  private String name;

  /** the method object that this operation represents */
  private Method method;

  /** List of ParameterDesc (parameter info) */
  private ArrayList parameters = new ArrayList();

  /** Return information */
  private ParameterDesc returnDesc = null;

  /** List of FaultDesc (fault info) */
  private ArrayList faults = null;

  /** SOAPAction for an operation */
  private String soapAction = null;

  /** number of in parameters for the operation */
  private int numInParams = 0;

  /**
   * Becomes true when a non-IN parameter is added or a return description is created. Only
   * removeParameters resets it.
   */
  private boolean hasOutParams = false;
   
   private Style enumtypeStyle = null;
   
   private Use enumtypeUse = null;

  /** no-arg constructor */
  public OperationDesc()
  {
  }

  /**
   * constructor with info
   */
  public OperationDesc(
    String name,
    ParameterDesc[] parameters,
    QName returnQName)
  {
    this.name = name;
    // Without a return QName no return description is created, so the operation stays one-way
    // unless a parameter is non-IN.
    if (returnQName != null) {
      initReturnDesc();
      this.returnDesc.setQName(returnQName);
      this.returnDesc.setMode(ParameterDesc.OUT);
      this.returnDesc.setIsReturn(true);
    }
    // The parameters array must not be null here, unlike in the other constructor.
    for (int i = 0; i < parameters.length; i++) {
      addParameter(parameters[i]);
      if (parameters[i].getMode() != ParameterDesc.IN)
        hasOutParams = true;
    }
  }

  /**
   * constructor with info
   */
  public OperationDesc(
    String name,
    QName elementQ,
    ParameterDesc[] parameters,
    ParameterDesc returnDesc,
    FaultDesc[] faults,
    String soapAction)
  {
    this.name = name;
    this.elementQName = elementQ;

    // The given return description is used as passed. Its mode and return flag are not set here.
    if (returnDesc != null)
      this.returnDesc = returnDesc;

    if (parameters != null) {
      for (int i = 0; i < parameters.length; i++) {
        addParameter(parameters[i]);
        if (parameters[i].getMode() != ParameterDesc.IN)
          hasOutParams = true;
      }
    }
    if (faults != null) {
      for (int i = 0; i < faults.length; i++) {
        addFault(faults[i]);
      }
    }

    this.soapAction = soapAction;
  }

  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    if (other == this)
      return true;
    if (other.getClass() != this.getClass())
      return false;

    // Equality covers only the name, the return and the parameters in list order. Faults,
    // SOAPAction, element QName, style, use, method and parent are ignored.
    if ((name != null && !name.equals(((OperationDesc) other).name))
      || (name == null && ((OperationDesc) other).name != null))
      return false;
    if ((returnDesc != null
      && !returnDesc.equals(((OperationDesc) other).returnDesc))
      || (returnDesc == null && ((OperationDesc) other).returnDesc != null))
      return false;

    // Assume if both are null, they are equal.
    if ((parameters != null && ((OperationDesc) other).parameters == null)
      || (parameters == null && ((OperationDesc) other).parameters != null))
      return false;

    if (parameters != null) {
      if(parameters.size()
        != ((OperationDesc) other).parameters.size())
        return false;
      for (int i = 0; i < parameters.size(); i++) {
        if ((parameters.get(i) != null
          && !((ParameterDesc) parameters.get(i)).equals(
            ((OperationDesc) other).parameters.get(i)))
          || (parameters.get(i) == null
            && ((OperationDesc) other).parameters.get(i) != null))
          return false;
      }
    }
    return true;
  }

  public int hashCode()
  {
    // Sums the same fields equals compares, so equal operations hash alike. The sum ignores
    // parameter order, which keeps it consistent with the stricter equals.
    int hc = 0;
    if (name != null) {
      hc += name.hashCode();
    }
    if (returnDesc != null) {
      hc += returnDesc.hashCode();
    }

    if (parameters != null) {
      for (int i = 0; i < parameters.size(); i++) {
        if (parameters.get(i) != null)
          hc += ((ParameterDesc) parameters.get(i)).hashCode();
      }
    }
    return hc;
  }

  // Creates the return description on first use.
  private void initReturnDesc()
  {
    if (this.returnDesc == null) {
      this.returnDesc = new ParameterDesc();
      this.returnDesc.setMode(ParameterDesc.OUT);
      this.returnDesc.setIsReturn(true);
      // Creating a return counts as an output, which isOneway relies on.
      this.hasOutParams = true;
    }
  }

  public String getName()
  {
    return name;
  }
  public void setName(String name)
  {
    this.name = name;
  }

  /** Get the QName of the return value */
  public QName getReturnQName()
  {
    return (returnDesc == null) ? null : returnDesc.getQName();
  }

  /** Set the QName of the return value. */
  public void setReturnQName(QName returnQName)
  {
    // A null QName is ignored rather than clearing the return. Use removeReturn to drop it.
    if (returnQName != null) {
      initReturnDesc();
      this.returnDesc.setQName(returnQName);
    }
  }

  /** Get the QName of the return type */
  public QName getReturnType()
  {
    return (returnDesc == null) ? null : returnDesc.getTypeQName();
  }

  /** Set the QName of the return type */
  public void setReturnType(QName returnType)
  {
    if (log.isDebugEnabled())
      log.debug("@" + Integer.toHexString(hashCode()) +
              "setReturnType(" + returnType + ")");
    if (returnType != null) {
      initReturnDesc();
      this.returnDesc.setTypeQName(returnType);
    }
  }

  /** Get the return's Java class */
  public Class getReturnClass()
  {
    return (returnDesc == null) ? null : returnDesc.getJavaType();
  }

  /** Set the return type by its JAVA type */
  public void setReturnClass(Class returnClass)
  {
    if (returnClass != null) {
      initReturnDesc();
      this.returnDesc.setJavaType(returnClass);
      // The same class is used as both the Java type and the signature type.
      this.returnDesc.setJavaSigType(returnClass);
    }
  }

  public void removeReturn()
  {
    returnDesc = null;
  }

  public void removeParameters()
  {
    // A new list is assigned, so lists returned earlier by getParameters keep the old entries.
    // numInParams restarts so the next added IN parameter gets order 0.
    parameters = new ArrayList();
    numInParams = 0;
    hasOutParams = false;
  }

  public void removeFaults()
  {
    faults = null;
  }

  public QName getElementQName()
  {
    return elementQName;
  }
  public void setElementQName(QName elementQ)
  {
    this.elementQName = elementQ;
  }

  public PortDesc getParent()
  {
    return parent;
  }
  public void setParent(PortDesc parent)
  {
    this.parent = parent;
  }

  public String getSoapAction()
  {
    return soapAction;
  }
  public void setSoapAction(String soapAction)
  {
    this.soapAction = soapAction;
  }

  /** set the style */
  public void setStyle(Style styleInput)
  {
    if (log.isDebugEnabled())
      log.debug("OperationDesc.setStyle()" + styleInput.toString());

    this.enumtypeStyle = styleInput;
  }
  
  public void setStyle(com.ibm.ws.webservices.engine.enum_.Style styleInput)
  {
    if (styleInput != null) {
      // Converted by name through Style.getStyle. A null argument leaves the current style
      // unchanged.
      enumtypeStyle = Style.getStyle(styleInput.toString());
    }
  }
  
  public Style getStyle()
  {
  	// An unset style reads as Style.DEFAULT, so callers never see null.
  	if (enumtypeStyle == null)
  	{
  		return Style.DEFAULT;
  	}
    return enumtypeStyle;
  }

  /** set the use (either Encoded or Literal) */
  public void setUse(Use useInput)
  {
    if (log.isDebugEnabled())
      log.debug("OperationDesc.setUse()  "+ useInput.toString());

    this.enumtypeUse = useInput;
  }
  
  public void setUse(com.ibm.ws.webservices.engine.enum_.Use useInput)
  {
    if (useInput != null) {
      // Converted by name through Use.getUse. A null argument leaves the current use unchanged.
      enumtypeUse = Use.getUse(useInput.toString());
    }
  }

  
  public Use getUse()
  {
  	// An unset use reads as Use.DEFAULT, so callers never see null.
  	if (enumtypeUse == null)
  	{
  		return Use.DEFAULT;
  	}
    return enumtypeUse;
  }

  /** Add a ParameterDesc instance to our list */
  public void addParameter(ParameterDesc param)
  {
    parameters.add(param);
    if (param.getMode() != ParameterDesc.IN)
      hasOutParams = true;
    if (param.getMode() == ParameterDesc.IN
      || param.getMode() == ParameterDesc.INOUT) {
      // Only IN and INOUT parameters get an order, numbered from 0 in the order they are added,
      // and numInParams counts them. For the modes IN, OUT, INOUT the orders are 0, none, 1, and
      // numInParams ends at 2.
      param.setOrder(numInParams++);
    }
    if (log.isDebugEnabled()) {
      log.debug(
        "added parameter >"
          + param
          + "<"
          + "total parameters:"
          + getNumParams());
    }
  }

  /** Return the parameter at location <code>paramNo</code> */
  public ParameterDesc getParameter(int paramNo)
  {
    // An index past the end gives null, but a negative index throws.
    if (parameters.size() <= paramNo)
      return null;

    return (ParameterDesc) parameters.get(paramNo);
  }

  /** Return an ArrayList of all parameters */
  public ArrayList getParameters()
  {
    // This is the live list. Adding to it directly skips the order numbering and the numInParams
    // and hasOutParams bookkeeping in addParameter.
    return parameters;
  }

  /** Return the number of IN and INOUT parameters */
  public int getNumInParams()
  {
    return numInParams;
  }

  public int getNumParams()
  {
    return parameters.size();
  }

  public int getNumInParams(boolean forBody)
  {
    int num = 0;
    for (int i = 0; i < parameters.size(); i++) {
      ParameterDesc param = (ParameterDesc) parameters.get(i);
      // Body counts non-OUT parameters that are neither in a header nor MIME. Header counts
      // non-OUT parameters in a header. A MIME parameter outside a header is counted by neither.
      if (param.getMode() != ParameterDesc.OUT
        && ((forBody && !param.isInHeader() && !param.isMIMEType()) || (!forBody && param.isInHeader())))
        num++;
    }
    return num;
  }

  public int getNumOutParams(boolean forBody)
  {
    int num = 0;
    for (int i = 0; i < parameters.size(); i++) {
      ParameterDesc param = (ParameterDesc) parameters.get(i);
      // MIME parameters are not excluded here, and the return value is never counted.
      if (param.getMode() != ParameterDesc.IN
        && ((forBody && !param.isOutHeader()) || (!forBody && param.isOutHeader())))
        num++;
    }
    return num;
  }

  /** Set the method object for this operation desc */
  public void setMethod(Method method)
  {
    this.method = method;
  }

  /** Return the <code>method</code> implementing this operation */
  public Method getMethod()
  {
    return method;
  }

  /** Whether the return value goes into a header rather than the body.
   * false if there is no return value
   */
  public boolean isReturnHeader()
  {
    return (returnDesc == null) ? false : returnDesc.isOutHeader();
  }

  public void setReturnHeader(boolean value)
  {
    // The return description is created even when value is false, so calling this makes the
    // operation no longer one-way.
    initReturnDesc();
    returnDesc.setOutHeader(value);
  }

  /** Return's the ParameterDesc with the given QName, falling back to the
   * 'any' parameter, or null if there is none.
   */
  public ParameterDesc getParamByQName(QName qname)
  {
    // Every parameter must have a non-null QName, or the equals call throws. Exact matches of any
    // mode win, then the input 'any' parameter, then the output 'any' one.
    ParameterDesc paramDesc = null;
    for (int i = 0; i < parameters.size(); i++) {
      ParameterDesc param = (ParameterDesc) parameters.get(i);
      if (param.getQName().equals(qname)) {
        paramDesc = param;
        break;
      }
    }
    if (paramDesc == null)
      paramDesc = getInputAnyParam();
    if (paramDesc == null)
      paramDesc = getOutputAnyParam();
    return paramDesc;
  }

  /** only return Input parameters */
  public ParameterDesc getInputParamByQName(QName qname)
  {
    for (int i = 0; i < parameters.size(); i++) {
      ParameterDesc param = (ParameterDesc) parameters.get(i);
      if (param.getMode() != ParameterDesc.OUT
        && param.getQName().equals(qname))
        return param;
    }
    return getInputAnyParam();
  }

  public ParameterDesc getInputParamByQName(QName qname,
		  boolean tolerateIncorrectNamespace)
  {
	  // getInputParamByQName already falls back to the input 'any' parameter. If one exists, the
	  // local-part search below never runs.
	  ParameterDesc pd = getInputParamByQName(qname);
	  if (pd == null && tolerateIncorrectNamespace)
	  {
		  // If we tolerate namespace mismatches, search parameters within
		  // this operation by local part only.
  		if (log.isDebugEnabled()) {
  			log.debug("Input QName is " + qname);
  			log.debug("Search for match parameter within " + this);
  		}


      for (int i = 0; pd == null && i < parameters.size(); i++) {
        ParameterDesc param = (ParameterDesc) parameters.get(i);
        if (param.getMode() != ParameterDesc.OUT
          && param.getQName().getLocalPart().equals(qname.getLocalPart()))
          pd = param;
      }
	  }
	  return pd;
  }

  /** only return Output parameters */
  public ParameterDesc getOutputParamByQName(QName qname)
  {
    for (int i = 0; i < parameters.size(); i++) {
      ParameterDesc param = (ParameterDesc) parameters.get(i);
      if (param.getMode() != ParameterDesc.IN
        && param.getQName().equals(qname))
        return param;
    }

    // If we haven't find one till here, then try to return the 
    // param for <xsd:any>
    ParameterDesc paramD = this.getOutputAnyParam();
    if (paramD != null) {
      return paramD;
    }
    // We have not find a match in the parameters list, so let's try at
    // the return parameter.  
    if (returnDesc != null) {

      // If the return has no QName, answer a copy of it carrying the
      // requested QName.
      if (returnDesc.getQName() == null) {
        // An unnamed return matches every requested QName. The requested name is set on the new
        // object, so returnDesc keeps its null QName.
        paramD = new ParameterDesc(returnDesc);
        paramD.setQName(qname);
      } else
        // If the return is the right QName, then return the return itself.
        if (returnDesc.getQName().equals(qname))
          paramD = returnDesc;
    }
    return paramD;
  }

  public ParameterDesc getOutputParamByQName(QName qname,
		  boolean tolerateIncorrectNamespace)
  {
	  // The local-part search runs only when the strict lookup found nothing, including no output
	  // 'any' parameter and no usable return. When it does run, qname must not be null.
	  ParameterDesc pd = getOutputParamByQName(qname);
	  if (pd == null && tolerateIncorrectNamespace)
	  {
		  // If we tolerate namespace mismatches, search parameters within
		  // this operation
  		if (log.isDebugEnabled()) {
  			log.debug("Input QName is " + qname);
  			log.debug("Search for match parameter within " + this);
  		}
      for (int i = 0; pd == null && i < parameters.size(); i++) {
        ParameterDesc param = (ParameterDesc) parameters.get(i);
        if (param.getMode() != ParameterDesc.IN
          && param.getQName().getLocalPart().equals(qname.getLocalPart()))
          pd = param;
      }
      if (pd == null && returnDesc != null &&
    		  returnDesc.getQName() != null &&
    		  returnDesc.getQName().getLocalPart().equals(qname.getLocalPart()))
      {
    	  pd = returnDesc;
      }
	  }
	  return pd;
  }

  /** Return the parameters with mode <code>ParameterDesc.OUT</code>
   */
  public ArrayList getOutParams()
  {
    ArrayList result = new ArrayList();
    Iterator i = parameters.iterator();
    while (i.hasNext()) {
      ParameterDesc desc = (ParameterDesc) i.next();
      // Only pure OUT parameters. INOUT parameters and the return are left out.
      if (desc.getMode() == ParameterDesc.OUT) {
        result.add(desc);
      }
    }
    return result;
  }

  /** Return the first input 'any' parameter.  The parameter may have either a name
   * of Constants.XSD_ANY (which is <xsd:any/>) or a type QName of Constants.XSD_ANY
   * which is <xsd:element type="xsd:any"/>. Returns null if there is none.
   */
  public final ParameterDesc getInputAnyParam()
  {
    ParameterDesc param;
    for (int i = 0; i < parameters.size(); i++) {
      param = (ParameterDesc) parameters.get(i);
      // INOUT parameters count as input here. The first match in list order wins.
      if (param.getMode() != ParameterDesc.OUT) {
        if (Constants.equals(param.getQName(), Constants.XSD_ANY)
          || Constants.equals(param.getTypeQName(), Constants.XSD_ANY))
          return param;
      }
    }
    return null;
  }

  /** Return the first output 'any' parameter, or the return value if it is
   * one.  The parameter may have either a name of Constants.XSD_ANY (which is
   * <xsd:any/>) or a type QName of Constants.XSD_ANY which is
   * <xsd:element type="xsd:any"/>. Returns null if there is none.
   */
  public final ParameterDesc getOutputAnyParam()
  {
    ParameterDesc param;
    for (int i = 0; i < parameters.size(); i++) {
      param = (ParameterDesc) parameters.get(i);
      // search the OUT and INOUT parameters
      if (param.getMode() != ParameterDesc.IN) {
        if (Constants.equals(param.getQName(), Constants.XSD_ANY)
          || Constants.equals(param.getTypeQName(), Constants.XSD_ANY))
          return param;
      }
    }
    // If not found yet, check if the return is this
    if (returnDesc != null) {
      if (Constants.equals(returnDesc.getQName(), Constants.XSD_ANY)
        || Constants.equals(returnDesc.getTypeQName(), Constants.XSD_ANY))
        return this.returnDesc;
    }
    return null;
  }

  /** Add a FaultDesc instance to our list */
  public void addFault(FaultDesc fault)
  {
    if (faults == null)
      faults = new ArrayList();
    faults.add(fault);
  }

  /** Return an ArrayList of the faults
   */
  public ArrayList getFaults()
  {
    // The result is null rather than empty until a fault is added, and again after removeFaults.
    return faults;
  }

  /** Return the FaultDesc instance that handles a particular exception class.
   * If not present, may return null
   */
  public FaultDesc getFaultByClass(Class cls)
  {
    if (faults == null || cls == null)
      return null;
    // Walks up the superclass chain but stops before any java. or javax. class. A fault registered
    // for such a class matches only when cls is exactly that class. For MyEx extends BaseEx
    // extends java.lang.Exception, only MyEx and BaseEx are checked.
    do {
      Iterator i = faults.iterator();
      while (i.hasNext()) {
        FaultDesc desc = (FaultDesc) i.next();
        // Matching is by class name, not Class identity.
        if (cls.getName().equals(desc.getClassName())) {
          return desc;
        }
      }
      cls = cls.getSuperclass();
      if (cls != null
        && (cls.getName().startsWith("java.")
          || cls.getName().startsWith("javax."))) {
        cls = null; // bail early
      }
    } while (cls != null);
    return null;
  }
  /** Return the FaultDesc instance that has the given faultCode
   * If not present, return null
   */
  public FaultDesc getFaultByFaultCode(QName faultCode)
  {
    // The first fault with an equal fault code wins.
    if (faults == null || faultCode == null)
      return null;
    if (faults != null) {
      Iterator i = faults.iterator();
      while (i.hasNext()) {
        FaultDesc desc = (FaultDesc) i.next();
        if (faultCode.equals(desc.getFaultCode())) {
          return desc;
        }
      }
    }
    return null;
  }

  /** Return the return parameter description instance for this operation. */
  public ParameterDesc getReturnParamDesc()
  {
    return returnDesc;
  }

  public java.util.Set getHeaderParamQNames()
  {
    Set opHeaderParams = new JAXRPCHandler.QNameSet();
    for (int i = 0; i < getNumParams(); i++) {
      ParameterDesc param = getParameter(i);
      // Only input-header parameters are collected. Output-header parameters and the return are
      // not.
      if (param.isInHeader()) {
        opHeaderParams.add(param.getQName());
      }
    }
    return opHeaderParams;
  }

  public boolean isOneway()
  {
    // A return created by any return setter, or any non-IN parameter, makes the operation two-way.
    // removeParameters clears hasOutParams but leaves the return in place.
    return returnDesc == null && !hasOutParams;
  }

  public String toString()
  {
    return toString("");
  }

  public String toString(String indent)
  {
    String text = "";
    text += indent + "name:        " + getName() + "\n";
    text += indent + "returnQName: " + getReturnQName() + "\n";
    text += indent + "returnType:  " + getReturnType() + "\n";
    text += indent + "returnClass: " + getReturnClass() + "\n";
    text += indent + "elementQName:" + getElementQName() + "\n";
    text += indent + "soapAction:  " + getSoapAction() + "\n";
    text += indent + "style:       " + getStyle().getName() + "\n";
    text += indent + "use:         " + getUse().getName() + "\n";
    text += indent + "numInParams: " + getNumInParams() + "\n";
    text += indent + "properties: \n";
    text += toStringConfigurable(indent+" ");
    text += indent + "method:" + getMethod() + "\n";
    for (int i = 0; i < parameters.size(); i++) {
      text += indent + " ParameterDesc[" + i + "]:\n";
      // Each parameter is rendered with a fixed extra indent after the caller's own.
      text +=
        indent + ((ParameterDesc) parameters.get(i)).toString("  ") + "\n";
    }
    if (faults != null) {
      for (int i = 0; i < faults.size(); i++) {
        text += indent + " FaultDesc[" + i + "]:\n";
        text += indent + ((FaultDesc) faults.get(i)).toString("  ") + "\n";
      }
    }
    return text;
  }
}
