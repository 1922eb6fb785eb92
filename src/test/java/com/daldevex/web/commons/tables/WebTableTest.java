/*
 * Drives a WebTable panel through WicketTester over a fresh 60-row Swing model per test. Each test
 * starts the table as the test panel, then sends Ajax clicks to cell paths and page links and
 * checks labels, the CSS class from the last response, model values or listener calls. List row 0
 * holds the headings, so model row r sits at list row r+1. JUnit makes a new instance for each
 * test, so the tester and its session are never shared.
 */
package com.daldevex.web.commons.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.behavior.AbstractAjaxBehavior;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.protocol.http.WebRequestCycle;
import org.apache.wicket.util.lang.Objects;
import org.apache.wicket.util.tester.ITestPanelSource;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

public class WebTableTest {
    /**
     * Path prefix of every rendered cell; cell() appends list row and column.
     */
    private static final String CELLS = "panel:tableContainer:rows:";
    private WicketTester tester = new WicketTester();

    // 60 rows: "Item n" in the non-editable column 0, "Note n" in column 1, whose name is null and
    // which is editable in even rows
    private static DefaultTableModel model() {
        // Starts with column names and no rows; the loop below adds them.
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Item","Note"},0) {
            public boolean isCellEditable(int row, int col) {
                // Only the "Note" column of even model rows is editable, e.g. model row 0 but not
                // row 1.
                return col == 1 && row % 2 == 0;
            }
            public String getColumnName(int col) {
                return col == 0 ? "Item" : null;
            }
        };
        for(int row=0;row<60;row++) {
            model.addRow(new Object[] {"Item " + row,"Note " + row});
        }
        return model;
    }

    private void start(final WebTable table) {
        tester.startPanel(new ITestPanelSource() {
            public Panel getTestPanel(String panelId) {
                return table;
            }
        });
    }

    /**
     * Row here is the list row, heading included: cell(1,0) is model row 0.
     */
    private String cell(int row, int col) {
        return CELLS + row + ":cols:" + col + ":cellRendererCont:cellRenderer";
    }

    private void click(int row, int col) {
        tester.executeAjaxEvent(cell(row,col),"onclick");
    }

    /**
     * Index is the link's place in the navigation; true sends the click as Ajax.
     */
    private void page(int index) {
        tester.clickLink("panel:tableContainer:tablePaging:navigation:" + index + ":pageLink",true);
    }

    // The class the cell has in the last response
    private String style(int row, int col) {
        String id = tester.getComponentFromLastRenderedPage(cell(row,col)).getMarkupId();
        // Expects the class attribute after the id in the same tag and takes one word; no match
        // gives null.
        Matcher matcher = Pattern.compile("id=\"" + id + "\"[^>]* class=\"(\\w+)\"").matcher(tester.getServletResponse().getDocument());
        return matcher.find() ? matcher.group(1) : null;
    }

    @Test
    public void showsHeadingAndDataRows() {
        start(new WebTable("panel",model()));
        tester.assertLabel(cell(0,0),"Item");
        tester.assertLabel(cell(0,1),"Heading");
        tester.assertLabel(cell(1,0),"Item 0");
        tester.assertLabel(cell(2,1),"Note 1");
        assertEquals("columns_heads",style(0,0));
        assertEquals("columns",style(1,0));
    }

    @Test
    public void invocatorIsAskedOncePerRequest() {
        // An array, so the anonymous invocator can count through a final local.
        final int[] calls = {0};
        final TableModel model = model();
        start(new WebTable("panel",new WebTableModel(new SwingTableModelInvocator() {
            public TableModel invokeModel() {
                calls[0]++;
                return model;
            }
        })));
        tester.assertLabel(cell(1,0),"Item 0");
        // One call for the first render, then one more for the paging request.
        assertEquals(1,calls[0]);
        page(1);
        assertEquals(2,calls[0]);
    }

    @Test(expected = IllegalStateException.class)
    public void noModelAtAllFails() {
        // Neither a Swing model nor an invocator is given, so reading the rows has to throw.
        new WebTableModel((TableModel)null).getObject();
    }

    @Test
    public void pagesFiftyListRows() {
        start(new WebTable("panel",model()));
        tester.assertLabel("panel:tableContainer:tablePaging:navigation:0:pageLink:pageNumber","Table 0");
        tester.assertLabel("panel:tableContainer:tablePaging:navigation:1:pageLink:pageNumber","Table 1");
        // Page 0 holds list rows 0 to 49, the heading plus Item 0 to Item 48, so page 1 starts at
        // list row 50 with Item 49 and ends at row 60 with Item 59.
        tester.assertLabel(cell(49,0),"Item 48");
        page(1);
        tester.assertLabel(cell(50,0),"Item 49");
        tester.assertLabel(cell(60,0),"Item 59");
    }

    @Test
    public void clicksSelectAndUnselectCells() {
        start(new WebTable("panel",model()));
        click(1,0);
        assertEquals("column_selected",style(1,0));
        click(2,0);
        assertEquals("column_selected",style(2,0));
        // A second click on a selected cell unselects it.
        click(2,0);
        assertEquals("columns",style(2,0));
        page(1);
        page(0);
        // After paging the cell models are reloaded; the selection is found again because new and
        // old models of a cell are equal.
        assertEquals("column_selected",style(1,0));
        assertEquals("columns",style(2,0));
    }

    @Test
    public void reclickAfterPagingUnselects() {
        start(new WebTable("panel",model()));
        click(1,0);
        page(1);
        page(0);
        // This click must match the selection kept from before paging, so it unselects rather than
        // adding a second entry.
        click(1,0);
        assertEquals("columns",style(1,0));
        page(1);
        page(0);
        assertEquals("columns",style(1,0));
    }

    @Test
    public void restoredPageKeepsSelectionAndClicks() {
        start(new WebTable("panel",model()));
        click(1,0);
        // The page as the page store gives it back when a second browser tab was used, clicked and
        // paged
        Page restored = (Page)Objects.cloneObject(tester.getLastRenderedPage());
        // The click goes to the copied page, yet both cells are expected to be selected on the
        // tester's page afterwards.
        tester.executeAjaxEvent(restored.get(cell(2,0)),"onclick");
        page(1);
        page(0);
        assertEquals("column_selected",style(1,0));
        assertEquals("column_selected",style(2,0));
    }

    @Test
    public void headingNeverEqualsDataCell() {
        start(new WebTable("panel",model()));
        // The heading of column 0 and its first data cell are both numbered row 0.
        click(0,0);
        page(1);
        page(0);
        assertEquals("columns",style(1,0));
    }

    @Test
    public void savedEditReachesTheModel() {
        DefaultTableModel model = model();
        start(new WebTable("panel",model));
        // List row 1, column 1 is model row 0, an editable even row.
        tester.executeAjaxEvent(cell(1,1) + ":label","onclick");
        // What the editor's script sends when the edit is saved
        tester.setParameterForNextRequest(cell(1,1) + ":editor","Changed");
        tester.getParametersForNextRequest().put("save",new String[] {"true"});
        Component editor = tester.getComponentFromLastRenderedPage(cell(1,1) + ":editor");
        // An Ajax request cycle in which the editor's first behavior handles the save directly.
        WebRequestCycle cycle = tester.setupRequestAndResponse(true);
        ((AbstractAjaxBehavior)editor.getBehaviors().get(0)).onRequest();
        tester.processRequestCycle(cycle);
        // The edited list row 1 is model row 0.
        assertEquals("Changed",model.getValueAt(0,1));
        tester.assertContains("Changed");
    }

    @Test
    public void registeredRendererServesObjectColumns() {
        WebTableModel tableModel = new WebTableModel(model());
        // The renderer's normal style replaces the default "columns" class on data cells.
        tableModel.setDefaultRenderer(String.class,new DefaultCellRenderer() {
            protected IModel getNormalStyle() {
                return new Model("own");
            }
        });
        start(new WebTable("panel",tableModel));
        assertEquals("own",style(1,0));
    }

    @Test
    public void everyCellSpansTheDefaultColumns() {
        WebTableModel tableModel = new WebTableModel(model());
        tableModel.setDefaultCellColSpan(3);
        start(new WebTable("panel",tableModel));
        // Checks the first tag with wicket id "cols".
        assertEquals("3",tester.getTagByWicketId("cols").getAttribute("colspan"));
    }

    @Test
    public void listenerHearsEachSelectionChange() {
        final List<List<TableCellModel>> heard = new LinkedList<List<TableCellModel>>();
        final WebTable table = new WebTable("panel",model());
        table.addTableSelectionListListener(new TableSelectionListListener() {
            public void onTableChanged(AjaxRequestTarget ajax, List<TableCellModel> selectedModels, WebTable webTable) {
                assertSame(table,webTable);
                // Each list is copied so the record keeps it as it was when heard.
                heard.add(new LinkedList<TableCellModel>(selectedModels));
            }
        });
        start(table);
        click(1,0);
        click(2,0);
        click(1,0);
        DefaultTableModel model = model();
        // Built over another model instance; equality compares only row, column and kind, so these
        // match the table's cells.
        TableCellModel first = new TableCellModel(0,0,model), second = new TableCellModel(1,0,model);
        // Three clicks give [first], then [first, second], then [second] once the third click
        // unselects model row 0.
        assertEquals(Arrays.asList(Arrays.asList(first),Arrays.asList(first,second),Arrays.asList(second)),heard);
    }
}
