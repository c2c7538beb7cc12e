// Stand-in for the renderer's missing DocumentModel (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class DocumentModel {
    public void reset() {}
    public void attach(DocumentModel documentModel) {}
}
