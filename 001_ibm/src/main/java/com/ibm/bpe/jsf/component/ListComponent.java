/*
 * Renders a list handler's items as an HTML table and turns the next request back into selection,
 * sorting, paging or a column link. The methods share one hidden field, clientId + ":action", and
 * no other state. Each link rendered by encodeEnd writes its code into that field, and decode
 * reads it back: "sort:c" for a header, "row:r:c" for a column link, anything else for the paging
 * footer. Column indexes in these codes refer to the list getColumns builds, so both phases must
 * rebuild that list from the same query. A row link is queued as a RowActionEvent, and broadcast
 * then runs it in the invoke application phase.
 */
package com.ibm.bpe.jsf.component;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.ColumnInfo;
import com.ibm.bpc.clientcore.DynamicalQuery;
import com.ibm.bpc.clientcore.converter.SimpleConverter;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.component.impl.FooterComponent;
import com.ibm.bpe.jsf.handler.BPCListHandler;
import com.ibm.bpe.jsf.handler.PagingHelper;
import com.ibm.bpe.jsf.util.FacesIntrospector;
import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.bpe.util.TraceLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.convert.Converter;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

/**
 * Shows the items of a {@link BPCListHandler} (attribute <code>model</code>) as a table: a
 * selection box per row (unless <code>selectable</code> is false), the columns the query's
 * {@link ColumnInfo}s describe (label, converter, and the action of a column, run as a link after
 * the list's item listeners got the row's object), sorting by a click on a column header, the
 * error a command reported for a row, and the paging footer.
 */
public class ListComponent extends UIComponentBase {

  public static final String COMPONENT_TYPE = "com.ibm.bpe.jsf.List";

  public String getFamily() {
    return COMPONENT_TYPE;
  }

  /**
   * @return the list handler the value binding <code>model</code> names
   */
  public BPCListHandler getModel() {
    ValueBinding binding = getValueBinding("model");
    // The cast assumes the bound value is a BPCListHandler; any other type fails with a
    // ClassCastException.
    return binding == null ? null : (BPCListHandler) binding.getValue(getFacesContext());
  }

  private boolean isSelectable() {
    Object selectable = getAttributes().get("selectable");
    // Only the exact string "false" turns selection off; a missing attribute or any other value
    // keeps the check boxes.
    return selectable == null || !"false".equals(selectable.toString());
  }

  /**
   * Entries that are not ColumnInfo are dropped, and a query that is not a DynamicalQuery gives an
   * empty list, so indexes count only the kept columns.
   */
  private static List<ColumnInfo> getColumns(BPCListHandler model) {
    List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    if (model.getQuery() instanceof DynamicalQuery) {
      List list = ((DynamicalQuery) model.getQuery()).getColumnInfoList();
      if (list != null) {
        for (Object column : list) {
          if (column instanceof ColumnInfo) {
            columns.add((ColumnInfo) column);
          }
        }
      }
    }
    return columns;
  }

  public void encodeEnd(FacesContext context) throws IOException {
    BPCListHandler model = getModel();
    if (model == null) {
      return;
    }
    ResponseWriter writer = context.getResponseWriter();
    String clientId = getClientId(context);
    String field = clientId + ":action";
    Locale locale = FacesUtils.getLocale(context);
    List items = model.getItems();
    List<ColumnInfo> columns = getColumns(model);
    String bundle = model.getQuery() instanceof DynamicalQuery ? ((DynamicalQuery) model.getQuery()).getBundleName() : null;
    boolean selectable = isSelectable();
    // One cell for each column plus the check box column, with a single placeholder cell when
    // there are no columns. For example, 3 columns with selection give 4, and no columns with
    // selection give 2. Error rows span this width.
    int width = Math.max(columns.size(), 1) + (selectable ? 1 : 0);

    writer.startElement("div", this);
    writer.writeAttribute("id", clientId, "id");
    if (getAttributes().get("styleClass") != null) {
      writer.writeAttribute("class", getAttributes().get("styleClass"), "styleClass");
    }
    // Every header, row and footer link writes its code into this one hidden field, and decode
    // tells the clicked link by its value.
    FooterComponent.writeHiddenField(writer, this, field);
    writer.startElement("table", this);
    writer.writeAttribute("class", "list", null);
    writer.startElement("tr", this);
    if (selectable) {
      writer.startElement("th", this);
      writer.endElement("th");
    }
    for (int c = 0; c < columns.size(); c++) {
      ColumnInfo column = columns.get(c);
      String label = column.getLabel(bundle, locale);
      if (column.getPropertyKey().equals(model.getSortProperty())) {
        // Marks the sorted column with an up triangle when ascending, else a down triangle.
        label += model.isAscending() ? " \u25B2" : " \u25BC";
      }
      writer.startElement("th", this);
      FooterComponent.writeLink(writer, this, field, "sort:" + c, label);
      writer.endElement("th");
    }
    if (columns.isEmpty()) {
      writer.startElement("th", this);
      writer.endElement("th");
    }
    writer.endElement("tr");

    PagingHelper paging = model.getPagingHelper();
    // Only the current page is rendered, from getFirst up to getLast, which is bounded by the item
    // count.
    int last = paging.getLast(items.size());
    for (int r = paging.getFirst(); r < last; r++) {
      SelectionWrapper row = (SelectionWrapper) items.get(r);
      writer.startElement("tr", this);
      // r is zero based, so the first item (r = 0) gets "odd", as counted from one.
      writer.writeAttribute("class", r % 2 == 0 ? "odd" : "even", null);
      if (selectable) {
        writer.startElement("td", this);
        writer.startElement("input", this);
        writer.writeAttribute("type", "checkbox", null);
        writer.writeAttribute("name", clientId + ":select", null);
        // The value is the row's index in the whole item list, not its position on the page, so
        // decode and RowActionEvent can address the item directly.
        writer.writeAttribute("value", String.valueOf(r), null);
        if (row.isSelected()) {
          writer.writeAttribute("checked", "checked", null);
        }
        writer.endElement("input");
        writer.endElement("td");
      }
      for (int c = 0; c < columns.size(); c++) {
        ColumnInfo column = columns.get(c);
        String text = format(context, column, row.getObject(), locale);
        writer.startElement("td", this);
        if (column.getAction() != null) {
          // Item 4, column 1 gives the code "row:4:1".
          FooterComponent.writeLink(writer, this, field, "row:" + r + ":" + c, text);
        } else {
          writer.writeText(text, null);
        }
        writer.endElement("td");
      }
      if (columns.isEmpty()) {
        writer.startElement("td", this);
        writer.writeText(String.valueOf(row.getObject()), null);
        writer.endElement("td");
      }
      writer.endElement("tr");
      String error = row.getErrorMessage();
      if (error != null) {
        writer.startElement("tr", this);
        writer.writeAttribute("class", "listRowError", null);
        writer.startElement("td", this);
        writer.writeAttribute("colspan", String.valueOf(width), null);
        writer.writeText(error, null);
        writer.endElement("td");
        writer.endElement("tr");
      }
    }
    writer.endElement("table");
    FooterComponent.encodeFooter(context, this, field, model);
    writer.endElement("div");
  }

  /**
   * A null property renders as an empty cell. A SimpleConverter gets the value and the locale, a
   * faces Converter gets the context and this component, and any other value uses toString.
   */
  private String format(FacesContext context, ColumnInfo column, Object object, Locale locale) {
    Object value = FacesIntrospector.getValue(object, column.getPropertyKey());
    if (value == null) {
      return "";
    }
    Object converter = column.getPropertyConverter();
    if (converter instanceof SimpleConverter) {
      return ((SimpleConverter) converter).getAsString(value, locale);
    } else if (converter instanceof Converter) {
      return ((Converter) converter).getAsString(context, this, value);
    }
    return value.toString();
  }

  /**
   * Takes over the selection of the rows of the page shown and handles a click on a header, a
   * paging link or a column link.
   */
  public void decode(FacesContext context) {
    BPCListHandler model = getModel();
    String clientId = getClientId(context);
    Map parameters = context.getExternalContext().getRequestParameterMap();
    String field = clientId + ":action";
    // Without the hidden field this list was not part of the submitted form, so neither selection
    // nor actions are touched.
    if (model == null || !parameters.containsKey(field)) {
      return; // another form was submitted
    }
    List items = model.getItems();
    if (isSelectable()) {
      String[] checked = context.getExternalContext().getRequestParameterValuesMap().get(clientId + ":select");
      List selected = checked == null ? new ArrayList() : Arrays.asList(checked);
      PagingHelper paging = model.getPagingHelper();
      int last = paging.getLast(items.size());
      // Only the rows of the page shown are updated, so selections made on other pages are kept.
      // An unchecked box sends nothing, so absence means not selected.
      for (int r = paging.getFirst(); r < last; r++) {
        ((SelectionWrapper) items.get(r)).setSelected(selected.contains(String.valueOf(r)));
      }
    }
    String action = (String) parameters.get(field);
    try {
      if (action.startsWith("sort:")) {
        // "sort:2" gives substring "2" and sorts by the property of the third column in
        // getColumns.
        model.sort(getColumns(model).get(Integer.parseInt(action.substring(5))).getPropertyKey());
      } else if (action.startsWith("row:")) {
        // "row:4:1" splits into "row", "4" and "1": item 4, column 1.
        String[] parts = action.split(":");
        queueEvent(new RowActionEvent(this, Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
      } else {
        // Any other code, including an empty one, is left to the paging footer.
        FooterComponent.decodeFooter(action, model);
      }
    } catch (RuntimeException e) {
      // a request that does not fit the list shown (e.g. it changed meanwhile) is ignored
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, "Ignored list request " + action + ": " + e);
      }
    }
  }

  /**
   * Runs a column link: the item listeners of the list get the row's object, then the column's
   * action runs and its outcome is navigated to.
   */
  public void broadcast(FacesEvent event) {
    // The base broadcast tells the registered listeners first; the row link handling follows.
    super.broadcast(event);
    if (event instanceof RowActionEvent) {
      RowActionEvent rowEvent = (RowActionEvent) event;
      FacesContext context = getFacesContext();
      BPCListHandler model = getModel();
      // The row index is the absolute one written at render time, so it is applied to the full
      // item list, not to the page.
      Object item = ((SelectionWrapper) model.getItems().get(rowEvent.row)).getObject();
      String action = getColumns(model).get(rowEvent.column).getAction();
      // A bare expression is wrapped, so "bean.open" becomes "#{bean.open}"; one already starting
      // with "#{" is used unchanged.
      if (!action.startsWith("#{")) {
        action = "#{" + action + "}";
      }
      try {
        // The item listeners get the row's object before the action runs, so the action can work
        // on that item.
        model.fireItemChanged(item);
        MethodBinding binding = context.getApplication().createMethodBinding(action, null);
        Object outcome = binding.invoke(context, null);
        FacesUtils.navigate(context, outcome == null ? null : outcome.toString());
      } catch (ClientException e) {
        FacesUtils.showErrorPage(context, e, true);
      }
    }
  }

  /**
   * Click on the link of a row's column.
   */
  static class RowActionEvent extends ActionEvent {

    private static final long serialVersionUID = 1L;

    final int row;

    final int column;

    RowActionEvent(ListComponent component, int row, int column) {
      super(component);
      this.row = row;
      this.column = column;
      // Without this phase the event would be broadcast at the end of the phase it was queued in,
      // before the application phase where navigation belongs.
      setPhaseId(PhaseId.INVOKE_APPLICATION);
    }
  }
}
