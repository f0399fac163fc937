package com.ibm.bpe.client;

import com.ibm.bpe.util.TraceEventType;
import com.ibm.bpe.util.TraceLogger;

/**
 * Tracing utility wrapper class for client-side Business Process Choreographer.
 * BPCClientTrace class is used in the BPC client API code. Before the trace methods
 * can be used, action has to be taken to activate tracing
 * ({@link #initialize(String)} or {@link #start()}).
 *
 */
public class BPCClientTrace {

  public static final String COPYRIGHT = "\n\n(C) Copyright Acme Software 2005, 2006.\n\n";	

  /**
   * Trace logger instance for this class
   */
  private static TraceLogger trace = TraceLogger.newTraceLogger(BPCClientTrace.class);

  /**
   * Tracks if tracing was initialized upfront
   */
  private static boolean isInitialized = false;
  
  /**
   * Variable set and reset by methods {@link #start()} and {@link #stop()} to check whether 
   * client tracing is started or stopped. The initial value is the current value of the 
   * {@link TraceLogger} instance that is used in <code>BPCClientTrace</code> to do the
   * tracing. But the update of this variable has to be done manually since there is no
   * change event available when the trace is activated or deactivated. If the {@link #trace}
   * instance is set to true or false without using the methods {@link #start()} or 
   * {@link #stop()} the method {@link #refreshCachedSettings()} must be called to
   * notify the <code>BPCClientTrace</code> class about this change.
   */
  public static boolean isTracing = trace.isLogging(null);
  
  /**
   * Initialize the client tracing by adding a file handler for the given file.
   * Initial it will do nothing, starting it will be done with {@link #start()}
   * and stopping with {@link #stop()}.<br/>
   * In order to reinitialize the tracing file (e.g. to change the output location)
   * one has to deinitialize tracing (using {@link #deInitialize()})
   * before calling initialization with a new file name.
   * 
   * @param outputFolderAndFileName name of the product trace file
   * @throws IllegalStateException thrown if tracing was already initialized
   * 
   * @see #deInitialize()
   */
  public static final void initialize(final String outputFolderAndFileName) throws IllegalStateException {
    // Only one file handler may be added at a time; deInitialize must run first before a new file
    // name can be set.
    if (isInitialized) {
      throw new IllegalStateException("Tracing already initialized.");
    }
    trace.addFileHandler(outputFolderAndFileName);
    isInitialized = true;
  }
  
  /**
   * Deinitializes the client tracing. This method has to be called before reinitializing
   * the client tracing to a different output file.
   * This method deactivates tracing, if not already done.
   * 
   * @throws IllegalStateException thrown if tracing was already deinitialized
   * @see #initialize(String)
   */
  public static final void deInitialize() throws IllegalStateException {
    if (!isInitialized) {
      throw new IllegalStateException("Tracing already deinitialized.");
    }
    // Stopping before destroy also updates isTracing, so callers that check the flag stop calling
    // into a destroyed logger.
    stop();
    trace.destroy();
    isInitialized = false;
  }
  
  /**
   * Check whether tracing was already initialized for the client.
   * @return <code>true</code> if tracing was initialized
   * 
   * @see #initialize(String)
   * @see #deInitialize()
   */
  public static final boolean isInitialized() {
    return isInitialized;
  }
  
  /**
   * Start the tracing 
   */
  public static final void start() {
    trace.setLogging(true);
    // The flag is read back from the logger rather than set to true, so it shows the logger's
    // actual state.
    isTracing = trace.isLogging(null);
  }
  
  /**
   * Stop the tracing 
   */
  public static final void stop() {
    trace.setLogging(false);
    isTracing = trace.isLogging(null);
  }

  /**
   * Refresh the cached information whether tracing is active
   */
  public static final void refreshCachedSettings() {
    // isTracing is a cached copy that is not updated on its own; call this after the logger is
    // switched by any path other than start or stop, or the guards will keep seeing the old value.
    isTracing = trace.isLogging(null);
  }

  /**
   * Trace entering a method
   */
  public static final void entry() {
    // The entry, exit and trace wrappers do not check isTracing themselves; callers guard each
    // call with that flag, as the exporter does, to avoid building arguments while tracing is off.
    trace.entry();
  }

  /**
   * Trace entering a method
   *
   * @param o method parameter
   */
  public static final void entry(Object o) {
    trace.entry(o);
  }
  
  /**
   * Trace entering a method
   *
   * @param o1 1st method parameter
   * @param o2 2nd method parameter
   */
  public static final void entry(Object o1, Object o2) {
	trace.entry(o1, o2);
  }
  
  /**
   * Trace entering a method
   * 
   * @param o array with method arguments
   */
  public static final void entry(Object[] o) {
	trace.entry(o);
  }
  
  /**
   * Trace exiting a method 
   */
  public static final void exit() {
	trace.exit();
  }
	
  /**
   * Trace exiting a method 
   *
   * @param o return value
   */
  public static final void exit(Object o) {
	trace.exit(o);
  }
  
  /**
   * Trace an event, debug or error entry
   * 
   * @param type event type (event, error or debug)
   * @param traceText text to be traced
   */
  public static final void trace(TraceEventType type, String traceText) {
	// The static field named trace is the logger here, not this method, because the call is made
	// on that field.
	trace.trace(type, traceText);
  }
  
  /**
   * Trace an event, debug or error entry
   * 
   * @param type event type (event, error or debug)
   * @param traceText text to be traced
   * @param o array with parameters
   */
  public static final void trace(TraceEventType type, String traceText, Object[] o) {
    trace.trace(type, traceText, o);
  }
  
  /**
   * Trace an event, debug or error entry
   * 
   * @param type event type (event, error or debug)
   * @param traceText text to be traced
   * @param o parameter
   */
  public static final void trace(TraceEventType type, String traceText, Object o) {
    trace.trace(type, traceText, o);
  }
  
  /**
   * Trace an event, debug or error entry
   * 
   * @param type event type (event, error or debug)
   * @param traceText text to be traced
   * @param o1 1st parameter
   * @param o2 2nd parameter
   */
  public static final void trace(TraceEventType type, String traceText, Object o1, Object o2) {
    trace.trace(type, traceText, o1, o2);
  }
  
  /**
   * Trace an exception
   * 
   * @param type event type (event, error or debug)
   * @param t exception to be traced
   */
  public static final void trace(TraceEventType type, Throwable t) {
    trace.exception(type, t);
  }

  
}
