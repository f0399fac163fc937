package com.ibm.bpe.jsf.component.impl;

import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.PagingHelper;
import com.ibm.bpe.jsf.util.FacesUtils;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * The footer of a list: links to the pages and the choice of the rows on one page. The list
 * component draws it below its rows; a view with a plain data table places it with its own tag.
 */
public class FooterComponent extends UIComponentBase {

  public static final String COMPONENT_TYPE = "com.ibm.bpe.jsf.Footer";

  /** The choices of rows on one page. */
  public static int[] selectRange = { 10, 15, 20, 25, 50, 100 };

  private static final String ROWS_LABEL = "SEARCH.DEFINE.LIST.ROWS";

  public String getFamily() {
    return COMPONENT_TYPE;
  }

  public void encodeEnd(FacesContext context) throws IOException {
    BPCListHandler model = (BPCListHandler) getAttributes().get("model");
    if (model != null) {
      String field = getClientId(context);
      // The field's id and name are the client id, which decode reads back as the request
      // parameter.
      writeHiddenField(context.getResponseWriter(), this, field);
      encodeFooter(context, this, field, model);
    }
  }

  public void decode(FacesContext context) {
    BPCListHandler model = (BPCListHandler) getAttributes().get("model");
    if (model != null) {
      decodeFooter(context.getExternalContext().getRequestParameterMap().get(getClientId(context)), model);
    }
  }

  /**
   * Writes the footer; its links put "page:n" or "rows:n" into the hidden field and submit the
   * form.
   */
  public static void encodeFooter(FacesContext context, UIComponent component, String field, BPCListHandler model)
      throws IOException {
    ResponseWriter writer = context.getResponseWriter();
    PagingHelper paging = model.getPagingHelper();
    int size = model.getItems().size();
    int page = paging.getPage();
    int pages = paging.getPageCount(size);
    writer.startElement("div", component);
    writer.writeAttribute("class", "listFooter", null);
    // With one page or none, only the item count and the rows choice are shown.
    if (pages > 1) {
      writeLink(writer, component, field, "page:1", "|<");
      // The links are written on every page, so on the first page this asks for page 0 and on the
      // last for pages + 1; the value goes to gotoPage unchanged.
      writeLink(writer, component, field, "page:" + (page - 1), "<");
      writer.writeText(" " + page + " / " + pages + " ", null);
      writeLink(writer, component, field, "page:" + (page + 1), ">");
      writeLink(writer, component, field, "page:" + pages, ">|");
    }
    writer.writeText(" (" + size + ") " + FacesUtils.getString(ROWS_LABEL, FacesUtils.getLocale(context)) + " ", null);
    writer.startElement("select", component);
    // Writes the chosen option as "rows:n" into the hidden field found by id, then submits its
    // form.
    writer.writeAttribute("onchange", "var f=document.getElementById('" + field + "');f.value='rows:'+this.value;f.form.submit();", null);
    int rows = paging.getRows();
    boolean listed = false;
    for (int i = 0; i < selectRange.length; i++) {
      listed |= selectRange[i] == rows;
    }
    // A row count not among the choices gets its own option first, selected; 0 rows is labelled
    // with the item count but keeps value 0, for example 37 items show "37".
    if (!listed) {
      writeOption(writer, component, rows, rows == 0 ? Math.max(size, 1) : rows, true);
    }
    for (int i = 0; i < selectRange.length; i++) {
      writeOption(writer, component, selectRange[i], selectRange[i], selectRange[i] == rows);
    }
    writer.endElement("select");
    writer.endElement("div");
  }

  private static void writeOption(ResponseWriter writer, UIComponent component, int value, int label, boolean selected)
      throws IOException {
    writer.startElement("option", component);
    writer.writeAttribute("value", String.valueOf(value), null);
    if (selected) {
      writer.writeAttribute("selected", "selected", null);
    }
    writer.writeText(String.valueOf(label), null);
    writer.endElement("option");
  }

  /**
   * Applies "page:n" or "rows:n" to the paging of the list.
   *
   * @return true if the value was such a paging request
   */
  public static boolean decodeFooter(String value, BPCListHandler model) {
    if (value == null) {
      return false;
    }
    PagingHelper paging = model.getPagingHelper();
    try {
      if (value.startsWith("page:")) {
        // 5 is the length of "page:" and of "rows:".
        paging.gotoPage(Integer.parseInt(value.substring(5)), model.getItems().size());
        return true;
      } else if (value.startsWith("rows:")) {
        paging.setRows(Integer.parseInt(value.substring(5)));
        return true;
      }
    } catch (NumberFormatException e) {
      // not a paging request of this footer
    }
    return false;
  }

  /**
   * Writes the hidden field that the links of a component fill before they submit the form.
   */
  public static void writeHiddenField(ResponseWriter writer, UIComponent component, String field) throws IOException {
    writer.startElement("input", component);
    writer.writeAttribute("type", "hidden", null);
    writer.writeAttribute("id", field, null);
    writer.writeAttribute("name", field, null);
    writer.writeAttribute("value", "", null);
    writer.endElement("input");
  }

  /**
   * Writes a link that puts the value into the hidden field and submits the form.
   */
  public static void writeLink(ResponseWriter writer, UIComponent component, String field, String value, String text)
      throws IOException {
    writer.startElement("a", component);
    writer.writeAttribute("href", "#", null);
    // The field and the value are put between single quotes in the script, so neither may contain
    // one.
    writer.writeAttribute("onclick", "var f=document.getElementById('" + field + "');f.value='" + value
        + "';f.form.submit();return false;", null);
    writer.writeText(text, null);
    writer.endElement("a");
  }
}
