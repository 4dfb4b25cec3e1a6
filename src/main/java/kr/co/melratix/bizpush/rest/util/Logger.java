/*
 * Has the same level-named static methods as android.util.Log, but every body is empty, so calls
 * through this class write nothing.
 */
package kr.co.melratix.bizpush.rest.util;

public class Logger {
	
	public static final void v(final String tag, final String msg) {
    }

    public static final void d(final String tag, final String msg) {
    }

    public static final void i(final String tag, final String msg) {
    }

    public static final void w(final String tag, final String msg) {
    }

    public static final void e(final String tag, final String msg) {
    }
	
}
