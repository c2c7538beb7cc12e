/*
 * Stand-in for Google App Indexing's Thing (play-services-appindexing is not served by the
 * registry): the indexed content of a screen, made by Thing.Builder. Nothing is indexed, so the
 * builder keeps neither name nor URL.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {
	private Thing() {
	}

	public static final class Builder {
		public Builder setName(String name) {
			return this;
		}

		public Builder setUrl(Uri url) {
			return this;
		}

		public Thing build() {
			return new Thing();
		}
	}
}
