/*
 * Wraps an ApplicationComponent and forwards every getter to it, reporting a null wrapped object
 * through Assert before any call. Two static maps, filled once when the class loads, key the
 * property name constants to label resource keys and, for some properties, to converters.
 * getLabel, getConverter and isValid only read these maps. The isSupportsX methods call the
 * matching supportsX methods, so both spellings return the same value from the wrapped object.
 */
package com.ibm.task.clientmodel.bean;

import com.ibm.bpc.clientcore.converter.BooleanConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.converter.SupportedConverter;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpe.util.Assert;
import com.ibm.task.api.ACOID;
import com.ibm.task.api.ApplicationComponent;
import com.ibm.task.clientmodel.converter.TaskTemplateDurationConverter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApplicationComponentBean implements ApplicationComponent
{
  public static final String COPYRIGHT =
    "\n" +
    "\n(C) Copyright IBM Corporation 2007." +
    "\n" +
    "\n";

  private static final long serialVersionUID = 1L;

  /**
   * Only durationUntilDeleted, businessRelevant and the five supports properties have entries. For
   * ID, name, substitutionPolicy and eventHandlerName, getConverter returns null.
   */
  private static Map converters = new HashMap();
  /**
   * Every property constant below has an entry here, and each value is a resource key, not display
   * text. All properties except ID and name reuse task template keys.
   */
  private static Map labels = new HashMap();

  public static final String ID_PROPERTY = "ID";
  public static final String NAME_PROPERTY = "name";
  public static final String BUSINESSRELEVANT_PROPERTY = "businessRelevant";
  public static final String DURATIONUNTILDELETED_PROPERTY = "durationUntilDeleted";
  public static final String SUBSTITUTIONPOLICY_PROPERTY = "substitutionPolicy";
  public static final String SUPPORTSAUTOMATICCLAIM_PROPERTY = "supportsAutomaticClaim";
  public static final String SUPPORTSDELEGATION_PROPERTY = "supportsDelegation";
  public static final String SUPPORTSSUBTASKS_PROPERTY = "supportsSubTasks";
  public static final String SUPPORTSFOLLOWONTASKS_PROPERTY = "supportsFollowOnTasks";
  public static final String SUPPORTSCLAIMIFSUSPENDED_PROPERTY = "supportsClaimIfSuspended";
  public static final String EVENTHANDLERNAME_PROPERTY = "eventHandlerName";

  static {
    // Runs once per class load. The maps are static, so every bean instance shares these entries.
    labels.put(ID_PROPERTY, "APPLICATION.COMPONENT.ACOID");
    labels.put(NAME_PROPERTY, "APPLICATION.COMPONENT.NAME");
    labels.put(BUSINESSRELEVANT_PROPERTY, "TASK.TEMPLATE.BUSINESSRELEVANT");
    labels.put(DURATIONUNTILDELETED_PROPERTY, "TASK.TEMPLATE.DURATIONUNTILDELETED");
    labels.put(SUBSTITUTIONPOLICY_PROPERTY, "TASK.TEMPLATE.SUBSTITUTIONPOLICY");
    labels.put(SUPPORTSAUTOMATICCLAIM_PROPERTY, "TASK.TEMPLATE.SUPPORTSAUTOMATICCLAIM");
    labels.put(SUPPORTSCLAIMIFSUSPENDED_PROPERTY, "TASK.TEMPLATE.SUPPORTSCLAIMIFSUSPENDED");
    labels.put(SUPPORTSDELEGATION_PROPERTY, "TASK.TEMPLATE.SUPPORTSDELEGATION");
    labels.put(SUPPORTSSUBTASKS_PROPERTY, "TASK.TEMPLATE.SUPPORTSSUBTASKS");
    labels.put(SUPPORTSFOLLOWONTASKS_PROPERTY, "TASK.TEMPLATE.SUPPORTSFOLLOWONTASKS");
    labels.put(EVENTHANDLERNAME_PROPERTY, "TASK.TEMPLATE.EVENTHANDLERNAME");
    // The five supports properties each get their own SupportedConverter instance.
    // businessRelevant uses BooleanConverter instead.
    converters.put(BUSINESSRELEVANT_PROPERTY, new BooleanConverter());
    converters.put(DURATIONUNTILDELETED_PROPERTY, new TaskTemplateDurationConverter());
    converters.put(SUPPORTSAUTOMATICCLAIM_PROPERTY, new SupportedConverter());
    converters.put(SUPPORTSCLAIMIFSUSPENDED_PROPERTY, new SupportedConverter());
    converters.put(SUPPORTSDELEGATION_PROPERTY, new SupportedConverter());
    converters.put(SUPPORTSSUBTASKS_PROPERTY, new SupportedConverter());
    converters.put(SUPPORTSFOLLOWONTASKS_PROPERTY, new SupportedConverter());
  }

  /**
   * Returns null for an unknown name or for a property without a converter. For example,
   * getConverter("name") is null while getConverter("supportsDelegation") returns a
   * SupportedConverter.
   */
  public static SimpleConverter getConverter(String propertyName) {
    SimpleConverter converter = (SimpleConverter)converters.get(propertyName);
    return converter;
  }

  /**
   * Returns the raw resource key, such as "APPLICATION.COMPONENT.NAME" for "name", or null for an
   * unknown property.
   */
  public static String getLabel(String propertyName) {
    String label = (String)labels.get(propertyName);
    return label;
  }

  /**
   * The key lookup happens first, so for an unknown property LocaleUtils receives a null key, and
   * the result is whatever it returns for that.
   */
  public static String getLabel(String propertyName, Locale locale) {
    String label = LocaleUtils.getLocalizedString((String)labels.get(propertyName), locale);
    return label;
  }

  /**
   * Checks only the label map. So isValid("eventHandlerName") is true even though it has no
   * converter, and isValid("calendarName") is false because no constant covers getCalendarName.
   */
  public static boolean isValid(String propertyName) {
    boolean propertyExists = labels.get(propertyName)!=null;
    return propertyExists;
  }

  private ApplicationComponent applicationComponent;

  /**
   * A null argument is accepted here; the check is deferred to getApplicationComponent, so such a
   * bean fails only when a getter is called.
   */
  public ApplicationComponentBean(ApplicationComponent applicationComponent)
  {
    this.applicationComponent = applicationComponent;
  }

  private ApplicationComponent getApplicationComponent()
  {
    // Every forwarding method passes through here, so a missing delegate is reported through
    // Assert.assertion with this message before any call is made on it.
    Assert.assertion(applicationComponent!=null,"ApplicationComponent is not initialized!");
    return applicationComponent;
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#getID()
   */
  public ACOID getID()
  {
    return getApplicationComponent().getID();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#getName()
   */
  public String getName()
  {
    return getApplicationComponent().getName();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#isBusinessRelevant()
   */
  public boolean isBusinessRelevant()
  {
    return getApplicationComponent().isBusinessRelevant();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#getDurationUntilDeleted()
   */
  public String getDurationUntilDeleted()
  {
    // Returned unchanged as the wrapped object's string; the duration converter registered for
    // this property is not applied by this method.
    return getApplicationComponent().getDurationUntilDeleted();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#getCalendarName()
   */
  public String getCalendarName()
  {
    return getApplicationComponent().getCalendarName();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#getJNDINameOfCalendar()
   */
  public String getJNDINameOfCalendar()
  {
    return getApplicationComponent().getJNDINameOfCalendar();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#getJNDINameOfStaffPluginProvider()
   */
  public String getJNDINameOfStaffPluginProvider()
  {
    return getApplicationComponent().getJNDINameOfStaffPluginProvider();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#getSubstitutionPolicy()
   */
  public int getSubstitutionPolicy()
  {
    // The int code is passed through unchanged, and no converter is registered for this property.
    return getApplicationComponent().getSubstitutionPolicy();
  }

  /**
   * Delegates to {@link #supportsAutomaticClaim()}.
   * @see com.ibm.task.api.ApplicationComponent#isSupportsAutomaticClaim()
   */
  public boolean isSupportsAutomaticClaim()
  {
    // Both this method and supportsAutomaticClaim end at the wrapped object's
    // supportsAutomaticClaim, so its isSupportsAutomaticClaim is never called from this bean. The
    // same holds for the other four isSupports methods below.
    return supportsAutomaticClaim();
  }

  /**
   * Delegates to {@link #supportsDelegation()}.
   * @see com.ibm.task.api.ApplicationComponent#isSupportsDelegation()
   */
  public boolean isSupportsDelegation()
  {
    return supportsDelegation();
  }

  /**
   * Delegates to {@link #supportsSubTasks()}.
   * @see com.ibm.task.api.ApplicationComponent#isSupportsSubTasks()
   */
  public boolean isSupportsSubTasks()
  {
    return supportsSubTasks();
  }

  /**
   * Delegates to {@link #supportsFollowOnTasks()}.
   * @see com.ibm.task.api.ApplicationComponent#isSupportsFollowOnTasks()
   */
  public boolean isSupportsFollowOnTasks()
  {
    return supportsFollowOnTasks();
  }

  /**
   * Delegates to {@link #supportsClaimIfSuspended()}.
   * @see com.ibm.task.api.ApplicationComponent#isSupportsClaimIfSuspended()
   */
  public boolean isSupportsClaimIfSuspended()
  {
    return supportsClaimIfSuspended();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#supportsAutomaticClaim()
   */
  public boolean supportsAutomaticClaim()
  {
    return getApplicationComponent().supportsAutomaticClaim();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#supportsDelegation()
   */
  public boolean supportsDelegation()
  {
    return getApplicationComponent().supportsDelegation();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#supportsSubTasks()
   */
  public boolean supportsSubTasks()
  {
    return getApplicationComponent().supportsSubTasks();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#supportsFollowOnTasks()
   */
  public boolean supportsFollowOnTasks()
  {
    return getApplicationComponent().supportsFollowOnTasks();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#supportsClaimIfSuspended()
   */
  public boolean supportsClaimIfSuspended()
  {
    return getApplicationComponent().supportsClaimIfSuspended();
  }

  /**
   * @see com.ibm.task.api.ApplicationComponent#getEventHandlerName()
   */
  public String getEventHandlerName()
  {
    // No converter is registered for this property, so callers get the name exactly as the wrapped
    // object returns it.
    return getApplicationComponent().getEventHandlerName();
  }

}
