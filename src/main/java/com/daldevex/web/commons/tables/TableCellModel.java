package com.daldevex.web.commons.tables;

import javax.swing.table.TableModel;

import org.apache.wicket.model.IModel;

/**
 * The model of one table cell: either a heading text, or a cell of the Swing TableModel that it
 * reads from and writes back to. Two models of the same cell are equal, so a selection made on
 * one request is found again among the models loaded on the next.
 */
public class TableCellModel implements IModel {
    private int row,col;
    private String heading;
    private TableModel model;

    // A heading cell
    public TableCellModel (int row, int col, String heading) {
        this.row = row;
        this.col = col;
        this.heading = heading;
    }

    // A data cell of the Swing model
    public TableCellModel (int row, int col, TableModel model) {
        this.row = row;
        this.col = col;
        this.model = model;
    }

    public Object getObject() {
        if(model == null) {
            return heading;
        }
        return model.getValueAt(row,col);
    }

    public void setObject(Object object) {
        // Headings are never edited, only data cells are written back.
        if(model != null) {
            model.setValueAt(object,row,col);
        }
    }

    public void detach() {
    }

    /**
     * Heading and data cells are both numbered from row 0, so they are told apart by their kind.
     */
    public boolean equals(Object obj) {
        if(!(obj instanceof TableCellModel)) {
            return false;
        }
        TableCellModel other = (TableCellModel)obj;
        return row == other.row && col == other.col && (model == null) == (other.model == null);
    }

    public int hashCode() {
        return 31 * row + col;
    }
}
