/*
 * Serializable supplier of a Swing table model, called on each load when no fixed model was given.
 */
package com.daldevex.web.commons.tables;

import java.io.Serializable;

import javax.swing.table.TableModel;

public abstract class SwingTableModelInvocator implements Serializable {
    public abstract TableModel invokeModel ();
}
