/*
 * Holds the shared state for one presentation: the source file, registries of masters, layouts,
 * master-slide images, slides and UUID-addressed objects, plus the message, color and temp-file
 * providers set from within the package. The package-private register and add methods fill these
 * collections and reject duplicates or items added out of order, and the public getters read them
 * back. The object returned by getLock guards several lookups and is also the monitor that
 * DocumentSession and ExtractTask use to signal that extraction finished.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.ids.ClassKey;
import com.lanrobex.office.powerpoint.ids.KeyRegistry;
import com.lanrobex.office.powerpoint.ids.SequenceGenerator;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.model.DocumentModel;
import com.lanrobex.office.powerpoint.model.UuidAtom;
import com.lanrobex.office.powerpoint.model.UuidObject;
import com.lanrobex.office.powerpoint.model.context.DocumentContext;
import com.lanrobex.office.powerpoint.theme.image.ImageFile;
import com.lanrobex.office.powerpoint.theme.image.ObjectType;
import com.lanrobex.office.powerpoint.theme.image.Slide;
import com.lanrobex.office.powerpoint.theme.image.SlideLayout;
import com.lanrobex.office.powerpoint.theme.image.SlideMaster;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PPTContext {

	private Map masterSlides;

	private Map layoutsByKey;

	private Map masters;

	private List slides;

	public static final ClassKey layoutKey = ClassKey.of(PPTContext.class,
			SlideLayout.class.getName());

	public static final ClassKey masterKey = ClassKey.of(PPTContext.class,
			ImageFile.class.getName());

	private Map registeredTypes;

	private KeyRegistry keyRegistry;

	private DocumentModel documentModel;

	private Map objectsByUuid;

	private File baseFile;

	private final Object lock;

	private IMessageProvider messageProvider;

	private ISystemColorProvider colorProvider;

	private TempFileManager tempFileManager;

	public PPTContext(File file) {
		baseFile = file;
		keyRegistry = new KeyRegistry();
		lock = new Object();
		registeredTypes = new HashMap();
		objectsByUuid = new HashMap();
		masterSlides = new HashMap();
		layoutsByKey = new HashMap();
		masters = new HashMap();
		slides = new ArrayList();
		// Each context starts its layout and master sequences at 1.
		keyRegistry.register(layoutKey, new SequenceGenerator(1L));
		keyRegistry.register(masterKey, new SequenceGenerator(1L));
	}

	public final ImageFile getMasterSlide(SequenceId key) {
		synchronized (lock) {
			return (ImageFile) masterSlides.get(key);
		}
	}

	public final Slide getSlide(int slideIndex) {
		// Slide numbers are offset by the document's first slide index. With a first index of 256,
		// slide 257 maps to list position 1, and anything outside the list yields null.
		int index = slideIndex - getDocumentContext().getFirstSlideIndex();
		if (index < 0 || index >= slides.size())
			return null;
		synchronized (lock) {
			return (Slide) slides.get(index);
		}
	}

	public final UuidObject getObjectByUuid(UUID uuid) {
		synchronized (lock) {
			return (UuidObject) objectsByUuid.get(uuid);
		}
	}

	public final File getBaseFile() {
		return baseFile;
	}

	final void setTempFileManager(TempFileManager manager) {
		tempFileManager = manager;
	}

	final void setMessageProvider(IMessageProvider provider) {
		messageProvider = provider;
	}

	final void setSystemColorProvider(ISystemColorProvider provider) {
		colorProvider = provider;
	}

	final void registerType(ObjectType type) {
		com.a.a.a.a.a(type);
		registeredTypes.put(type.getKey(), type);
	}

	final void addSlide(Slide slide) {
		if (slide.getLayout() == null)
			throw new IllegalStateException("Add layout before add slides.");
		slides.add(slide);
	}

	final void attachDocumentModel(DocumentModel model) {
		// The first attach creates the shared model. Later attaches reset and reuse the same
		// instance, so DocumentContexts built from it keep seeing it.
		if (documentModel == null)
			documentModel = new DocumentModel();
		else
			documentModel.reset();
		model.attach(documentModel);
	}

	final void registerObject(UuidObject object) {
		// Property 2401 must hold the object's UuidAtom. A second object with the same UUID
		// replaces the first.
		UuidAtom uuid = (UuidAtom) object.getProperty(2401);
		if (uuid == null)
			throw new IllegalArgumentException("Must has uuid.");
		objectsByUuid.put(uuid.getUuid(), object);
	}

	final void registerMasterSlide(SequenceId layoutKey, ImageFile slide) {
		// Each key may be registered once, and a repeat throws instead of overwriting, as in
		// registerMaster and registerLayout.
		if (masterSlides.containsKey(layoutKey))
			throw new IllegalArgumentException();
		masterSlides.put(layoutKey, slide);
	}

	final void registerMaster(SequenceId key, SlideMaster master) {
		if (masters.containsKey(key))
			throw new IllegalArgumentException();
		// A master is accepted only when its getMaster() is non-null.
		if (master.getMaster() == null)
			throw new IllegalStateException("Add SlideMaster before add layouts.");
		masters.put(key, master);
	}

	final void registerLayout(SequenceId key, SlideLayout layout) {
		if (layoutsByKey.containsKey(key))
			throw new IllegalArgumentException();
		layoutsByKey.put(key, layout);
	}

	public final SlideLayout getLayout(SequenceId key) {
		return (SlideLayout) layoutsByKey.get(key);
	}

	public final Object getLock() {
		return lock;
	}

	public final SlideMaster getMaster(SequenceId key) {
		synchronized (lock) {
			return (SlideMaster) masters.get(key);
		}
	}

	public final KeyRegistry getKeyRegistry() {
		return keyRegistry;
	}

	public final IMessageProvider getMessageProvider() {
		return messageProvider;
	}

	public final TempFileManager getTempFileManager() {
		return tempFileManager;
	}

	public final ISystemColorProvider getSystemColorProvider() {
		return colorProvider;
	}

	public final DocumentContext getDocumentContext() {
		// Lazily creates the model and wraps it in a fresh DocumentContext on every call.
		if (documentModel == null)
			documentModel = new DocumentModel();
		return new DocumentContext(documentModel);
	}

	public final int getSlideCount() {
		return slides.size();
	}

	public final com.lanrobex.office.powerpoint.model.props.PresentationProperties getPresentationProperties() {
		return getDocumentContext().getPresentationProperties();
	}

	/**
	 * Same lookup as getMasterSlide.
	 */
	public final ImageFile getImageFile(SequenceId key) {
		return getMasterSlide(key);
	}
}
