package com.ibm.bpc.clientcore;

import com.ibm.bpc.clientcore.converter.BooleanConverter;
import com.ibm.bpc.clientcore.converter.CalendarConverter;
import com.ibm.bpc.clientcore.converter.LocalisedStringConverter;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpc.clientcore.exception.QueryTableMissingException;
import com.ibm.bpc.clientcore.query.BPCQueryQueryTableHelper;
import com.ibm.bpc.clientcore.util.AttributeMetaDataWrapper;
import com.ibm.bpc.clientcore.util.LocaleUtils;
import com.ibm.bpc.clientcore.util.ParserUtils;
import com.ibm.bpe.api.AttributeType;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.clientmodel.bean.ActivityInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessInstanceBeanExt;
import com.ibm.bpe.clientmodel.bean.ProcessTemplateBeanExt;
import com.ibm.bpe.clientmodel.query.ActivityInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessInstanceFilterAttributes;
import com.ibm.bpe.clientmodel.query.ProcessTemplateFilterAttributes;
import com.ibm.bpe.util.Assert;
import com.ibm.bpe.util.MessageLogger;
import com.ibm.bpe.util.TraceLogger;
import com.ibm.task.clientmodel.bean.EscalationBeanExt;
import com.ibm.task.clientmodel.bean.TaskInstanceBeanExt;
import com.ibm.task.clientmodel.bean.TaskTemplateBeanExt;
import com.ibm.task.clientmodel.query.EscalationFilterAttributes;
import com.ibm.task.clientmodel.query.TaskInstanceFilterAttributes;
import com.ibm.task.clientmodel.query.TaskTemplateFilterAttributes;

import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * Describes one list column. Action, label key and converter are filled lazily from the query
 * table or bean defaults unless a setter has already raised their flag, so explicit values, even
 * null, are never overwritten.
 */
public class ColumnInfo implements XMLSerializable {

   public static final String COPYRIGHT =
      "\n\n" + 
      "(C) Copyright IBM Corporation 2005, 2010.\n\n"; //$NON-NLS-1$

   /**
    * Line separator of the running platform, used between the elements written by toXML.
    */
   public final String eol = System.getProperty("line.separator"); //$NON-NLS-1$
   
   // basic column settings
   private String  propertyName=null;

   private String label=null;       

   private Object propertyConverter=null;
   private String action=null;  
   // flag that user set the action explicitly to something, do not update!!!
   private boolean actionSet=false; 
   

   // only used if used in combination with QueryTables
   private BPCQueryQueryTableHelper queryTableHelper = null;
   /**
    * Cached on first lookup in getAttributeMetaData. A failed lookup leaves it null, so the lookup
    * is tried again on the next call.
    */
   private AttributeMetaDataWrapper attributeMetaData = null;
   
   /**
    * Matches the map name used in the key built by getPropertyKey.
    */
   public static String QUERY_TABLE_ATTRIBUTES = "attributes"; //$NON-NLS-1$
   
   private String labelKey = null;
   // flag that user set the labelKey explicitly to something (maybe null !), do not update!!!
   private boolean labelKeySet = false;
   // flag that user set the converter explicitly to something (maybe null !), do not update!!!
   private boolean propertyConverterSet = false;

   /**
    * Full constructor
    * @param propertyName
    * @param labelKey
    * @param propertyConverter
    * @param action
    */
   public ColumnInfo(String propertyName, String labelKey, Object propertyConverter, String action) {
      // The minimal constructor first sets action to null and raises its flag. This call then
      // overwrites it with the given action.
      this(propertyName, labelKey, propertyConverter);
      this.setAction(action);
   }

   /**
    * Minimal constructor
    */
   public ColumnInfo(String propertyName, String labelKey, Object propertyConverter) {
		this.propertyName = propertyName;
		// Each setter raises its flag, so a column built this way never triggers updateColumnInfo,
		// even for null values.
		setLabelKey(labelKey); // the flag LabelKey is set
		setPropertyConverter(propertyConverter);
		// actively set action to null, so no call updateColumnInfo when action is requested later
		setAction(null); 
   }

   /**
    * Constructor for a column <b>with</b> QueryTable.
    * @param propertyName the name of the QueryTable attribute
    * @param queryTableHelper the query table helper, required
    */
   public ColumnInfo(String propertyName, BPCQueryQueryTableHelper queryTableHelper) {
	  // Label key, converter and action flags stay unset here, so their first getter derives them
	  // from the query table.
	  this.propertyName = propertyName;
	  Assert.assertion(queryTableHelper != null, "queryTableHelper is required!");
	  this.queryTableHelper = queryTableHelper;
   }

   /**
    * Needed for XML serialization
    */
   public ColumnInfo() {
      // nothing to do
   }


   /**
    * Sets the query table helper of this column.
    *
    * @param queryTableHelper
    */
   public void setQueryTableHelper(BPCQueryQueryTableHelper queryTableHelper) {
      // The cached attribute metadata is not cleared, so a helper set after the first lookup still
      // sees the old metadata.
      this.queryTableHelper = queryTableHelper;
   }

   private AttributeMetaDataWrapper getAttributeMetaData() {
      // Precondition: a helper must be set. Callers check queryTableHelper first, except
      // getDescription and updateColumnInfo, which rely on their own guards.
      Assert.assertion(queryTableHelper != null, "Attribute queryTableHelper is not set!");
      if (attributeMetaData == null) {
         try {
            // A ClientException is only traced, so callers must accept a null result.
            attributeMetaData = queryTableHelper.getQueryTableMetaData().getAttributeMetaDataByAttributeName(this.propertyName);
         }
         catch (ClientException ce) {
            if (BPCClientTrace.isTracing) {
               BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "No AttributeMetaData available for " + this.propertyName + " - " + ce);
            }
         }
      }
      return attributeMetaData;
   }
   
   /**
    * Returns the property name.
    * 
    * @see #getPropertyKey
    */
   public String getPropertyName() {
      return propertyName;
   }
   
   /**
    * Returns the property key: attributes['propertyName'] if a query table
    * helper is set, otherwise the property name.
    */
   public String getPropertyKey() {
      if (queryTableHelper != null) {
         // Builds an expression such as attributes['state'] for property "state", for UI binding
         // against the attributes map of a query table row.
         return "attributes['" + propertyName + "']";
      }
      else {
         return propertyName;
      }
   }

   /**
    * Sets the property name to the given query table attribute name
    * and stores the query table helper.
    * 
    * @param attributeName the query table attribute name
    */
   public void setQueryTableAttribute(String attributeName, BPCQueryQueryTableHelper queryTableHelper) {
      this.propertyName = attributeName;
      // Store attributeName and queryTable
      this.setQueryTableHelper(queryTableHelper);
   }

   /**
    * Returns a label for the column. The display name of the query table attribute is used
    * first; if there is none, the labelKey is searched in the bundle, then the label set
    * is used and finally the property name is returned.
    * @param bundleName name of the used bundle (used if labelKey is set)
    * @param loc - the locale
    * @return a string which can be used as label (e.g. column label) in a UI list
    */
   public String getLabel(String bundleName, Locale loc) {
      String result=null;
      // Try if there is a display name available
      String displayName = null;
      // Evaluated before the metadata branch, so the lazy update has already run when displayName
      // is compared against labelKey.
      String labelKey = getLabelKey(); // no lazy initial update if flag labelKey is set!
      if (queryTableHelper != null) { // valid query table helper
         AttributeMetaDataWrapper attrMetaData = getAttributeMetaData();
         if (attrMetaData != null) {
            displayName = attrMetaData.getDisplayName(loc);
            // special case: the returned label maybe empty or the name - in this case
            // then proceed with the set labelKey of the column
            if ((displayName != null) && 
            		(("".equals(displayName.trim())) || displayName.equals(attrMetaData.getName())) && labelKey != null) { //$NON-NLS-1$
               displayName = null;
            }
         }
      }
      if (displayName != null) {
         result = displayName;
      } else if (labelKey != null) {
         // If the bundle lookup yields null, the explicit label and then the property name are
         // used instead.
         result = LocaleUtils.getLocalizedString(bundleName, loc, labelKey);
      }
      if (result == null) {
         result = this.label;
      }
      if (result == null) {
         result = this.getPropertyName();
      }
      return result;
   }

   /** Sets label (e.g. "Trace", "Variablename") which is used in UI lists. */
   public void setLabel(String label) {
      this.label = label;
   }

   /**
    * Return the label which is set explicitly. Might be null.
    */
   public String getLabel() {
      return this.label;
   }
   
   /**
    * Returns the unique QueryTable column name. It is necessary that the query
    * table helper is set.
    * 
    * @return String qtColumnName
    */ 
   public String getQTColumnName() throws QueryTableMissingException, ClientException{
      // Throws a NullPointerException if no query table helper is set.
      return this.queryTableHelper.getQueryTableMetaData().getAttributeName(this.propertyName);
   }

   /**
    * Returns labelKey for the label. If it is not set explicitly, it is determined
    * lazily from the respective bean. The labelKey may be null.
    * @return
    */
   public String getLabelKey() {
      // lazily initialize respective property
      if (!labelKeySet) 
         updateColumnInfo();
      return this.labelKey;
   }
   /** 
    * Sets the labelKey.
    * If the labelKey is set explicitly (even to null) the flag "labelKeySet" is raised and the key not
    * automatically retrieved on subsequent call to #getLabelKey.
    * @param labelKey maybe null, then it is treated as set explicitly
    */
   public void setLabelKey(String labelKey) {
      this.labelKey = labelKey;
      this.labelKeySet = true;
   }

   /** 
    * Sets the action and raises the respective flag that the action is explicitly set.
    */
   public void setAction(String action) {
      this.action = action;
      this.actionSet = true;
   }

   /**
    *  
    * @return action (maybe null)!
    */
   public String getAction() {
      // lazily initialize respective property
      if (!actionSet)
         updateColumnInfo();
      return this.action;
   }

   public Object getPropertyConverter() {
      if (!propertyConverterSet) 
         updateColumnInfo();
      return this.propertyConverter;
   }

   public void setPropertyConverter(Object propertyConverter) {
      this.propertyConverter = propertyConverter;
      this.propertyConverterSet = true;
   }
   
   /**
    * Returns the description of the attribute for a QueryTableHelper based field.
    *
    * @param loc
    *
    * @return String  
    */
   public String getDescription(Locale loc) {
      String desc = null;
      if (this.queryTableHelper != null) {
         AttributeMetaDataWrapper attrMetaData = getAttributeMetaData();
         if (attrMetaData != null) {
            desc = attrMetaData.getDescription(loc);
         }
      }
      return desc;
   }

   
   /**
    * updates the column info, i.e. tries to get the missing properties (action, label key,
    * property converter) from the query table and the respective bean.
    * <br>
    * Only if the respective values are not set explicitly they will be set (!). Therefore one can REALLY
    * overwrite properties automatically set with explicit values
    */
   private void updateColumnInfo() {
      // Skips all work once all three values are set. Each setter raises its flag, so this runs at
      // most once per unset value.
      if (!this.labelKeySet || !this.propertyConverterSet || !this.actionSet) {
         String type = null;
         String qtAttrName = null;
         String beanPropName = null;
         if (this.queryTableHelper != null) { 
            // QueryTables are possible entry points
            AttributeMetaDataWrapper attrMetaData = getAttributeMetaData();
            // Key format "queryTable.attribute", used both for the default action map and for the
            // bean DB-to-property maps.
            if (attrMetaData != null) {
               qtAttrName = attrMetaData.getSourceQueryTableName() + "." + attrMetaData.getSourceAttributeName();
            }
            type = queryTableHelper.getEntityType();
         } else {
            // Bean is the entry point; the property name is the source
            beanPropName = propertyName;
         }
         Map entityMap = null;
         // try to find default action from query table
         if (!this.actionSet && (qtAttrName != null)) {
            Map defaultActions = queryTableHelper.getColumnInfoActions();
            if (defaultActions != null) {
               setAction((String)defaultActions.get(qtAttrName));
            }   
         }
         // Find default label key and converter from bean info source
         String defPropName = null;
         SimpleConverter defConverter = null;
         // Each entity type first tries its own bean map and then falls back along its parents.
         // For example, an activity instance tries ActivityInstance, ProcessInstance,
         // ProcessTemplate and finally TaskInstance. Template names map to fixed INTERNAL keys,
         // without a converter.
         if ((beanPropName != null) || (qtAttrName != null)) {
            // select the respective entity map and apply
            if (ProcessTemplateFilterAttributes.TYPE.equals(type)) {
               // For bean columns beanPropName is already the property name and type stays null,
               // so no branch matches and the "Invalid type" trace is hit.
               if (beanPropName == null) {
                  entityMap = ProcessTemplateBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
               }   
               if (beanPropName != null) {
                  if ("name".equals(beanPropName)) {
                     defPropName = "INTERNAL.TEMPLATE.NAME"; //$NON-NLS-1$
                  } else {
                     defPropName = ProcessTemplateBeanExt.getLabel(beanPropName);  
                     defConverter = ProcessTemplateBeanExt.getConverter(beanPropName);
                  }   
              }   
            }   
            else if (ProcessInstanceFilterAttributes.TYPE.equals(type)) {
               if (beanPropName == null) {
                  entityMap = ProcessInstanceBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
               }   
               if (beanPropName != null) {
                  if ("processTemplateName".equals(beanPropName)) {
                     defPropName = "INTERNAL.TEMPLATE.NAME"; //$NON-NLS-1$
                  } else { 
                     defPropName = ProcessInstanceBeanExt.getLabel(beanPropName);  
                     defConverter = ProcessInstanceBeanExt.getConverter(beanPropName);
                  }
               } else {
                  entityMap = ProcessTemplateBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
                  if (beanPropName != null) {
                     if ("name".equals(beanPropName)) {
                        defPropName = "INTERNAL.TEMPLATE.NAME"; //$NON-NLS-1$
                     } else { 
                        defPropName = ProcessTemplateBeanExt.getLabel(beanPropName);
                        defConverter = ProcessTemplateBeanExt.getConverter(beanPropName);
                     }
                  }   
               }   
            }   
            else if (ActivityInstanceFilterAttributes.TYPE.equals(type)) {
               if (beanPropName == null) {
                  entityMap = ActivityInstanceBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
               }   
               if (beanPropName != null) {
                  if ("processTemplateName".equals(beanPropName)) {
                     defPropName = "INTERNAL.PROCESS.TEMPLATE.NAME"; //$NON-NLS-1$
                  } else {
                     defPropName = ActivityInstanceBeanExt.getLabel(beanPropName);
                     defConverter = ActivityInstanceBeanExt.getConverter(beanPropName);
                  }   
               } else {
                  entityMap = ProcessInstanceBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
                  if (beanPropName != null) {
                     if ("processTemplateName".equals(beanPropName)) {
                        defPropName = "INTERNAL.PROCESS.TEMPLATE.NAME"; //$NON-NLS-1$
                     } else {
                        defPropName = ProcessInstanceBeanExt.getLabel(beanPropName);
                        defConverter = ProcessInstanceBeanExt.getConverter(beanPropName);
                     }
                  } else {
                     entityMap = ProcessTemplateBeanExt.getDBToPropertyNameMap();
                     beanPropName = ((String) entityMap.get(qtAttrName));
                     if (beanPropName != null) {
                        if ("name".equals(beanPropName)) {
                           defPropName = "INTERNAL.PROCESS.TEMPLATE.NAME"; //$NON-NLS-1$
                        } else {
                           defPropName = ProcessTemplateBeanExt.getLabel(beanPropName);
                           defConverter = ProcessTemplateBeanExt.getConverter(beanPropName);
                        }   
                     } else {
                        // Last fallback with no null check: a missing entry passes null to
                        // TaskInstanceBeanExt.getLabel and getConverter.
                        entityMap = TaskInstanceBeanExt.getDBToPropertyNameMap();
                        beanPropName = ((String) entityMap.get(qtAttrName));
                        if ("name".equals(beanPropName)) {
                           defPropName = "INTERNAL.NAME"; //$NON-NLS-1$
                        } else if ("taskTemplateName".equals(beanPropName)) {
                           defPropName = "INTERNAL.TEMPLATE.NAME"; //$NON-NLS-1$
                        } else {
                           defPropName = TaskInstanceBeanExt.getLabel(beanPropName);
                           defConverter = TaskInstanceBeanExt.getConverter(beanPropName);
                        }
                     }
                  }
               }   
            }
            else if (TaskTemplateFilterAttributes.TYPE.equals(type)) {
               if (beanPropName == null) {
                  entityMap = TaskTemplateBeanExt.getDBToPropertyNameMap();    
                  beanPropName = ((String) entityMap.get(qtAttrName));
               }   
               if (beanPropName != null) {
                  if ("name".equals(beanPropName)) {
                     defPropName = "INTERNAL.TEMPLATE.NAME"; //$NON-NLS-1$
                  } else {
                     defPropName = TaskTemplateBeanExt.getLabel(beanPropName);
                     defConverter = TaskTemplateBeanExt.getConverter(beanPropName);
                  }   
               } else {
                  entityMap = ProcessTemplateBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
                  if (beanPropName != null) {
                     if ("name".equals(beanPropName)) {
                        defPropName = "INTERNAL.PROCESS.TEMPLATE.NAME"; //$NON-NLS-1$
                     } else {
                        defPropName = ProcessTemplateBeanExt.getLabel(beanPropName);
                        defConverter = ProcessTemplateBeanExt.getConverter(beanPropName);
                     }
                  }
                }   
            }   
            else if (TaskInstanceFilterAttributes.TYPE.equals(type)) {
               if (beanPropName == null) {
                  entityMap = TaskInstanceBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
               }   
               if (beanPropName != null) {
                  if ("name".equals(beanPropName)) {
                     defPropName = "INTERNAL.NAME"; //$NON-NLS-1$
                  } else if ("taskTemplateName".equals(beanPropName)) {
                     defPropName ="INTERNAL.TEMPLATE.NAME"; //$NON-NLS-1$
                  } else {
                     defPropName = TaskInstanceBeanExt.getLabel(beanPropName);
                     defConverter = TaskInstanceBeanExt.getConverter(beanPropName);
                  }   
               } else {
                  entityMap = TaskTemplateBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
                  if (beanPropName != null) {
                     if ("name".equals(beanPropName)) {
                        defPropName = "INTERNAL.TEMPLATE.NAME"; //$NON-NLS-1$
                     } else {
                        defPropName = TaskTemplateBeanExt.getLabel(beanPropName);
                        defConverter = TaskTemplateBeanExt.getConverter(beanPropName);
                     }   
                  } else {
                     entityMap = ActivityInstanceBeanExt.getDBToPropertyNameMap();
                     beanPropName = ((String) entityMap.get(qtAttrName));
                     if (beanPropName != null) {
                        if ("processTemplateName".equals(beanPropName)) {
                           defPropName ="INTERNAL.PROCESS.TEMPLATE.NAME"; //$NON-NLS-1$
                        } else {
                           defPropName = ActivityInstanceBeanExt.getLabel(beanPropName);
                           defConverter = ActivityInstanceBeanExt.getConverter(beanPropName);
                        }
                     } else {
                        entityMap = ProcessInstanceBeanExt.getDBToPropertyNameMap();
                        beanPropName = ((String) entityMap.get(qtAttrName));
                        if (beanPropName != null) {
                           if ("processTemplateName".equals(beanPropName)) {
                              defPropName ="INTERNAL.PROCESS.TEMPLATE.NAME"; //$NON-NLS-1$
                           } else {
                              defPropName = ProcessInstanceBeanExt.getLabel(beanPropName);
                              defConverter = ProcessInstanceBeanExt.getConverter(beanPropName);
                           }
                        } else {
                           entityMap = ProcessTemplateBeanExt.getDBToPropertyNameMap();
                           beanPropName = ((String) entityMap.get(qtAttrName));
                           if (beanPropName != null) {
                              if ("name".equals(beanPropName)) {
                                 defPropName ="INTERNAL.PROCESS.TEMPLATE.NAME"; //$NON-NLS-1$
                              } else {
                                 defPropName = ProcessTemplateBeanExt.getLabel(beanPropName);
                                 defConverter = ProcessTemplateBeanExt.getConverter(beanPropName);
                              }
                           }
                        }
                     }   
                  }   
               }   
            }
            else if (EscalationFilterAttributes.TYPE.equals(type)) {
               if (beanPropName == null) {
                  entityMap = EscalationBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
               }   
               if (beanPropName != null) {
                  defPropName = EscalationBeanExt.getLabel(beanPropName);
                  defConverter = EscalationBeanExt.getConverter(beanPropName);
               } else {
                  entityMap = TaskInstanceBeanExt.getDBToPropertyNameMap();
                  beanPropName = ((String) entityMap.get(qtAttrName));
                  if (beanPropName != null) {
                     defPropName = TaskInstanceBeanExt.getLabel(beanPropName);
                     defConverter = TaskInstanceBeanExt.getConverter(beanPropName);
                  } else {
                     entityMap = TaskTemplateBeanExt.getDBToPropertyNameMap();
                     beanPropName = ((String) entityMap.get(qtAttrName));
                     if (beanPropName != null) {
                        defPropName = TaskTemplateBeanExt.getLabel(beanPropName);
                        defConverter = TaskTemplateBeanExt.getConverter(beanPropName);
                     }
                   }
               }
            }
            else {
               if (BPCClientTrace.isTracing) {
                  BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Invalid type " + type);
               }
            }
            // set a default converter if needed (QueryColumn based)
            if ((this.queryTableHelper != null) && (!this.propertyConverterSet)) {
               if (defConverter == null) {
                  // check if the attribute is a BOOLEAN or TIMESTAMP type
                  String attrType = getAttributeMetaData().getType();
                  if (AttributeType.BOOLEAN.toString().equals(attrType)) {
                     setPropertyConverter(new BooleanConverter());
                  }else if (AttributeType.TIMESTAMP.toString().equals(attrType)) {
                     setPropertyConverter(new CalendarConverter());
                  }   
               } else if (defConverter instanceof LocalisedStringConverter) {
                  // no converter for localised strings
                  defConverter = null;
               }
            }   
         }
         // Set respective variables if necessary; null might be a valid value here!
         if (!this.labelKeySet) 
            setLabelKey(defPropName); // defPropName can be null too here
         if (!this.propertyConverterSet) 
            setPropertyConverter(defConverter);
      }   
   }

   public String toString() {
      StringBuffer str = new StringBuffer();
      str.append("ColumnInfo("); //$NON-NLS-1$
      if (queryTableHelper == null)
         str.append("propertyName=" + propertyName);
      else {
         str.append("queryTableName=" + queryTableHelper.getQueryTableName());
         str.append(", propertyName=" + propertyName);
      }
      if (action != null)
         str.append(", action=" + action);
      if (label != null)
         str.append(", label=" + label);
      if (labelKey != null)
         str.append(", labelKey=" + labelKey);
      if (propertyConverter != null)
         str.append(", converter=" + propertyConverter); //$NON-NLS-1$
      str.append(")");
      return str.toString();
   }

   /**
    * Fields missing from the XML keep their flags unset and are derived lazily later. No query
    * table helper is restored, so such columns derive values from bean names.
    */
   public static ColumnInfo fromXML(Node columnInfoNode) {
   
      ColumnInfo result = new ColumnInfo();
      Map entityMap = null;
   
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry();
   
      result.propertyName = ParserUtils.attributeOf(columnInfoNode, "name");
   
      String action = ParserUtils.attributeOf(columnInfoNode, "action");
      if (action != null) {
         result.setAction(action);
      }
   
      // search for <label> element
      Node labelNode = ParserUtils.childElementOf(columnInfoNode, "label");
      if (labelNode != null) {
         String labelValue = ParserUtils.attributeOf(labelNode, "value");
         // A value attribute takes precedence. The key attribute is read only when value is
         // absent.
         if (labelValue != null) {
            result.setLabel(labelValue);
         } else {
            // look for a key attribute
            String labelKeyValue = ParserUtils.attributeOf(labelNode, "key");
            if (labelKeyValue != null) {
               result.setLabelKey(labelKeyValue);
            }
         }
         
      }
   
      // search for <converter> element
      Node converterNode = ParserUtils.childElementOf(columnInfoNode, "converter");
      if (converterNode != null) {
         String converterClazz = ParserUtils.attributeOf(converterNode, "name");
         if (converterClazz != null) {
            try {
               // The converter class needs a public no-argument constructor. Any failure is
               // logged, and the converter flag stays unset.
               Class converter = Class.forName(converterClazz);
               result.setPropertyConverter(converter.newInstance());
            } catch (Exception e) {
               MessageLogger l = MessageLogger.newMessageLogger(BPCClientTrace.class.getName());
               l.exception(MessageLogger.TYPE_ERROR, e);
            }
         }
      }
   
      if (BPCClientTrace.isTracing) {
         BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "deserialize ColumnInfo: " + result.toString());
         BPCClientTrace.exit();
      }
   
      return result;
   
   }

   public StringBuffer toXML(String padding) {
   
      StringBuffer xmlString = new StringBuffer();
   
      // Fixed indent. The padding argument is not used.
      String columnPad = "      ";
   
      if (BPCClientTrace.isTracing)
         BPCClientTrace.entry("serialize ColumnInfo: " + toString());
   
      xmlString.append(columnPad + "<column name=\"" + getPropertyName() + "\"");
   
      // Query table columns write only the name, as an empty element. Action, label and converter
      // are derived again after loading.
      if (this.queryTableHelper == null) {
         // action
         if ((action != null) && (!action.equals(""))) {
            xmlString.append(" action=\"" + action + "\"");
         }
         xmlString.append(">" + eol);
         
         // labels
         if ((labelKey != null) && (!labelKey.equals(""))) {
         	xmlString.append(columnPad + "  ");
         	xmlString.append("<label");
         	xmlString.append(" key=\"" + labelKey + "\"/>");
         	xmlString.append(eol);
         } else if ((label != null) && (!label.equals(""))) {
         	xmlString.append(columnPad + "  ");
         	xmlString.append("<label");
         	xmlString.append(" value=\"" + label + "\"/>");
         	xmlString.append(eol);
         }
         // converter
         if ((propertyConverter != null) && (!propertyConverter.equals(""))) {
         	xmlString.append(columnPad + "  ");
         	// Only the class name is stored. fromXML recreates the converter by reflection, so any
         	// converter state is lost.
         	xmlString.append("<converter name=\""+propertyConverter.getClass().getName()+"\" />");
            xmlString.append(eol);
         }
         xmlString.append(columnPad + "</column>" + eol);
      }
      else {
         xmlString.append("/>" + eol);
      }
   
      if (BPCClientTrace.isTracing)
         BPCClientTrace.exit();
   
      return xmlString;
   }

}
