/*
 * Backend contract behind Log: four levels (v, i, d, e), each with four overloads that take an
 * optional tag and an optional throwable, plus ex, which takes any Object.
 */
package pub.zilla.logzilla;

public interface LogInterface {
    public void v(String msg);

    public void v(String tag, String msg);

    public void v(String tag, String msg, Throwable tr);

    public void v(String msg, Throwable tr);

    public void i(String msg);

    public void i(String tag, String msg);

    public void i(String tag, String msg, Throwable tr);

    public void i(String msg, Throwable tr);

    public void d(String msg);

    public void d(String tag, String msg);

    public void d(String tag, String msg, Throwable tr);

    public void d(String msg, Throwable tr);

    public void e(String msg);

    public void e(String tag, String msg);

    public void e(String tag, String msg, Throwable tr);

    public void e(String msg, Throwable tr);
    
    /**
     * The Log facade has no method that reaches ex, unlike the sixteen level methods.
     */
    public void ex(Object art);

}
