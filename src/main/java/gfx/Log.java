/*
 * Prints to standard output and standard error. The level, payment, purchase and event methods do
 * nothing. Only the varargs print checks debugTrace, and Java picks a fixed-argument overload such
 * as print(String) before it, so those calls print whatever debugTrace is.
 */
package gfx;

public class Log {
	public static boolean debugTrace = true;
	public void print() {
		System.out.println();
	}

	public void print(String string) {
		System.out.println(string);
	}

	public void print(String string, int num) {
		System.out.println(string + " " + num);
	}
	
	public void print(String string, float num) {
		System.out.println(string + " " + num);
	}
	
	public void print(String string, Object a, Object b) {
		// Calls toString on both values, so a null argument throws.
		System.out.println(string + " " + a.toString() + " " + b.toString());
	}
	
	public void print(String string, String string2) {
		System.out.println(string + " " + string2);
	}
	
	public void startLevel(int level) {
	}
	
	public void failLevel(int level) {
		
	}
	
	public void finishLevel(int level) {
		
	}
	
	public void pay(double money, double coin, int source) {
		
	}
	
	public void buy(String item, int number, double price) {
		
	}
	
	public void event(String evt) {
		
	}
	
	public void exception(Throwable e) {
		e.printStackTrace();
	}

	public void error(String err) {
		System.err.println(err);
	}

	public void print(Object ...os){
		if(debugTrace){
			System.out.println(GfxStr.join(os, " "));
		}
	}
	
}
