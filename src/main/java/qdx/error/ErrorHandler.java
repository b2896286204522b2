/*
 * A static helper that turns an exception and its stack frames into text. The instance methods do
 * nothing.
 */
package qdx.error;

public class ErrorHandler {

    private static final long serialVersionUID = 1L;

    public ErrorHandler() {
        initialize();
    }

    private void initialize() {

    }

    public void dispose() {

    }

    /**
     * Builds the exception text, then one frame per line, each ending with the platform line
     * separator; three frames give four lines.
     */
    public static String getStack(Exception e) {
        StackTraceElement[] elements = e.getStackTrace();
        String string = e.toString().concat(System.getProperty("line.separator"));
        for (int i = 0; i < elements.length; i++) {
            string = string.concat(elements[i].toString()).concat(System.getProperty("line.separator"));
        }
        return string;
    }
}
