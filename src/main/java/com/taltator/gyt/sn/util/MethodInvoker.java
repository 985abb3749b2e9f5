/*
 * Single shared instance that calls a public method by name, selecting the overload from the
 * arguments' runtime classes.
 */
package com.taltator.gyt.sn.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodInvoker {
	
	private static MethodInvoker instance = new MethodInvoker();
	
	public static MethodInvoker getInstance(){
		return instance;
	}
	
	/**
	 * Each argument must be non-null. Primitives arrive boxed, so only a method whose declared
	 * parameters equal those boxed classes is found; otherwise NoSuchMethodException is thrown.
	 */
	public Object invoke(Object target,String name,Object[] args) throws SecurityException,NoSuchMethodException,IllegalArgumentException,IllegalAccessException,InvocationTargetException{
		Class<?> clazz = target.getClass();
		int count = args.length;
		Class<?>[] parameterTypes = new Class[count];
		int i=0;
		for(Object object: args){
			parameterTypes[i] = object.getClass();
			i++;
		}
		Method method = clazz.getMethod(name, parameterTypes);
		return  method.invoke(target, args);
	}

}
