package org.drarevo.control;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * <p>Invokes method with parameters on object at a later time.</p>
 * <p>Primary purpose is for use in its own thread.</p>
 * 
 */
public class CallableThread implements Callable
{
	Object[] params;
	Method toInvoke;
	Object invokeOn;
	
	/**
	 * <p><code>CallableThread</code> constructor.</p>
	 * 
	 * @param toInvoke Method
	 * @param invokeOn Object
	 * @param params Object[]
	 */
	public CallableThread(Method toInvoke, Object invokeOn, Object[] params)
	{
		this.toInvoke = toInvoke;
		this.invokeOn = invokeOn;
		this.params = params;
	}
	
	/**
	 * <p>Run method.</p>
	 * 
	 * @return Object
	 */
	public Object call() throws Exception
	{
		// Exceptions thrown by the target method arrive wrapped in InvocationTargetException.
		// Primitive arguments must be passed boxed in params.
		return toInvoke.invoke(invokeOn, params); // allow exceptions to be captured
	}
}
