/*
 * Stand-in for Google App Indexing's Action (play-services-appindexing is not served by the
 * registry): what the user does with a Thing, made by Action.Builder and handed to
 * AppIndex.AppIndexApi.start/end, which send nothing, so the builder keeps nothing.
 */
package com.google.android.gms.appindexing;

public final class Action {
	public static final String TYPE_VIEW = "http://schema.org/ViewAction";
	public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

	private Action() {
	}

	public static final class Builder {
		public Builder(String type) {
		}

		public Builder setObject(Thing object) {
			return this;
		}

		public Builder setActionStatus(String actionStatus) {
			return this;
		}

		public Action build() {
			return new Action();
		}
	}
}
