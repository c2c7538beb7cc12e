// Stand-in for the renderer's missing document context over the model: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.context;
import com.lanrobex.office.powerpoint.model.DocumentModel;
import com.lanrobex.office.powerpoint.model.props.PresentationProperties;
public class DocumentContext {
    public DocumentContext(DocumentModel model) {}
    public int getFirstSlideIndex() { return 0; }
    public PresentationProperties getPresentationProperties() { return null; }
}
