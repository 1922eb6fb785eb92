package com.daldevex.web.commons.tables;

import java.io.Serializable;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;

/**
 * Callback carrying the ajax target, the current list of selected cell models and the table. It is
 * kept with the page, so it is serializable.
 */
public interface TableSelectionListListener extends Serializable {
    public void onTableChanged (AjaxRequestTarget ajax,List<TableCellModel> selectedModels, WebTable webTable);
}
