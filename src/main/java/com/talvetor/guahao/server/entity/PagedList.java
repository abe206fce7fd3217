/*
 * Generic holder for one page of results: the items plus page index, page size, total, page count
 * and count, all filled in through setters.
 */
package com.talvetor.guahao.server.entity;

import java.util.List;

public class PagedList<T> {

    /**
     * pageIndex and pageSize have setters but no getters here, so they can be filled in but not
     * read back through this class.
     */
    private int pageIndex;
    private int pageSize;
    private int total;
    private int pages;
    private List<T> items;
    private int count;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
