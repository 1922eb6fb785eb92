package com.daldevex.web.commons.tables.example;

import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.Model;

import com.daldevex.web.commons.tables.TableCellModel;
import com.daldevex.web.commons.tables.TableSelectionListListener;
import com.daldevex.web.commons.tables.WebTable;

/**
 * One WebTable over a Swing model of 60 rows: "Item" cells are selected by a click, "Note" cells
 * are edited in place. A selection listener shows how many cells are selected.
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
        WebTable table = new WebTable("table",tableModel);
        add(table);
        final Label selected = new Label("selected",new Model("0"));
        selected.setOutputMarkupId(true);
        add(selected);
        table.addTableSelectionListListener(new TableSelectionListListener() {
            public void onTableChanged(AjaxRequestTarget ajax, List<TableCellModel> selectedModels, WebTable webTable) {
                selected.setDefaultModelObject(String.valueOf(selectedModels.size()));
                ajax.addComponent(selected);
            }
        });
    }
}
