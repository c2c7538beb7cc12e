/*
 * Stand-in for Google App Indexing's Thing (play-services-appindexing is not served by the
 * registry): the indexed content of a screen, a name and a URL, made by Thing.Builder.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {
	private final String name;
	private final Uri url;

	private Thing(Builder builder) {
		name = builder.name;
		url = builder.url;
	}

	@Override
	public String toString() {
		return "Thing{name=" + name + ", url=" + url + "}";
	}

	public static final class Builder {
		private String name;
		private Uri url;

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setUrl(Uri url) {
			this.url = url;
			return this;
		}

		public Thing build() {
			return new Thing(this);
		}
	}
}
