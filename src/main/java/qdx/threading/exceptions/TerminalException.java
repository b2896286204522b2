package qdx.threading.exceptions;

public class TerminalException extends Exception
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Creates a new instance of <code>TerminalException</code> with the given
     * detail message.
     */
    public TerminalException(String message)
    {
        super(message);
        initialize();
    }

    private void initialize()
    {
        
    }
    
    public void dispose()
    {
        
    }
}
