package com.ibm.bpc.explorer.util;

/**
 * Holds the title, help references and back-navigation outcome for one panel. It is mutable
 * through setters, so shared instances see each other's changes.
 */
public class PanelData {
	public static final String COPYRIGHT = "\n\n" + "(C) Copyright Sample Vendor 2007." + "\n\n";

	// panel-specific data
	private String panelTitle = null;
	private String panelHelp = null;
	private String panelHelpId = null;
       /**
        * Stays null when the three-argument constructor is used.
        */
       private String navigationResult = null;
	
	/**
	 * Constructor
	 * 
	 * @param panelTitle: panel Title
	 * @param panelHelp: panel local Help path name
	 * @param panelHelpId: panel remote Help ID name
	 */
	public PanelData(String panelTitle, String panelHelp, String panelHelpId) {
		this.panelTitle = panelTitle;
		this.panelHelp = panelHelp;
		this.panelHelpId = panelHelpId;
	}
	
       /**
       * Constructor
       * 
       * @param panelTitle: panel Title
       * @param panelHelp: panel local Help path name
       * @param panelHelpId: panel remote Help ID name
       * @param navigationResult - The JSF outcome result used by the back button.
       */
       public PanelData(String panelTitle, String panelHelp, String panelHelpId, String navigationResult) {
        this.panelTitle =panelTitle;
        this.panelHelp = panelHelp;
        this.panelHelpId = panelHelpId;
        this.navigationResult = navigationResult;
      }
	
	/**
	 * Constructor
	 * 
	 * @param pageData - the panel data to copy
	 */
	public PanelData(PanelData pageData) {
		this.panelTitle = pageData.panelTitle;
		this.panelHelp = pageData.panelHelp;
		this.panelHelpId = pageData.panelHelpId;
		this.navigationResult = pageData.navigationResult;
	}

	public String getPanelHelp() {
		return panelHelp;
	}

	public void setPanelHelp(String panelHelp) {
		this.panelHelp = panelHelp;
	}

	public String getPanelHelpId() {
		return panelHelpId;
	}

	public void setPanelHelpId(String panelHelpId) {
		this.panelHelpId = panelHelpId;
	}

	public String getPanelTitle() {
		return panelTitle;
	}

	public void setPanelTitle(String panelTitle) {
		this.panelTitle = panelTitle;
	}


       public String getNavigationResult() {
         return this.navigationResult;
       }


       public void setNavigationResult(String navigationResult) {
         this.navigationResult = navigationResult;
       }


}
