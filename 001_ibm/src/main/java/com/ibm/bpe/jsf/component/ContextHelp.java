package com.ibm.bpe.jsf.component;

import com.ibm.bpe.jsf.util.FacesUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * The help text of a panel: attribute <code>value</code> is a key of the client texts (or the text
 * itself).
 */
public class ContextHelp extends UIComponentBase {

  public static final String COMPONENT_TYPE = "com.ibm.bpe.jsf.ContextHelp";

  /** The locales the client texts are translated to. */
  private static final List<String> LOCALES = Arrays.asList(new String[] { "cs", "de", "en", "es", "fr", "hu", "it",
      "iw", "ja", "ko", "pl", "pt", "pt_BR", "ru", "zh", "zh_TW" });

  public String getFamily() {
    return COMPONENT_TYPE;
  }

  public void encodeEnd(FacesContext context) throws IOException {
    Object key = getAttributes().get("value");
    // Without a value nothing is rendered.
    if (key != null) {
      ResponseWriter writer = context.getResponseWriter();
      writer.startElement("span", this);
      writer.writeAttribute("id", getClientId(context), "id");
      Object styleClass = getAttributes().get("styleClass");
      writer.writeAttribute("class", styleClass != null ? styleClass : "contextHelp", "styleClass");
      writer.writeText(FacesUtils.getString(key.toString(), FacesUtils.getLocale(context)), null);
      writer.endElement("span");
    }
  }

  /**
   * @return the name of the directory of localized resources for the locale: language and
   *         country (e.g. pt_BR) or language (e.g. de) of a translated locale, else en
   */
  public static String getLocaleDirectory(Locale locale) {
    if (locale != null) {
      // Java reports Hebrew as "iw" or "he" depending on the runtime, so both map to the "iw"
      // directory.
      String language = "he".equals(locale.getLanguage()) ? "iw" : locale.getLanguage();
      // Examples: pt_BR gives "pt_BR", pt_PT gives "pt", de_AT gives "de", nl_NL gives "en". A
      // locale without country builds "de_", which never matches, so its language is used.
      String full = language + "_" + locale.getCountry();
      if (LOCALES.contains(full)) {
        return full;
      }
      if (LOCALES.contains(language)) {
        return language;
      }
    }
    // A null or untranslated locale falls back to "en".
    return "en";
  }
}
