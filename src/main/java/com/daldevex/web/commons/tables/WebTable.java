package com.daldevex.web.commons.tables;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.TableModel;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxEventBehavior;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.navigation.paging.AjaxPagingNavigator;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.list.PageableListView;
import org.apache.wicket.markup.html.navigation.paging.IPagingLabelProvider;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

/**
 * Swing compatible implementation, supports multiple selection, paging and 
 * defauls cell rendering and editing.
 *       
 */
public final class WebTable extends Panel{
    /**
     * One list instance is shared by the container, the row and cell views and every click
     * behaviour, so a change made by one is seen by all.
     */
    private List<TableCellModel> selectedModels;
    /**
     * Told of every change of the selection. Kept with the page like selectedModels.
     */
    private List<TableSelectionListListener> listeners = new LinkedList <TableSelectionListListener>();
    
    // To create web table with WebTableModel
    public WebTable (String id,WebTableModel tableModel) {
        super(id);
        selectedModels = new LinkedList <TableCellModel>();
        // New container with heading and tables
        TableRendererContainer tableContainer = new TableRendererContainer("tableContainer",tableModel,selectedModels);
        tableContainer.setOutputMarkupId(true);
        // Add the container
        add(tableContainer);
    }
    
    // To create a table with swing TableModel
    public WebTable (String id, TableModel tableModel) {
        super(id);
        selectedModels = new LinkedList <TableCellModel>();
        TableRendererContainer tableContainer = new TableRendererContainer("tableContainer",new WebTableModel(tableModel),selectedModels);
        tableContainer.setOutputMarkupId(true);
        add(tableContainer);        
    }
    
    public void addTableSelectionListListener (TableSelectionListListener listener) {
        listeners.add(listener);
    }
    
    /**
     * The container for actual table. 
     * <p> It provides the paging and row rendering 
     */
    private static final class TableRendererContainer extends WebMarkupContainer{
        public TableRendererContainer(String id, IModel model,List<TableCellModel> selectedModels) {
            super(id,model);
            setOutputMarkupId(true);
            TableRowRendererList rows = new TableRowRendererList ("rows",model,selectedModels);
            rows.setOutputMarkupId(true);
            add(rows);
            // The navigator pages the row list, and its page links use TablePagingProvider labels.
            add(new AjaxPagingNavigator("tablePaging",rows,new TablePagingProvider()));
        }
    }    

    private static final class TablePagingProvider implements IPagingLabelProvider{
        public String getPageLabel (int index) {
            // Page links read "Table 0", "Table 1" and so on, using the zero-based page index.
            return "Table " + index; 
        }
    }
    
    /**
     * Default click behavior 
     */
    private static final class DefaultClickAction extends AjaxEventBehavior{
        private WebMarkupContainer container;
        private Component cellComponent;
        private IModel itemModel;
        private TableCellRenderer renderer;
        private int row,col;
        private boolean clicked;
        private List<TableCellModel> selectedModels;
        
        public DefaultClickAction(WebMarkupContainer container,boolean isClicked, Component cellComponent, IModel itemModel, TableCellRenderer renderer, int row, int col, List<TableCellModel> selectedModels) {
            super("onclick");
            this.container = container;
            this.cellComponent = cellComponent;
            this.itemModel = itemModel;
            this.renderer = renderer;
            this.row = row; this.col = col;
            clicked = isClicked;
            this.selectedModels = selectedModels;
        }
        
        protected void onEvent(AjaxRequestTarget ajax) {
            // The old component is removed first, because its replacement uses the same id
            // "cellRenderer" in the same container.
            container.remove(cellComponent);
            clicked = !clicked;
            // another post processing to add or remove form the list
            if(clicked) {
                // When a cell turns on it is added if absent, or removed if it is already there.
                // When it turns off it is only removed.
                if (!selectedModels.contains(itemModel)) 
                    selectedModels.add((TableCellModel)itemModel);    
                else selectedModels.remove(itemModel);
            }else {
                if(selectedModels.contains(itemModel)){ 
                    selectedModels.remove(itemModel);
                }
            }
           
            
            // Always rendered as non-editable, since only non-editable cells get this behaviour.
            Component replacement = renderer.getTableCellRendererComponent("cellRenderer",(TableCellModel)itemModel,clicked,false,row,col,selectedModels);
            // The replacement gets a new behaviour carrying the toggled state, so the next click
            // removes it and flips it back.
            replacement.add (new DefaultClickAction(container,clicked,replacement,itemModel,renderer,row,col,selectedModels));
            // Render another saved component
            container.add(replacement);
            ajax.addComponent(container);
            // Tell the table's listeners about the new selection
            WebTable webTable = container.findParent(WebTable.class);
            for (TableSelectionListListener listener : webTable.listeners) {
                listener.onTableChanged(ajax,selectedModels,webTable);
            }
        }
    }    
    
    /**
     * Listview implementation for Table rows, showing 50 rows per page
     */    
    private static final class TableRowRendererList extends PageableListView {      
        private WebTableModel tModel;
        private List<TableCellModel> selectedModels;
        
        private TableRowRendererList(String id,IModel model, List<TableCellModel> selectedModels) {
            // 50 list entries per page, with the heading row counted as one of them.
            super(id,model,50);
            tModel = (WebTableModel)model;
            this.selectedModels = selectedModels;
        }

        protected void populateItem(ListItem item) {
            // get row contents
            List<IModel> rowlistModel = (List<IModel>)item.getModelObject();
            // To know which row this is and also send to components below
            int row = item.getIndex();
            TableCellRendererList cellView = new TableCellRendererList ("cols",rowlistModel,row,tModel,selectedModels);
            item.add(cellView);
        }
    }    
    
    /**
     * Representing the cells on each columns.
     */    
    private static final class TableCellRendererList extends ListView {
        private int rowIndex;
        private WebTableModel tModel;
        private List<TableCellModel> selectedModels;
        /**
         * @param id specifies markup id
         * @param list list of TableCellModel 
         * @param r row index
         */
        public TableCellRendererList (String id, List<IModel> list,int r, WebTableModel model, List<TableCellModel> selectedModels) {
            super(id,list);
            rowIndex = r;
            tModel = model;
            this.selectedModels = selectedModels;
        }
        
        protected void populateItem(ListItem item) {
            IModel model = (IModel)item.getModelObject();
            // which column
            int colIndex = item.getIndex();
            // output id
            item.setOutputMarkupId(true);
            WebMarkupContainer cellRendererCont = new WebMarkupContainer("cellRendererCont");
            cellRendererCont.setOutputMarkupId(true);
            item.add(cellRendererCont);
            // Null and Object column classes come back as String, so such columns use the String
            // renderer unless another is registered.
            Class clazz = tModel.getColumnClass(colIndex);
            TableCellRenderer renderer = tModel.getDefaultRenderer(clazz);
            // number of columns to span
            item.add(new AttributeModifier ("colspan",true,tModel.getCellColumnSpan (rowIndex,colIndex)));
            Component cellComponent = renderer.getTableCellRendererComponent("cellRenderer",(TableCellModel)model,false,tModel.isCellEditable(rowIndex,colIndex),rowIndex,colIndex,selectedModels);
            cellComponent.setOutputMarkupId(true);
            cellRendererCont.add(cellComponent);

            // Add click action only for non editable cell
            if(!(tModel.isCellEditable(rowIndex,colIndex))) {
                cellComponent.add(new DefaultClickAction(cellRendererCont,selectedModels.contains(model),cellComponent,model,renderer,rowIndex,colIndex,selectedModels));
            }
        }
    }    
    
}
