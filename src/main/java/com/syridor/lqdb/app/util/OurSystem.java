/*
 * Routes the app's console output through one method that prints a line to standard output.
 */
package com.syridor.lqdb.app.util;

/**
 * 统一的控制台输出
 * 
 * 
 */
public class OurSystem {
	/**
	 * 输出
	 */
	public static void out(String string) {
		System.out.println(string);
	}
}
