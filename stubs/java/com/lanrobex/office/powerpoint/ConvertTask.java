// Stand-in for the renderer's missing conversion task: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint;
public class ConvertTask implements Runnable {
    public ConvertTask(DocumentSession session, byte marker) {}
    public void run() {}
}
