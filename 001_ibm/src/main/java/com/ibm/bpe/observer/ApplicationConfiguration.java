/*
 * Reads specification-version and build-level strings from the manifests of the jars that hold
 * ApplicationConfiguration, ListComponent and ObserverTrace, and exposes them through getters.
 * Each getter reads its value once and caches it in a static field, so every instance shares the
 * same cached values. When the read throws IOException, the getter traces the message if tracing
 * is on and returns null. Because the field is still null after a failure, the next call tries the
 * read again.
 */
package com.ibm.bpe.observer;

import com.ibm.bpe.jsf.component.ListComponent;
import com.ibm.bpe.observer.monitor.ObserverTrace;
import com.ibm.bpe.util.JavaUtilities;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;

public class ApplicationConfiguration {
	
	
	/**
	 * Each construction replaces the shared static instance, so the newest object wins;
	 * getInstance returns null until one has been constructed.
	 */
	public ApplicationConfiguration() {
		instance = this;
	}
	
	public static ApplicationConfiguration getInstance(){
		return instance;
	}
	
	public String getVersion(){
		// The null check is the only cache guard, so a successful read happens once per class
		// loader rather than once per instance.
		if (version == null){
			try {			
				// The class argument decides which jar's manifest is read; here it is the jar
				// holding this class.
				version = JavaUtilities.getSpecificationVersionFromManifest(ApplicationConfiguration.class);
			} catch (IOException ex) {
				// The exception is swallowed, so callers must handle a null result.
				if(ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: " + ex.getMessage());
			}
		}
		return version;
	}

	public String getBuildlevel(){
		if (buildlevel == null){
			try {			
				// Build level comes from the implementation version, while getVersion uses the
				// specification version.
				buildlevel = JavaUtilities.getImplementationVersionFromManifest(ApplicationConfiguration.class);
			} catch (IOException ex) {
				if(ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: " + ex.getMessage());
			}
		}
		return buildlevel;
	}

	public String getJSFComponentsVersion(){
		if (JSFComponentsVersion == null){
			try {			
				// ListComponent is passed only to locate its jar's manifest.
				JSFComponentsVersion = JavaUtilities.getSpecificationVersionFromManifest(ListComponent.class);
			} catch (IOException ex) {
				if(ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: " + ex.getMessage());
			}
		}
		return JSFComponentsVersion;
	}
	
	public String getJSFComponentsBuildlevel(){
		if (JSFComponentsBuildlevel == null){
			try {			
				JSFComponentsBuildlevel = JavaUtilities.getImplementationVersionFromManifest(ListComponent.class);
			} catch (IOException ex) {
				if(ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: " + ex.getMessage());
			}
		}
		return JSFComponentsBuildlevel;
	}
	
	public String getObserverModelVersion(){
		if (observerModelVersion == null){
			try {			
				// ObserverTrace is passed to locate the manifest of the jar that holds it.
				observerModelVersion = JavaUtilities.getSpecificationVersionFromManifest(ObserverTrace.class);
			} catch (IOException ex) {
				if(ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: " + ex.getMessage());
			}
		}
		return observerModelVersion;
	}
	
	public String getObserverModelBuildlevel(){
		if (observerModelBuildlevel == null){
			try {			
				// Same lookup as getObserverModelVersion, but for the implementation version.
				observerModelBuildlevel = JavaUtilities.getImplementationVersionFromManifest(ObserverTrace.class);
			} catch (IOException ex) {
				if(ObserverTrace.isTracing)
					ObserverTrace.trace(TraceLogger.TYPE_DEBUG, "Unexpected error: " + ex.getMessage());
			}
		}
		return observerModelBuildlevel;
	}
	
    
    // -----------------------------------------------------------------------
    // Attributes
    // -----------------------------------------------------------------------
    
    /**
     * The most recently created instance of the bean
     */
    private static ApplicationConfiguration instance = null;
    
    /**
     * Specification version of the application jar from the manifest
     */
    private static String version = null;
    
    /**
     * Build level of the application jar from the manifest
     */
    private static String buildlevel = null;

    /**
     * Specification version of the observer model jar from the manifest
     */
    private static String observerModelVersion = null;
    
    /**
     * Build level of the observer model jar from the manifest
     */
    private static String observerModelBuildlevel = null;

    /**
     * Specification version of the JSF-Components jar from the manifest
     */
    private static String JSFComponentsVersion = null;
    
    /**
     * Build level of the JSF-Components jar from the manifest
     */
    private static String JSFComponentsBuildlevel = null;

}
