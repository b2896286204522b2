package qdx.timer;

import javax.swing.JOptionPane;

/**
 * This represents a simple timer system for the Q Dimension X Systems.
 * 
 */
public class QDXTimer
{

    private String name = "";
    private double startTime = 0.0;
    /**
     * Zero means the timer has not been ended since the last start; end() and elapsed() both test
     * for that value.
     */
    private double endTime = 0.0;
    /**
     * Nanoseconds from finished running spans; the span in progress since startTime is added only
     * by pause(), end() or elapsed().
     */
    private double totalTime = 0.0;
    private boolean paused = false;

    /**
     * Creates a new instance of QDXTimer.
     */
    public QDXTimer()
    {       
    }
      
    /**
     * Creates a new instance of QDXTimer.
     */
    public QDXTimer(String name)
    {        
        if(name != null)
        {
            this.name = name;
        }
    }
    
    /*
     * Sets the name display to the timer.
     * 
     * @param s - The value of the name.
     */
    public void setName(String s)
    {
        if(s == null)
        {
            name = "";            
        }
        else
        {
            name = s;
        }
    }
    
    /**
     * Returns the name, if any, assigned to the timer. 
     * Blank if no name has been assigned. 
     * 
     * @return String representation of the name.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * The current time in nanoseconds.
     * 
     * @return currentTime in nanoseconds.
     */
    private double currentTime() 
    {
        return System.nanoTime();
    }
    
    /**
     * Starts or resumes the timer.
     */
    public void start()
    {
        startTime = currentTime();
        endTime = 0.0;
        
        // Starting from a pause resumes and keeps the accumulated total; any other start,
        // including one after end(), begins again from zero.
        if(!paused)
        {
            totalTime = 0.0;
        }
        
        paused = false;
    }
    
    /**
     * Ends the timer.
     */
    public void end()
    {
        // A second end() returns early and keeps the first result.
        if(endTime != 0.0)
        {
            return;
        }
        
        // When paused, pause() already added the last running span, so adding it here would count
        // it twice.
        if(!paused)
        {
            totalTime += (currentTime() - startTime);
        }
        
        endTime = currentTime();
        paused = false;
    }
    
    /**
     * Pauses the timer.
     */
    public void pause()
    {
        if(paused)
        {
            return;
        }
        
        totalTime += (currentTime() - startTime);
        paused = true;
    }
    
    /**
     * Gets the elapsed number of nanoseconds measured by the timer.
     * @return Elapsed number of nanoseconds measured by the timer.
     */
    public double elapsed()
    {
        // While running, the live span is added to the result but not stored, so repeated calls
        // don't accumulate it.
        if(endTime == 0.0 && !paused)
        {
            return totalTime + (System.nanoTime() - startTime);
        }
        
        return totalTime;
    }
    
    /**
     * Returns the elapsed time as a String.
     * @return Elapsed time as a String.
     */
    public String elapsedString()
    {
        // Nanoseconds to seconds, e.g. 2.5e9 becomes 2.5.
        return ("Time(s):  " + elapsed()/1e9);
    }
    
    /**
     * Displays the elapsed time in a message dialog.
     * @param title - The title to the dialog.
     */
    public void display(String title)
    {
        JOptionPane.showMessageDialog(null, "Time(s):  " + elapsed()/1e9, title, JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Displays the elapsed time in a message dialog.
     */
    public void display()
    {
        display("Timer report");
    }    
}
