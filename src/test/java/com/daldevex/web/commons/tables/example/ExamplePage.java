package com.daldevex.web.commons.tables.example;

import javax.swing.table.DefaultTableModel;

import org.apache.wicket.markup.html.WebPage;

import com.daldevex.web.commons.tables.WebTable;

/**
 * One WebTable over a Swing model of 60 rows: "Item" cells are selected by a click, "Note" cells
 * are edited in place.
 */
public class ExamplePage extends WebPage {
    public ExamplePage() {
        DefaultTableModel tableModel = new DefaultTableModel(new Object[] {"Item","Note"},0) {
            public boolean isCellEditable(int row, int col) {
                return col == 1;
            }
        };
        for(int row=0;row<60;row++) {
            tableModel.addRow(new Object[] {"Item " + row,"Note " + row});
        }
        add(new WebTable("table",tableModel));
    }
}
