/*
 * Wraps a reflective method call as a Callable, so call() invokes the stored Method on the stored
 * target with the stored arguments and returns its result.
 */
package org.allatra.query;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public class CallableThread implements Callable {

    Method toInvoke;
    Object invokeOn;
    Object[] params;

    public CallableThread(Method method, Object obj, Object[] paramList) {
        toInvoke = method;
        invokeOn = obj;
        params = paramList;
    }

    @Override
    public Object call() throws Exception {
        return (toInvoke.invoke(invokeOn, params));
    }
}
