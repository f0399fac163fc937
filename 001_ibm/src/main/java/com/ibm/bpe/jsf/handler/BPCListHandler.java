package com.ibm.bpe.jsf.handler;

import com.ibm.bpc.clientcore.ClientException;
import com.ibm.bpc.clientcore.Query;
import com.ibm.bpc.clientcore.util.LocalisedString;
import com.ibm.bpe.client.BPCClientTrace;
import com.ibm.bpe.jsf.util.FacesIntrospector;
import com.ibm.bpe.jsf.util.FacesUtils;
import com.ibm.bpe.jsf.util.SelectionWrapper;
import com.ibm.bpe.util.TraceLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * The list model behind a list view: runs its query, keeps the resulting items wrapped in
 * {@link SelectionWrapper}s (with their selection), the per item errors of the last command, the
 * sort order and the paging state, and tells its item listeners about the item the user picks.
 * <p>
 * Setting a query (even the same one again) drops the items; the next {@link #getItems()} runs
 * the query again.
 */
public class BPCListHandler implements ItemProvider, ErrorHandler {

  private Query query = null;

  private String name = null;

  private List itemListener = null;

  private List<SelectionWrapper> items = new ArrayList<SelectionWrapper>();

  private boolean executed = false;

  private Map errors = new HashMap();

  private PagingHelper pagingHelper = new PagingHelper();

  private String sortProperty = null;

  private boolean ascending = true;

  public Query getQuery() {
    return query;
  }

  public void setQuery(Query query) {
    this.query = query;
    // A new list, so lists handed out earlier keep their old rows.
    this.items = new ArrayList<SelectionWrapper>();
    this.executed = false;
  }

  /**
   * @return the type of the query, null without a query
   */
  public String getType() {
    return query == null ? null : query.getType();
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List getItemListener() {
    return itemListener;
  }

  /**
   * @param itemListener the {@link ItemListener}s told about the item the user picks
   */
  public void setItemListener(List itemListener) {
    this.itemListener = itemListener;
  }

  public PagingHelper getPagingHelper() {
    return pagingHelper;
  }

  /**
   * Returns the rows of the list, running the query first if it has not run since it was set.
   * An error of that run is recorded for the error page and shown as a message; the list is then
   * empty.
   *
   * @return the {@link SelectionWrapper}s of the items
   */
  public List getItems() {
    // The query runs at most once after it is set; refreshList or executeQuery run it again.
    if (!executed && query != null) {
      try {
        load();
      } catch (ClientException e) {
        if (BPCClientTrace.isTracing) {
          BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
        }
        items = new ArrayList<SelectionWrapper>();
        // Marked as run even after a failure, so later calls return the empty list instead of
        // running the failing query again.
        executed = true;
        FacesContext context = FacesContext.getCurrentInstance();
        FacesUtils.showErrorPage(context, e, false);
        FacesUtils.addErrorMessage(context, null, e);
      }
    }
    return items;
  }

  /**
   * @return the objects of the selected rows, in list order
   */
  public List getSelectedItems() {
    List result = new ArrayList();
    for (SelectionWrapper item : items) {
      if (item.isSelected()) {
        result.add(item.getObject());
      }
    }
    return result;
  }

  /**
   * Runs the query again and clears the errors; the current page is kept if the list still has
   * it.
   *
   * @return null, or the error outcome if the query failed
   */
  public String refreshList() {
    return run(true, false);
  }

  /**
   * Runs the query again.
   *
   * @param clearMessages true drops the per item errors, false keeps them for the new rows
   */
  public void refreshList(boolean clearMessages) {
    run(clearMessages, false);
  }

  /**
   * Runs the query and shows the first page.
   *
   * @return null, or the error outcome if the query failed
   */
  public String executeQuery() {
    return run(true, true);
  }

  private String run(boolean clearErrors, boolean firstPage) {
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.entry("name=" + name + " clearErrors=" + clearErrors + " firstPage=" + firstPage);
    }
    String result = null;
    if (clearErrors) {
      // Replaced, not cleared, so a map given to setErrors is never emptied here.
      errors = new HashMap();
    }
    try {
      load();
      if (firstPage) {
        // After load, so the clamping inside load is overruled and the first page is shown.
        pagingHelper.setFirst(0);
      }
    } catch (ClientException e) {
      if (BPCClientTrace.isTracing) {
        BPCClientTrace.trace(TraceLogger.TYPE_EVENT, e);
      }
      items = new ArrayList<SelectionWrapper>();
      executed = true;
      FacesUtils.showErrorPage(FacesContext.getCurrentInstance(), e, true);
      // Returned as the navigation outcome of the action.
      result = FacesUtils.ERROR_VIEW;
    }
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.exit(result);
    }
    return result;
  }

  private void load() throws ClientException {
    // The new rows replace the old ones only after the query succeeds; a failure leaves items to
    // the caller.
    List<SelectionWrapper> wrapped = new ArrayList<SelectionWrapper>();
    if (query != null) {
      List result = query.execute();
      if (result != null) {
        for (Object object : result) {
          wrapped.add(new SelectionWrapper(object, this));
        }
      }
    }
    items = wrapped;
    executed = true;
    // Sorted before clamping, in the order chosen by sort, so a refresh keeps the sort order; the
    // clamp then fits the page to the new item count.
    sortItems();
    pagingHelper.clamp(items.size());
    if (BPCClientTrace.isTracing) {
      BPCClientTrace.trace(TraceLogger.TYPE_DEBUG, "List " + name + " holds " + items.size() + " items");
    }
  }

  public Map getErrors() {
    return errors;
  }

  public void setErrors(Map errors) {
    // Never null, so getError can always iterate.
    this.errors = errors == null ? new HashMap() : errors;
  }

  /**
   * @return the error a command reported for the item (matched by its ID), or null
   */
  public Exception getError(Object item) {
    if (errors.isEmpty() || item == null) {
      return null;
    }
    Object id = SelectionWrapper.getID(item);
    if (id == null) {
      return null;
    }
    Iterator iter = errors.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      // An ID matches a key equal to it or having the same text, so an ID object and a String key
      // of its text match.
      if (id.equals(entry.getKey()) || id.toString().equals(String.valueOf(entry.getKey()))) {
        // The first match wins; with several matching keys, the map's iteration order decides
        // which.
        return (Exception) entry.getValue();
      }
    }
    return null;
  }

  /**
   * Tells the item listeners that the user picked the item.
   */
  public void fireItemChanged(Object item) throws ClientException {
    if (itemListener != null) {
      for (Object listener : itemListener) {
        // Entries that are no ItemListener are skipped without notice.
        if (listener instanceof ItemListener) {
          ((ItemListener) listener).itemChanged(item);
        }
      }
    }
  }

  public String getSortProperty() {
    return sortProperty;
  }

  public boolean isAscending() {
    return ascending;
  }

  /**
   * Sorts the rows by the property (a bean property name or a key like attributes['name']); the
   * same property again turns the order round. The order is kept when the list is refreshed.
   */
  public void sort(String property) {
    // A null property clears the sort order; the rows then keep their current order.
    if (property != null && property.equals(sortProperty)) {
      ascending = !ascending;
    } else {
      sortProperty = property;
      ascending = true;
    }
    sortItems();
  }

  private void sortItems() {
    if (sortProperty == null) {
      return;
    }
    final String property = sortProperty;
    // The locale is taken once, before sorting, and used for all comparisons.
    final Locale locale = FacesUtils.getLocale(FacesContext.getCurrentInstance());
    Collections.sort(items, new Comparator<SelectionWrapper>() {
      @SuppressWarnings("unchecked")
      public int compare(SelectionWrapper w1, SelectionWrapper w2) {
        Object v1 = text(FacesIntrospector.getValue(w1.getObject(), property));
        Object v2 = text(FacesIntrospector.getValue(w2.getObject(), property));
        int result;
        if (v1 == null || v2 == null) {
          // empty values go to the end
          result = (v1 == null ? 1 : 0) - (v2 == null ? 1 : 0);
          // Returned before the direction is applied, so empty values stay last in descending
          // order too; two empty values compare as equal.
          return result;
        } else if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
          result = ((Comparable) v1).compareTo(v2);
        } else {
          // Mixed types compare as text, so "10" sorts before "9".
          result = v1.toString().compareTo(v2.toString());
        }
        return ascending ? result : -result;
      }

      /** a localised text (a task's display name or description) sorts by the text its cell shows */
      private Object text(Object value) {
        return value instanceof LocalisedString ? ((LocalisedString) value).getString(locale) : value;
      }
    });
  }
}
