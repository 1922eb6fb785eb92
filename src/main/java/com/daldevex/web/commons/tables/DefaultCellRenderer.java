package com.daldevex.web.commons.tables;

import java.io.Serializable;
import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.extensions.ajax.markup.html.AjaxEditableLabel;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/**
 * Builds each cell's component: a label for headings and plain cells, or an editor for editable
 * data cells. The class style is chosen in this order: heading, then selected, then normal.
 */
public class DefaultCellRenderer implements TableCellRenderer, Serializable {
    /**
     * Task The renderer of a particular cell. 
     * Editable cells get an editor component, otherwise we have a label model
     * type seen. The style of the label depends on whether it is the heading row
     * and whether it is clicked or already selected.
     * 
     * Return Value The component object to be appended
     */
    public Component getTableCellRendererComponent (String id, TableCellModel modelObject, boolean isClicked,boolean editable,int row, int col, List selections) {
        // A cell counts as already selected when the shared selection list contains its model (by
        // equals). A null list means nothing is selected.
        boolean selectedBefore = false;
        if(selections!=null) {
            if(selections.contains(modelObject)) {
                selectedBefore = true;
            }
        }
        // Row 0 is the heading row, so it stays a label even when its cells are editable.
        if(editable) {
            if(row == 0){
                Label itemLabel = getLabelComponent(id, modelObject);
                // The class attribute is replaced by the style name, and added if the markup lacks
                // it.
                itemLabel.add (new AttributeModifier ("class",true,getHeadingStyle()));
                return itemLabel;
            }
            return getEditorComponent(id,modelObject);
        }
        Label itemLabel = getLabelComponent (id,modelObject);
        if (row == 0){
            itemLabel.add(new AttributeModifier ("class",true,getHeadingStyle()));
            return itemLabel;
        }

        // A fresh click and an earlier selection both use the same selected style.
        if(isClicked || selectedBefore) {
            itemLabel.add(new AttributeModifier ("class",true,getSelectionStyle()));
            return itemLabel; 
        }
        
        itemLabel.add(new AttributeModifier ("class",true,getNormalStyle()));
        return itemLabel;
    }
    
    /**
     * Subclasses may override this to supply another editor. The returned component must keep the
     * given id.
     */
    protected Component getEditorComponent (String id, IModel modelObject) {
        return new AjaxEditableLabel(id,modelObject);
    }
    
    protected Label getLabelComponent (String id, IModel modelObject) {
        return new Label(id,modelObject);
    }

    protected IModel getHeadingStyle(){
        return new Model("columns_heads");
    }
    
    protected IModel getSelectionStyle() {
        return new Model("column_selected");
    }
    
    protected IModel getNormalStyle() {
        return new Model("columns");
    }

    /**
     * The renderer for String, the class WebTableModel falls back to for null or Object columns.
     */
    public Class getDefaultClass() {
        return String.class;
    }
}
