/*
 * Runs one document through two background tasks and tracks their progress as bits in stateFlags.
 * The constructor builds the engine for the context's file and a PPTWriter, registering itself as
 * listener on both, and startSession submits a ConvertTask and an ExtractTask to a two-thread
 * pool. The observer callbacks set flag bits under lock. onExtractFinish also wakes the
 * ExtractTask waiting on the context lock, and onConvertFinish turns the final flags into a single
 * listener call. endSession cancels unfinished work, waits for both tasks and clears temporary
 * files.
 */
package com.lanrobex.office.powerpoint;

import android.util.Log;

import com.lanrobex.office.powerpoint.convert.ConversionCallback;
import com.lanrobex.office.powerpoint.convert.Extractor;
import com.lanrobex.office.powerpoint.engine.ConvertObserver;
import com.lanrobex.office.powerpoint.engine.DocumentFactory;
import com.lanrobex.office.powerpoint.engine.Engine;
import com.lanrobex.office.powerpoint.engine.ExtractObserver;
import com.lanrobex.office.powerpoint.engine.PPTWriter;
import com.lanrobex.office.powerpoint.engine.SlideElement;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DocumentSession implements ConversionCallback, ExtractObserver, ConvertObserver {

	PPTContext context;

	DocumentSessionStatusListener listener;

	private long startTime;

	Engine engine;
	Extractor extractor;
	PPTWriter appender;

	private ExecutorService executor;
	// Bit flags: 1 created; 2/4/8/16 extract started/failed/cancelled/finished;
	// 32 extractor attached; 64/128/256/512 convert started/failed/cancelled/finished;
	// 1024 session ended.
	int stateFlags;
	/**
	 * Guards stateFlags. The context's own lock is a separate monitor, used for the
	 * extract-finished wake-up.
	 */
	Object lock;

	DocumentSession(PPTContext context) throws IOException {
		this.context = context;
		DocumentFactory.initialize();
		engine = DocumentFactory.createEngine(context.getBaseFile());
		if (engine == null)
			throw new IOException(context.getMessageProvider().getMessage(103));
		engine.setListener(this);
		appender = new PPTWriter(this.context);
		appender.setListener(this);
		executor = Executors.newFixedThreadPool(2);
		lock = new Object();
		stateFlags = 1;
	}

	@Override
	public final void onExtractStart() {
		synchronized (lock) {
			stateFlags |= 2;
		}
		startTime = System.currentTimeMillis();
		Log.i("Lanrobex", "ExtractStart");
	}

	@Override
	public final synchronized void onAppend(SlideElement element) {
		Log.i("Lanrobex", "Append : " + element);
	}

	@Override
	public final void onExtractException(Exception e) {
		synchronized (lock) {
			stateFlags |= 4;
		}
		extractException = e;
		Log.i("Lanrobex", "ExtractException");
		Log.e("Lanrobex", null, e);
	}

	@Override
	public final void onExtractCancel() {
		synchronized (lock) {
			stateFlags |= 8;
		}
		Log.i("Lanrobex", "ExtractCancel");
	}

	@Override
	public final void onConvertException(Exception e) {
		synchronized (lock) {
			stateFlags |= 128;
		}
		convertException = e;
		Log.i("Lanrobex", "ConvertException");
		Log.e("Lanrobex", null, e);
	}

	@Override
	public final void onExtractFinish() {
		synchronized (lock) {
			stateFlags |= 16;
		}
		Log.i("Lanrobex", "ExtractFinish");
		// The flag is set before this notifyAll, and ExtractTask rechecks the flag under the same
		// monitor before waiting, so the wake-up cannot be missed.
		synchronized (context.getLock()) {
			context.getLock().notifyAll();
		}
		Log.i("Lanrobex", "时间 : " + (System.currentTimeMillis() - startTime));
	}

	@Override
	public final void onConvertStart() {
		synchronized (lock) {
			stateFlags |= 64;
		}
		startTime = System.currentTimeMillis();
		Log.i("Lanrobex", "ConvertStart");
	}

	@Override
	public final void onConvertCancel() {
		synchronized (lock) {
			stateFlags |= 256;
		}
		Log.i("Lanrobex", "ConvertCancel");
	}

	public void endSession() {
		synchronized (lock) {
			// Bit 1024 makes the method run at most once, so a later finalize call does nothing.
			if ((stateFlags & 1024) == 1024) {
				return;
			}
			stateFlags |= 1024;
		}
		// shutdown refuses new submissions, but running tasks keep going until they are cancelled
		// or done.
		executor.shutdown();
		synchronized (lock) {
			if ((stateFlags & 16) != 16) {
				engine.cancel();
			}
			if ((stateFlags & 512) != 512 && extractor != null) {
				extractor.cancel();
			}
		}
		// Polls every 100 ms until both tasks end. Interrupts are swallowed, so the caller stays
		// blocked until termination.
		for (;;) {
			if (executor.isTerminated()) {
				break;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		context.getTempFileManager().clearTempFiles();
		context = null;
		if (listener != null) {
			listener.onSessionEnded();
		}
	}

	@Override
	public final void onConvertFinish() {
		synchronized (lock) {
			stateFlags |= 512;
		}
		Log.i("Lanrobex", "ConvertFinish");
		Log.i("Lanrobex", "时间 : " + (System.currentTimeMillis() - startTime));
		if (listener != null) {
			synchronized (lock) {
				stateFlags |= 512;
				// No listener call is made once the session has ended or extraction was cancelled.
				// An extract error wins over a convert error, and ready is reported only if
				// conversion was not cancelled.
				if ((stateFlags & 1024) != 1024 && (stateFlags & 8) != 8) {
					if ((stateFlags & 4) == 4) {
						listener.onDocumentException(extractException);
					} else if ((stateFlags & 128) == 128) {
						listener.onDocumentException(convertException);
					} else if ((stateFlags & 256) != 256) {
						listener.onDocumentReady();
					}
				}
			}
		}
	}

	private Exception extractException;

	private Exception convertException;

	@Override
	protected void finalize() {
		endSession();
	}

	public PPTContext getPPTContext() {
		return context;
	}

	public void startSession() {
		synchronized (lock) {
			// Submits only while stateFlags is still exactly 1, before any callback has set
			// another bit. onSessionStarted is called either way.
			if (stateFlags == 1) {
				executor.submit(new ConvertTask(this, (byte) 0));
				executor.submit(new ExtractTask(this, (byte) 0));
			}
		}
		if (listener != null)
			listener.onSessionStarted();
	}
}
