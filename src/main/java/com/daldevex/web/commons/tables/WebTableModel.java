package com.daldevex.web.commons.tables;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;

/**
 * Support the adding any class data type in the table. 
 * It is a frame work for adding the models to table cells.
 * The loaded object is a list which contains table cell data i.e. table rows
 */
public class WebTableModel extends LoadableDetachableModel {
    /**
     * Kept with the page, as the cell models that read from it are.
     */
    private TableModel tModel;
    /**
     * The model that load() took for this request, from tModel or else from the invocator.
     */
    private transient TableModel loadedModel;
    /**
     * A Hashtable, so a null class or renderer throws NullPointerException.
     */
    private Map <Class<?>,TableCellRenderer <?>> defaultCellRenderers;
    private SwingTableModelInvocator invocator;
    private final static Integer COL_SPAN = 1;
    private Integer defaultCellColSpan;

    public WebTableModel (TableModel tModel) {
        this.tModel = tModel;
        defaultCellRenderers = new Hashtable<Class<?>,TableCellRenderer <?>>(15);
        defaultCellColSpan = COL_SPAN;
    }

    public WebTableModel (SwingTableModelInvocator invocator) {
        this.invocator = invocator;
        defaultCellRenderers = new Hashtable<Class<?>,TableCellRenderer <?>>(15);
        defaultCellColSpan = COL_SPAN;
    }
    
    public void setDefaultRenderer (Class<?> columnClass, TableCellRenderer renderer) {
        defaultCellRenderers.put(columnClass,renderer);    
    }
    
    public TableCellRenderer getDefaultRenderer (Class clazz) {
        if(defaultCellRenderers.containsKey(clazz)) {
            return defaultCellRenderers.get(clazz);
        }
        // Classes with no registered renderer get a new DefaultCellRenderer on each call.
        return new DefaultCellRenderer();
    }
    
    public Integer getColumnDimensions (int col) {
        // fixed width for every column
        return 40;
    }
    
    public Class getColumnClass (int col) {
        Class clazz = loadedModel.getColumnClass(col);
        if (clazz == null){
            return String.class;
        }else if (clazz == Object.class) {
            return String.class;
        }
        return clazz;
    }
    
    public Integer getDefaultCellColSpan() {
        return defaultCellColSpan;
    }
    
    public void setDefaultCellColSpan (Integer defaultCellColSpan) {
        this.defaultCellColSpan = defaultCellColSpan;
    }
    
    public IModel getCellColumnSpan (int row, int col) {
        return new Model(defaultCellColSpan);
    }
    
    public boolean isCellEditable(int row, int col) {
        // row counts the heading as row 0, so data row n is row n+1; the heading asks data row 0
        return loadedModel.isCellEditable(Math.max(row - 1,0),col);
    }
    
    
    @Override
    protected final Object load() {
        // A direct TableModel takes priority over the invocator. If neither is set, loading fails.
        TableModel internalModel = null;

        if(tModel!=null) {
            internalModel = tModel;
        }else if (invocator!=null) {
            internalModel = invocator.invokeModel();
        }else throw new IllegalStateException("Internal Swing Table Model cannot be null");
        loadedModel = internalModel;

        // The result has one heading row followed by one list per data row. For example, 2 data
        // rows and 3 columns give 3 lists of 3 cells each.
        List<List<TableCellModel>> cellRow = new LinkedList<List<TableCellModel>>();
        try{
            if(internalModel != null) {
                int columnSize = internalModel.getColumnCount();
                int rowSize = internalModel.getRowCount();
                // Filling the heading row of cells first using TableCellModel
                // First Zero row is saved for heading
                List<TableCellModel> headingRow = new LinkedList<TableCellModel>();
                for(int cols=0;cols<columnSize;cols++) {
                    Object objectItem = internalModel.getColumnName(cols);
                    // Headings with a null column name are shown as "Heading".
                    TableCellModel headModel = new TableCellModel(0,cols,objectItem==null?"Heading":objectItem.toString());
                    headingRow.add(headModel);
                }
                cellRow.add(headingRow);
                // Updating the rest of the cells row wise
                for(int rows=0;rows<rowSize;rows++) {
                    List<TableCellModel> cellRowList = new LinkedList<TableCellModel>();
                    for(int cols=0;cols<columnSize;cols++){
                        // Data cells are numbered from row 0, the same number the heading cells
                        // use.
                        TableCellModel cellModel = new TableCellModel(rows,cols,internalModel);
                        cellRowList.add(cellModel);
                    }
                    cellRow.add(cellRowList);
                }
            }
        }catch (Exception e) {
            throw new WicketRuntimeException(e);
        }
        return cellRow;
    }
    
    /**
     * These delegate only to the TableModel given to the constructor, never to the invocator.
     */
    public int getRowCount() {
        return tModel.getRowCount();
    }
    public int getColumnCount() {
        return tModel.getColumnCount();
    }
    public String getColumnName(int columnIndex) {
        return tModel.getColumnName(columnIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return tModel.getValueAt(rowIndex,columnIndex);
    }
    
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        tModel.setValueAt(aValue,rowIndex,columnIndex);
    }
}
