// Stand-in for the renderer's missing conversion observer: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.engine;
public interface ConvertObserver {
    void onConvertStart();
    void onConvertException(Exception exception);
    void onConvertCancel();
    void onConvertFinish();
}
