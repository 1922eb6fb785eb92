package com.daldevex.web.commons.tables;

import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;

/**
 * Callback carrying the ajax target, the current list of selected cell models and the table.
 */
public interface TableSelectionListListener {
    public void onTableChanged (AjaxRequestTarget ajax,List<TableCellModel> selectedModels, WebTable webTable);
}
