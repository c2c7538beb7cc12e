/*
 * Runs the extraction stage. It creates the engine's extractor and marks it attached with bit 32.
 * It then blocks on the context lock until the session records that extraction finished, and
 * finally starts the extractor with a new DocumentWriter and the session's PPTWriter.
 */
package com.lanrobex.office.powerpoint;

final class ExtractTask implements Runnable {
	final DocumentSession session;

	private ExtractTask(DocumentSession session) {
		super();
		this.session = session;
	}

	// Constructor used by DocumentSession.
	ExtractTask(DocumentSession session, byte marker) {
		this(session);
	}

	@Override
	public final void run() {
		session.extractor = session.engine.createExtractor();
		session.extractor.setListener(session);
		synchronized (session.lock) {
			session.stateFlags |= 32;
		}
		for (;;) {
			boolean extractFinished;
			synchronized (session.lock) {
				extractFinished = (session.stateFlags & 16) == 16;
			}
			if (extractFinished) {
				boolean doFatalCheck = false;
				synchronized (session.lock) {
					if ((session.stateFlags & 8) != 8
							&& (session.stateFlags & 4) != 4) {
						doFatalCheck = true;
					} else {
						doFatalCheck = false;
					}
				}
				// If extraction was cancelled or failed, the extractor is cancelled before start
				// is called.
				if (!doFatalCheck)
					session.extractor.cancel();
				session.extractor.start(DocumentWriter.create(session.context),
						session.appender);
				return;
			}
			synchronized (session.context.getLock()) {
				try {
					boolean finishedNow;
					// Rechecking under the context lock closes the gap between the first check and
					// wait. Interruptions are printed and the loop continues.
					synchronized (session.lock) {
						finishedNow = (session.stateFlags & 16) == 16;
					}
					if (!finishedNow)
						session.context.getLock().wait();
				} catch (InterruptedException e

				) {
					e.printStackTrace();
				}
			}
		}
	}
}
