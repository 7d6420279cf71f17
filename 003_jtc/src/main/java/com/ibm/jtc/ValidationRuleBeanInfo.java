/*
 * Describes ValidationRule to JavaBeans introspection: getMethodDescriptors exposes eleven of its
 * public methods, getPropertyDescriptors exposes one locale property, no event sets are declared,
 * and getAdditionalBeanInfo adds the superclass's BeanInfo. Each descriptor builder first looks up
 * its Method on getBeanClass by exact parameter types. If that fails, it falls back to findMethod,
 * which searches by name and parameter count, and then attaches parameter display names. Every
 * failure goes to handleException, which does nothing, so a builder returns a plainer descriptor
 * or null instead of throwing. The builders share no state and can be called in any order.
 */
package com.ibm.jtc;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * BeanInfo for the ValidationRule.
 *
 */
public class ValidationRuleBeanInfo extends SimpleBeanInfo {

    /**
     * Builds the descriptor for addRuleList(String, ValidationRule[]); getMethodDescriptors calls
     * it first, and each method builder below follows the same three-stage pattern.
     */
    public MethodDescriptor addRuleList_javalangString_comibmjtcValidationRule__MethodDescriptor() {
        // Stays null unless one of the descriptor constructions below succeeds.
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {String.class,ValidationRule[].class};
                // Exact lookup by parameter types; if the signature no longer matches, getMethod
                // throws and control drops to the name-and-count search.
                method = getBeanClass().getMethod("addRuleList",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                // Only one addRuleList takes two parameters, so the fallback reaches the same
                // method; if nothing matches, method stays null and the descriptor constructors
                // below fail, so the outer catch leaves the result null.
                method = findMethod(getBeanClass(),"addRuleList",2);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                // setName gives positional names arg1 and arg2, while setDisplayName carries the
                // readable names, here key and rules.
                paramDescriptor0.setName("arg1");
                paramDescriptor0.setDisplayName("key");
                ParameterDescriptor paramDescriptor1 = new ParameterDescriptor();
                paramDescriptor1.setName("arg2");
                paramDescriptor1.setDisplayName("rules");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0,paramDescriptor1};
                // The parameter descriptors are attached in the same order as the method's
                // parameters.
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                // Used when parameter metadata cannot be attached: a descriptor carrying only the
                // method, with no parameter names.
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            // methodDescriptor stays null here, and that null becomes an element of the
            // getMethodDescriptors array.
            handleException(t);
        }

	        return methodDescriptor;
    }
    /**
     * Descriptor for applyEdits(ValidationRule[], String), the overload that calls edit on each
     * rule of a given array.
     */
    public MethodDescriptor applyEdits_comibmjtcValidationRule___javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {ValidationRule[].class,String.class};
                method = getBeanClass().getMethod("applyEdits",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                // Three applyEdits overloads take two parameters, so this fallback returns
                // whichever one getMethods lists first, and the platform does not fix that order.
                method = findMethod(getBeanClass(),"applyEdits",2);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                paramDescriptor0.setName("arg1");
                paramDescriptor0.setDisplayName("rules");
                ParameterDescriptor paramDescriptor1 = new ParameterDescriptor();
                paramDescriptor1.setName("arg2");
                // input labels the value string that the overload passes through each rule in
                // turn.
                paramDescriptor1.setDisplayName("input");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0,paramDescriptor1};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

	        return methodDescriptor;
    }
    /**
     * Descriptor for applyEdits(String[], String), the overload that creates each rule from a
     * class name before editing.
     */
    public MethodDescriptor applyEdits_javalangString___javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {String[].class,String.class};
                method = getBeanClass().getMethod("applyEdits",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(),"applyEdits",2);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                paramDescriptor0.setName("arg1");
                // classNames labels the array of rule class names, each trimmed before it is
                // instantiated.
                paramDescriptor0.setDisplayName("classNames");
                ParameterDescriptor paramDescriptor1 = new ParameterDescriptor();
                paramDescriptor1.setName("arg2");
                paramDescriptor1.setDisplayName("input");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0,paramDescriptor1};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

	        return methodDescriptor;
    }
    /**
     * Descriptor for applyEdits(String, String), where the first string is the key of a list
     * stored by addRuleList.
     */
    public MethodDescriptor applyEdits_javalangString_javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {String.class,String.class};
                method = getBeanClass().getMethod("applyEdits",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(),"applyEdits",2);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                paramDescriptor0.setName("arg1");
                paramDescriptor0.setDisplayName("rulesName");
                ParameterDescriptor paramDescriptor1 = new ParameterDescriptor();
                paramDescriptor1.setName("arg2");
                paramDescriptor1.setDisplayName("input");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0,paramDescriptor1};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

	        return methodDescriptor;
    }
    /**
     * Descriptor for applyNormalize(ValidationRule[], String); the lookups mirror the applyEdits
     * builders, with normalize in place of edit.
     */
    public MethodDescriptor applyNormalize_comibmjtcValidationRule___javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {ValidationRule[].class,String.class};
                method = getBeanClass().getMethod("applyNormalize",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                // As with applyEdits, three two-parameter overloads share this name, so the
                // count-based fallback cannot tell them apart.
                method = findMethod(getBeanClass(),"applyNormalize",2);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                paramDescriptor0.setName("arg1");
                paramDescriptor0.setDisplayName("rules");
                ParameterDescriptor paramDescriptor1 = new ParameterDescriptor();
                paramDescriptor1.setName("arg2");
                paramDescriptor1.setDisplayName("input");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0,paramDescriptor1};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

	        return methodDescriptor;
    }
    /**
     * Descriptor for applyNormalize(String[], String), which instantiates each named rule class
     * and normalizes with it.
     */
    public MethodDescriptor applyNormalize_javalangString___javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {String[].class,String.class};
                method = getBeanClass().getMethod("applyNormalize",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(),"applyNormalize",2);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                paramDescriptor0.setName("arg1");
                paramDescriptor0.setDisplayName("classNames");
                ParameterDescriptor paramDescriptor1 = new ParameterDescriptor();
                paramDescriptor1.setName("arg2");
                paramDescriptor1.setDisplayName("input");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0,paramDescriptor1};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

	        return methodDescriptor;
    }
    /**
     * Descriptor for applyNormalize(String, String), whose first argument keys a registered rule
     * list.
     */
    public MethodDescriptor applyNormalize_javalangString_javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {String.class,String.class};
                method = getBeanClass().getMethod("applyNormalize",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(),"applyNormalize",2);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                paramDescriptor0.setName("arg1");
                paramDescriptor0.setDisplayName("rulesName");
                ParameterDescriptor paramDescriptor1 = new ParameterDescriptor();
                paramDescriptor1.setName("arg2");
                paramDescriptor1.setDisplayName("input");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0,paramDescriptor1};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

	        return methodDescriptor;
    }
    /**
     * Descriptor for the abstract edit(String); getMethod still finds it because public abstract
     * methods are reflected like any other.
     */
    public MethodDescriptor edit_javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {String.class};
                method = getBeanClass().getMethod("edit",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                // edit and normalize both take one parameter, so the name check in findMethod is
                // what keeps this fallback from returning normalize.
                method = findMethod(getBeanClass(),"edit",1);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                paramDescriptor0.setName("arg1");
                paramDescriptor0.setDisplayName("input");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

	        return methodDescriptor;
    }
    /**
     * Scans the public methods, inherited ones included, and returns the first whose parameter
     * count equals args and whose name equals methodName, or null when none matches or getMethods
     * fails. Example: findMethod(ValidationRule.class, "edit", 1) skips normalize because its name
     * differs and skips any edit with another count. Parameter and return types are never
     * compared.
     */
    public static Method findMethod(Class clz, String methodName, int args) {
        Method methodList[] = null;
        try {
            // getMethods includes methods inherited from Object, so those names also become
            // candidates.
            methodList = clz.getMethods();
        }
        catch (Throwable t) {
            return null;
        }
        for (int i=0; i<methodList.length; i++) {
            Method method = methodList[i];
            Class params[] = method.getParameterTypes();
            // Check the number of parameters.
            if (params.length != args)
                continue;
            // Check the method name.
            if ( !method.getName().equals(methodName) )
                continue;
            return method;
        }
        return null;
    }
    /**
     * Returns the BeanInfo of ValidationRule's superclass as a one-element array so introspection
     * can merge inherited features; ValidationRule declares no superclass, so that is Object.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superClass = null;
        BeanInfo superBeanInfo = null;

        try {
            // If getBeanDescriptor returned null, this dereference throws and the method returns
            // null.
            superClass =
            getBeanDescriptor().getBeanClass().getSuperclass();
        }
        catch (Throwable t) {
            return null;
        }

        try {
            // An IntrospectionException is ignored and leaves superBeanInfo null, so the method
            // returns null, meaning no additional BeanInfo.
            superBeanInfo = Introspector.getBeanInfo(superClass);
        }
        catch (IntrospectionException e) {
        }
        if (superBeanInfo!=null) {
            BeanInfo[] result = {
                superBeanInfo
                };
            return result;
        }
        return null;
    }
    /**
     * The one class every lookup in this BeanInfo resolves methods against.
     */
    public static Class getBeanClass() {
        return com.ibm.jtc.ValidationRule.class;
    }
    /**
     * Holds the fully qualified name of the class getBeanClass returns; the two must agree.
     */
    public static String getBeanClassName() {
        return "com.ibm.jtc.ValidationRule";
    }
    /**
     * Wraps the bean class with no customizer class; on failure it returns null, which
     * getAdditionalBeanInfo then turns into its own null result.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor beanDescriptor = null;
        try {
            beanDescriptor = new BeanDescriptor(getBeanClass());
        }
        catch (Throwable e) {
        }

        return beanDescriptor;

    }
    /**
     * An empty array states that the bean has no event sets, whereas a null return would let the
     * Introspector find them by reflection.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            EventSetDescriptor getEventSet[] = {
            };

            return getEventSet;
        } catch (Throwable t) {
            handleException(t);
        }

        return null;
    }
    /**
     * Lists the eleven method descriptors in a fixed order; since an array is returned,
     * introspection uses these instead of reflecting every public method. An element is null
     * wherever its builder failed.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            MethodDescriptor methods[] = {
            addRuleList_javalangString_comibmjtcValidationRule__MethodDescriptor(),
            applyEdits_comibmjtcValidationRule___javalangStringMethodDescriptor(),
            applyEdits_javalangString___javalangStringMethodDescriptor(),
            applyEdits_javalangString_javalangStringMethodDescriptor(),
            applyNormalize_comibmjtcValidationRule___javalangStringMethodDescriptor(),
            applyNormalize_javalangString___javalangStringMethodDescriptor(),
            applyNormalize_javalangString_javalangStringMethodDescriptor(),
            edit_javalangStringMethodDescriptor(),
            getRuleListNamesMethodDescriptor(),
            normalize_javalangStringMethodDescriptor(),
            removeRuleList_javalangStringMethodDescriptor(),
            };

            return methods;
        } catch (Throwable t) {
            handleException(t);
        }

        return null;

    }
    /**
     * Exposes only the locale property; if localePropertyDescriptor returns null, the array holds
     * a null element.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor properties[] = {
            localePropertyDescriptor(),
            };

            return properties;
        }
        catch (Throwable t) {
            handleException(t);
        }
        return null;
    }
    /**
     * Descriptor for getRuleListNames(), which takes no parameters, so an empty
     * ParameterDescriptor array is attached.
     */
    public MethodDescriptor getRuleListNamesMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {};
                // The empty Class array selects the zero-argument method.
                method = getBeanClass().getMethod("getRuleListNames",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(),"getRuleListNames",0);
            }
            try {
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

        return methodDescriptor;
    }
    /**
     * The body is empty, so every caught Throwable is discarded and failures show up only as null
     * or reduced descriptors.
     */
    private void handleException(Throwable t) {
    }
    /**
     * Builds the locale property from getLocale and setLocale on the bean class, then sets its
     * display name, description and preferred attribute.
     */
    public PropertyDescriptor localePropertyDescriptor() {
        PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                Method getter = null;
                try {
                    Class[] methodArgs = 
                    new Class[] {};
                    getter = getBeanClass().getMethod("getLocale",methodArgs);
                } catch (Throwable t) {
                    handleException(t);
                    getter = findMethod(getBeanClass(),"getLocale",0);
                }
                Method setter = null;
                try {
                    Class[] methodArgs = 
                    new Class[] {Locale.class};
                    setter = getBeanClass().getMethod("setLocale",methodArgs);
                } catch (Throwable t) {
                    handleException(t);
                    setter = findMethod(getBeanClass(),"setLocale",1);
                }
                // The constructor throws IntrospectionException when the getter and setter types
                // disagree, which sends control to the fallback below.
                propertyDescriptor = new PropertyDescriptor("locale",getter,setter);
            } catch (Throwable t) {
                handleException(t);
                // The fallback lets PropertyDescriptor find the conventional get or is and set
                // accessors for locale by name on the bean class.
                propertyDescriptor = new PropertyDescriptor("locale",getBeanClass());
            }
            // If both constructions failed, propertyDescriptor is null here and this call throws,
            // so the outer catch makes the method return null.
            propertyDescriptor.setDisplayName("Locale");
            propertyDescriptor.setShortDescription("Locale to use on edit/normalize");
            // Stores "preferred" as a named attribute through setValue, which tools read back with
            // getValue.
            propertyDescriptor.setValue("preferred",new Boolean(true));
        } catch (Throwable t) {
            handleException(t);
        }
        return propertyDescriptor;
    }
    /**
     * Descriptor for the abstract normalize(String), built the same way as the edit descriptor.
     */
    public MethodDescriptor normalize_javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {String.class};
                method = getBeanClass().getMethod("normalize",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(),"normalize",1);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                paramDescriptor0.setName("arg1");
                paramDescriptor0.setDisplayName("input");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

	        return methodDescriptor;
    }
    /**
     * Descriptor for removeRuleList(String); its key parameter names the list that addRuleList
     * stored.
     */
    public MethodDescriptor removeRuleList_javalangStringMethodDescriptor() {
        MethodDescriptor methodDescriptor = null;

        try {
            Method method = null;
            try {
                Class[] methodArgs = 
                new Class[] {String.class};
                method = getBeanClass().getMethod("removeRuleList",methodArgs);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(),"removeRuleList",1);
            }
            try {
                ParameterDescriptor paramDescriptor0 = new ParameterDescriptor();
                // key matches the display name used for addRuleList's first parameter.
                paramDescriptor0.setName("arg1");
                paramDescriptor0.setDisplayName("key");
                ParameterDescriptor paramDescriptors[] = new ParameterDescriptor[] {paramDescriptor0};
                methodDescriptor = new MethodDescriptor(method,paramDescriptors);
            } catch (Throwable t) {
                handleException(t);
                methodDescriptor = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }

	        return methodDescriptor;
    }
}
