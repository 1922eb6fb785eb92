package com.daldevex.web.commons.tables;

import java.util.List;

import org.apache.wicket.Component;

/**
 * Interface defination for a static html view of the cell
 * @param T class represented
 */
public interface TableCellRenderer<T> {
    /**
     * The returned component must use the given id; WebTable always passes "cellRenderer". Row 0
     * is the heading row.
     */
    public Component getTableCellRendererComponent(String id, TableCellModel modelObject, boolean isClicked, boolean editable, int row, int col, List selection);
    public Class<T> getDefaultClass();
}
