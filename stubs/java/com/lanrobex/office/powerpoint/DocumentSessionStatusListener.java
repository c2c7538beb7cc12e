// Stand-in for the renderer's missing session status listener: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint;
public interface DocumentSessionStatusListener {
    void onSessionStarted();
    void onSessionEnded();
    void onDocumentReady();
    void onDocumentException(Exception exception);
}
