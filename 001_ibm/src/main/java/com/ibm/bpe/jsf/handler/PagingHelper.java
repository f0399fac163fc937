package com.ibm.bpe.jsf.handler;

import java.io.Serializable;

/**
 * Paging state of a list: the number of rows on one page (0 shows all rows on one page) and the
 * index of the first row shown.
 */
public class PagingHelper implements Serializable {

  private static final long serialVersionUID = 1L;

  private int rows = 0;

  private int first = 0;

  public int getRows() {
    return rows;
  }

  /**
   * Sets the rows on one page and goes back to the first page.
   */
  public void setRows(int rows) {
    // A negative count becomes 0, which shows all rows on one page. The offset goes back to 0
    // because the old one may not fall on a page boundary of the new size.
    this.rows = Math.max(rows, 0);
    this.first = 0;
  }

  public int getFirst() {
    return first;
  }

  public void setFirst(int first) {
    this.first = Math.max(first, 0);
  }

  /**
   * @return the 1-based number of the current page
   */
  public int getPage() {
    return rows == 0 ? 1 : first / rows + 1;
  }

  public int getPageCount(int size) {
    // Rounds up: 25 rows at 10 per page give (25 + 9) / 10 = 3 pages. An empty list still has one
    // page.
    return (rows == 0 || size == 0) ? 1 : (size + rows - 1) / rows;
  }

  /**
   * Shows the given 1-based page; a page outside the list shows its first or last page.
   */
  public void gotoPage(int page, int size) {
    int target = Math.min(Math.max(page, 1), getPageCount(size));
    first = rows == 0 ? 0 : (target - 1) * rows;
  }

  /**
   * Keeps the current page inside a list that shrank.
   */
  public void clamp(int size) {
    // Acts only when the first row lies past the end. With 10 rows per page, first 20 and 15 rows
    // left, it moves to page 2 at first 10.
    if (first >= size) {
      gotoPage(getPageCount(size), size);
    }
  }

  /**
   * @return the index after the last row of the current page
   */
  public int getLast(int size) {
    return rows == 0 ? size : Math.min(first + rows, size);
  }
}
