/*
 * Turns slide image files into Android bitmaps and keeps them in a weak-keyed map, so repeated
 * requests for the same picture id and size can reuse one result. Raster formats are decoded with
 * BitmapFactory, while EMF and WMF files go through renderMetafile. getBitmap caches full-size
 * results under width and height 0, and getScaledBitmap caches under the requested size, so one id
 * can have several entries. Both return null instead of throwing when the source is not an
 * ImageFile, decoding fails or memory runs out.
 */
package com.lanrobex.office.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.emf.MetafileRenderer;
import com.lanrobex.emf.RenderOptions;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.theme.ImageSource2;
import com.lanrobex.office.powerpoint.theme.image.ImageFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

public final class BitmapCache {
	private Map cache = new WeakHashMap();

	/**
	 * A missing file yields null. The stream is closed in every case, and a failed close is
	 * ignored.
	 */
	private static Bitmap renderMetafile(String path, int width, int height) {
		Bitmap bitmap;
		FileInputStream in = null;
		try {
			in = new FileInputStream(new File(path));
			BitmapFactory.Options opts = new BitmapFactory.Options();
			MetafileRenderer renderer = new MetafileRenderer(in);
			bitmap = renderer.render(width, height, new RenderOptions(opts));
		} catch (FileNotFoundException e1) {
			bitmap = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	public final Bitmap getBitmap(ImageSource2 imageSource, SequenceId id) {
		if (!ImageFile.class.isInstance(imageSource))
			return null;
		String path = ((ImageFile) imageSource).getFile().getAbsolutePath();
		// Size 0 by 0 marks the unscaled entry, which getScaledBitmap also finds when called with
		// 0 and 0.
		CacheKey cacheKey = new CacheKey();
		cacheKey.key = id;
		cacheKey.width = 0;
		cacheKey.height = 0;
		Bitmap bitmap = (Bitmap) cache.get(cacheKey);
		if (bitmap == null) {
			try {
				switch (imageSource.getType()) {
				case BMP:
				case GIF:
				case JPG:
				case PNG:
				case UNKNOW: {
					bitmap = BitmapFactory.decodeFile(path);
					if (bitmap != null)
						cache.put(cacheKey, bitmap);
					break;
				}
				case EMF:
				case WMF: {
					bitmap = null;
					if (ImageFile.class.isInstance(imageSource)) {
						bitmap = renderMetafile(path, 0, 0);
					}
					if (bitmap != null)
						cache.put(cacheKey, bitmap);
					break;
				}
				default:
					break;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public final Bitmap getScaledBitmap(ImageSource2 imageSource, SequenceId id,
			int width, int height) {
		CacheKey cacheKey = new CacheKey();
		cacheKey.key = id;
		cacheKey.width = width;
		cacheKey.height = height;
		Bitmap bitmap = (Bitmap) cache.get(cacheKey);
		// Non-positive sizes can still hit the cache but never start a decode.
		if (bitmap == null && width > 0 && height > 0) {
			try {
				switch (imageSource.getType()) {
				case BMP:
				case GIF:
				case JPG:
				case PNG:
				case UNKNOW: {
					if (!ImageFile.class.isInstance(imageSource)) {
						bitmap = null;
						break;
					}
					String path = ((ImageFile) imageSource).getFile()
							.getAbsolutePath();
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The first pass reads only the image bounds and allocates no pixels.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, opts);
					if (opts.outHeight > 0 && opts.outWidth > 0) {
						opts.inJustDecodeBounds = false;
						opts.inSampleSize = 2;
						// Raises the sample size until either dimension divided by it no longer
						// exceeds the target, then steps back one. For a 1000 by 1000 image and a
						// 200 by 200 target, the loop stops at 5 (1000/5 = 200), so decoding uses
						// 4, giving about 250 by 250 before scaling. An image smaller than twice
						// the target ends at 1, which is full size.
						for (; opts.outWidth / opts.inSampleSize > width
								&& opts.outHeight / opts.inSampleSize > height;) {
							opts.inSampleSize++;
						}
						opts.inSampleSize--;
						bitmap = BitmapFactory.decodeFile(path, opts);
					} else {
						bitmap = null;
					}
					if (bitmap != null) {
						bitmap = Bitmap.createScaledBitmap(bitmap, width,
								height, false);
						cache.put(cacheKey, bitmap);
					}
					break;
				}
				case EMF:
				case WMF: {
					bitmap = null;
					if (ImageFile.class.isInstance(imageSource)) {
						String path = ((ImageFile) imageSource).getFile()
								.getAbsolutePath();
						bitmap = renderMetafile(path, width, height);
						if (bitmap != null)
							cache.put(cacheKey, bitmap);
					}
					break;
				}
				default:
					break;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	public final void clear() {
		cache.clear();
	}
}
