// Stand-in for the renderer's missing KeyRegistry (ids): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.ids;
public class KeyRegistry {
    public void register(ClassKey classKey, SequenceGenerator sequenceGenerator) {}
    public SequenceGenerator get(ClassKey classKey) { return null; }
    public Object put(ClassKey classKey, SequenceGenerator sequenceGenerator) { return null; }
    public SequenceGenerator getGenerator(ClassKey classKey) { return null; }
    public Object putGenerator(ClassKey classKey, SequenceGenerator sequenceGenerator) { return null; }
}
