package com.ibm.ws.webservices.engine.transport.http;

import com.ibm.ejs.ras.Tr;
import com.ibm.ejs.ras.TraceComponent;
import com.ibm.ws.ffdc.FFDCFilter;
import com.ibm.ws.webservices.engine.session.SessionContext;
import com.ibm.ws.webservices.engine.utils.JavaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HTTPCookieManager implements SessionContext {
    
    private static final TraceComponent _tc = Tr.register(HTTPCookieManager.class, "WebServices", "com.ibm.ws.webservices.resources.webservicesMessages");

    /**
     * Maps each cookie name to the CookieValueList holding that cookie's data.
     */
    private HashMap chM = null;
    /**
     * Each stored cookie reassigns this field to its list. getCookie and printCookieSet use local
     * variables of the same name instead.
     */
    private CookieValueList cvs = null;
    
    /**
     * Construct an empty HTTPCookieManager
     */
    public HTTPCookieManager () {
        final String METHODNAME = "HTTPCookieManager ctor()";
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, METHODNAME);
        chM = new HashMap();    
        if (_tc.isEntryEnabled())
            Tr.exit(_tc, METHODNAME + " this : " + this);
    }

    /**
     * Construct an HTTPCookieManager and store the contents of "cookies"
     * and "cookies2" in the hashmap
     *
     *
     * @param cookies contents to be stored if non-null
     * @param cookies2 contents to be stored if non-null
     */
    public HTTPCookieManager (String cookies, String cookies2) {
        final String METHODNAME = "HTTPCookieManager ctor()";
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, METHODNAME);
        chM = new HashMap();    
        // No request path is known here, so stored cookies get a null path.
        setCookies(cookies, cookies2);
        if (_tc.isEntryEnabled())
            Tr.exit(_tc, METHODNAME + " this : " + this);
    }


    /**
     * Set/modify cookies based on "cookies" and "cookies2" specified, using
     * the "requestpath" to help
     *
     * @param cookies contents to be stored if non-null
     * @param cookies2 contents to be stored if non-null
     * @param requestpath The path used to determine how to handle cookie if
     *  Cookie doesn't specify what path it should be stored under.
     */
    public void setCookies(String cookies, String cookies2, 
                           String requestpath) {
        final String METHODNAME = "setCookies";
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, METHODNAME + " this : " + this);
        if (_tc.isDebugEnabled()) {
            Tr.debug(_tc, HTTPConstants.HEADER_SET_COOKIE + " : " + cookies + "  " +
                    HTTPConstants.HEADER_SET_COOKIE2 + " : " + cookies2);

            Tr.debug(_tc, "ReqPath = " + requestpath);
        }
        // Set-Cookie is parsed before Set-Cookie2, so when both carry the same name, the
        // Set-Cookie2 values are applied last.
        if (JavaUtils.hasValue(cookies))
            parseCookieAndStore(HTTPConstants.HEADER_SET_COOKIE, requestpath, cookies);
        if (JavaUtils.hasValue(cookies2))
            parseCookieAndStore(HTTPConstants.HEADER_SET_COOKIE2, requestpath, cookies2);
        if (_tc.isDebugEnabled()) {
            Tr.debug(_tc, "Stored cookie LIST "+ printCookieSet());
        }
        if (_tc.isEntryEnabled())
            Tr.exit(_tc,METHODNAME);
    }

    /**
     * Set/modify cookies based on "cookies" and "cookies2" specified
     *
     * @param cookies contents to be stored if non-null
     * @param cookies2 contents to be stored if non-null
     */
    public void setCookies(String cookies, String cookies2) {
        final String METHODNAME = "start deprecated setCookies";
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, METHODNAME + " this : " + this);
        if (_tc.isDebugEnabled()) {
            Tr.debug(_tc, HTTPConstants.HEADER_SET_COOKIE + " : " + cookies +"  " +
                    HTTPConstants.HEADER_SET_COOKIE2 + " : " + cookies2 );
        }
        if (JavaUtils.hasValue(cookies))
            parseCookieAndStore(HTTPConstants.HEADER_SET_COOKIE, null, cookies);
        if (JavaUtils.hasValue(cookies2))
            parseCookieAndStore(HTTPConstants.HEADER_SET_COOKIE2, null, cookies2);
        if (_tc.isDebugEnabled()) {
            Tr.debug(_tc, "Stored cookie LIST "+ printCookieSet());
        }
        if (_tc.isEntryEnabled())
            Tr.exit(_tc,"end deprecated set Cookies");
    }



    /**
     * Get cookies for given input parms
     *
     * @param path The request's path to match Cookies against
     * @param domain HTTP host of the request
     * @param port TCP port to which request is being sent 
     * @param secure whether the request is sent over a secure connection
     * 
     * @return valid cookies for input parameters
     */
    public String getCookie(String path, String domain, int port, boolean secure) {
        final String METHODNAME = "getCookie()";
        if (_tc.isEntryEnabled())
            Tr.entry(_tc, METHODNAME + " this : " + this);
        if (_tc.isDebugEnabled()) {
            Tr.debug(_tc, "Stored cookie LIST "+ printCookieSet());
        }
        StringBuffer token = new StringBuffer();
        // HashMap iteration order is unspecified, so the order of cookies in the result is too.
        Set HostKeys = chM.keySet();
        Iterator It = HostKeys.iterator();
        //this covers cookie version 1.
        token.append("$Version=\"1\";");
        while(It.hasNext()) {
            String HostNow = (String)It.next(); 
            CookieValueList cvs = (CookieValueList)chM.get(HostNow);             
            token.append(cvs.getList(path, domain, port, secure));
        }
        // Drops the last character of the buffer. With no stored cookies the result is
        // $Version="1", which is the version token without its trailing semicolon.
        String result = token.toString().substring(0,token.length()-1);        
        if (_tc.isEntryEnabled())
            Tr.exit(_tc, METHODNAME + " : " + result);
        return result;
    }


    /**
     * Builds a debug listing of each cookie name and its list. It returns an empty string when
     * nothing is stored.
     */
    public String printCookieSet() { 
        StringBuffer sb = new StringBuffer();
        sb.append("");
        Set keys = chM.keySet();
        Iterator It = keys.iterator();
        while(It.hasNext()) {
            String HostNow    = (String)It.next(); 
            CookieValueList cvs = (CookieValueList)chM.get(HostNow); 
            sb.append("{property="+HostNow+" cookieValueList={[");
            sb.append(cvs.printList());
            sb.append(  "]} ");
        }//while
        return sb.toString();
    }

    /**
     * Splits a header on commas that are not inside double quotes or after the day name of an
     * Expires date.
     */
    protected List splitMultipleCookies(String header) {
        List cookies = new ArrayList();
        int Count = 0;
        int start = 0;
        for(int i = 0; i < header.length(); i++) {
            char ch = header.charAt(i);
            if (ch == '"') Count++;
            // Only commas outside double quotes and outside an Expires date split cookies, so
            // a="x,y", b=2 gives two entries.
            // After an unmatched quote, no later comma splits anything.
            if(ch == ',' && Count % 2 == 0 && !isExpiresDayComma(header, start, i)){
                cookies.add(header.substring(start, i));
                start = i + 1;
            }
        }
        // The last segment is always added, so the list is never empty. An empty header gives one
        // empty string, and a trailing comma gives an empty last entry.
        cookies.add(header.substring(start));
        return cookies;
    }

    /**
     * True when the comma at the given index follows the day name of an Expires attribute value.
     */
    private static boolean isExpiresDayComma(String header, int start, int comma) {
        int attrStart = Math.max(start, header.lastIndexOf(';', comma - 1) + 1);
        String attr = header.substring(attrStart, comma).trim();
        if (!attr.regionMatches(true, 0, "expires=", 0, 8)) return false;
        String day = attr.substring(8).trim();
        return day.length() > 0 && day.indexOf(' ') < 0 && day.indexOf('\t') < 0;
    }

    
    private void parseCookieAndStore(String cookieHTTPName, String requestPath, String cookie) {
        boolean debug = _tc.isDebugEnabled();
        final String METHODNAME = "parseCookieAndStore";
        try {
            if (_tc.isEntryEnabled())
                Tr.entry(_tc, METHODNAME + "() this : " + this);
            if (debug) {
                Tr.debug(_tc, "cookieHTTPName= " + cookieHTTPName);
                Tr.debug(_tc, "requestpath= " + requestPath);
                Tr.debug(_tc, "cookie= " + cookie);
            }
            
            // A null header is skipped. The public setters also skip empty headers before calling
            // here.
            if (cookie != null) {
                String aCookie = null;
                if (_tc.isDebugEnabled()) {
                    Tr.debug(_tc, "cookie Received : " + cookie);
                }

                List cookies = splitMultipleCookies(cookie);

                // Iterate through each cookie string
                for (int i = 0; i < cookies.size(); i++) {
                    aCookie = (String) cookies.get(i);
                    if (_tc.isDebugEnabled()) {
                        Tr.debug(_tc, " Cookie " + i + " is: " + aCookie);
                    }

                    //Process PropertyValue
                    String propertyValue     = null;
                    String attributes        = null;
                    String property          = null;
                    String value             = null;

                    // Does it contain an ATTR_TOKEN_SEPARATOR
                    int separator = aCookie.indexOf(HTTPConstants.ATTR_TOKEN_SEPARATOR);
                    // Only the first token separator matters: the text before it is name=value and
                    // everything after it is attributes.
                    if (separator < 0) {
                        propertyValue = aCookie.trim();
                    } else {
                        propertyValue = aCookie.substring(0, separator).trim();
                        // If the separator is the last character, attributes stays null.
                        if (separator + 1 < aCookie.length()) {
                            attributes = aCookie.substring(separator + 1).trim();
                            if (attributes.length() == 0)
                                attributes = null;
                        }
                    }

                    // Does it contain property = value?
                    if (propertyValue != null) {
                        int pvSeparator = propertyValue.indexOf(HTTPConstants.ATTR_VALUE_SEPARATOR);
                        // An entry without a value separator, including an empty one from a stray
                        // comma, stores nothing.
                        if (pvSeparator < 0) {
                            if (_tc.isDebugEnabled()) {
                                Tr.debug(_tc, "  The Cookie's PropertyValue is not correct.  It is missing a " +
                                        HTTPConstants.ATTR_VALUE_SEPARATOR);
                                Tr.debug(_tc, "  The Cookie is ignored. ");
                            }
                        } else {
                            // The split is at the first value separator only, so a=b=c yields
                            // property a and value b=c.
                            property = propertyValue.substring(0, pvSeparator).trim();
                            value = propertyValue.substring(pvSeparator + 1).trim();
                        }
                    } else {
                        // Something is wrong so just ignore this one and move along.
                        if (_tc.isDebugEnabled()) {
                            Tr.debug(_tc, "  The Cookie's PropertyValue is null. The Cookie is ignored. ");
                        }
                    }
                    
                    // Report info
                    if (_tc.isDebugEnabled()) {
                        Tr.debug(_tc, "  The PropertyValue is: " + propertyValue);
                        Tr.debug(_tc, "  The Property is:      " + property);
                        Tr.debug(_tc, "  The Value is:         " + value);
                        Tr.debug(_tc, "  The Attributes are:   " + attributes);
                    }

                    //Store the cookie
                    if (property != null) {

                        // Is the property already in the HashMap?
                        cvs = null;
                        if (chM != null) {
                            Set HostKeys = chM.keySet();
                            Iterator It = HostKeys.iterator();
                            while (It.hasNext()) {
                                String HostNow = (String) It.next();
                                // A compareTo result of 0 means the strings are equal. An existing
                                // list keeps the header name it was first created with, so a
                                // Set-Cookie2 cookie with the same name as an earlier Set-Cookie
                                // one updates that list rather than making a new one.
                                if (property.compareTo(HostNow) == 0) {
                                    //save current CookieValueList for this host for later use
                                    cvs = (CookieValueList) chM.get(HostNow);
                                    if (_tc.isDebugEnabled()) {
                                        Tr.debug(_tc, "   Found an existing CookieValueList with the same name as " + property + " : " + cvs);
                                    }
                                    break;
                                }
                            }
                        }

                        if (cvs == null) {
                            cvs = new CookieValueList(cookieHTTPName);
                            if (_tc.isDebugEnabled()) {
                                Tr.debug(_tc, "   Created a " + cookieHTTPName + " CookieValueList for " + property + " : " + cvs);
                            }
                        }

                        // The name, value and path are set before the attributes are applied to
                        // the same list.
                        cvs.setCookieNameValuePath(property, value, requestPath);
                        cvs.setCookie(attributes);
                        // When an existing list was found, this stores the same object again under
                        // its own name. Otherwise it adds the new list.
                        chM.put(property, cvs);

                        if (_tc.isDebugEnabled())
                            Tr.debug(_tc, "Stored cookie");
                    }
                }

            }


        } catch (Throwable t) {
            // Any failure abandons the rest of this header. Cookies stored before the failure stay
            // in the map.
            FFDCFilter.processException(
                    t, HTTPCookieManager.class.getName() + "." + METHODNAME, "368", this);
            if (_tc.isDebugEnabled()) {
                Tr.debug(_tc, "Exception occurred during " + METHODNAME +
                                      ".  Processing continues without this cookie information. ", t);
            }
        }
        
        if (_tc.isEntryEnabled())
            Tr.exit(_tc, METHODNAME + "()");
        return;
    }
    
    /**
     * Check the system property to see if we should use the new cookie handling.
     * 
     * @return true if the UseNewCookieHandling system property is set to true
     */
    public static boolean newCookieHandling() {
        boolean result = false;
        // The property is read on every call. Boolean.valueOf is true only for "true" in any
        // letter case, so an absent or other value gives false.
        String sysProp = System.getProperty("UseNewCookieHandling");
        if(sysProp != null) {
            result = Boolean.valueOf(sysProp).booleanValue();
            if(_tc.isDebugEnabled()) Tr.debug(_tc, "System property value of UseNewCookieHandling: " + sysProp);
        }
        return result;
    }
    

}
