package org.drarevo.filter;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**CallableThread helps to invoke a method asynchronously and is the reason why it implements the Callable interface*/
public class CallableThread implements Callable {
	/** Method object which should be called */
	Method toInvoke;
	/** Normally object on which the method is called*/
	Object invokeOn;
	/** array of objects which represent the parameters which are passed to the method */
	Object[] params;
	
	public CallableThread(Method toInvoke,Object invokeOn,Object[] params) {
		this.toInvoke=toInvoke;
		this.invokeOn=invokeOn;
		this.params=params;
	}	
	//Used to invoke the method on a object
	public Object call() throws Exception {
		// Exceptions from the target method come back wrapped in InvocationTargetException. For a
		// static method, invokeOn is ignored.
		return toInvoke.invoke(invokeOn,params);
	}
}
