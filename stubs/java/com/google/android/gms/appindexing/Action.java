/*
 * Stand-in for Google App Indexing's Action (play-services-appindexing is not served by the
 * registry): what the user does with a Thing (its type, the Thing, its status), made by
 * Action.Builder and handed to AppIndex.AppIndexApi.start/end.
 */
package com.google.android.gms.appindexing;

public final class Action {
	public static final String TYPE_VIEW = "http://schema.org/ViewAction";
	public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

	private final String type;
	private final Thing object;
	private final String actionStatus;

	private Action(Builder builder) {
		type = builder.type;
		object = builder.object;
		actionStatus = builder.actionStatus;
	}

	@Override
	public String toString() {
		return "Action{type=" + type + ", object=" + object + ", status=" + actionStatus + "}";
	}

	public static final class Builder {
		private final String type;
		private Thing object;
		private String actionStatus;

		public Builder(String type) {
			this.type = type;
		}

		public Builder setObject(Thing object) {
			this.object = object;
			return this;
		}

		public Builder setActionStatus(String actionStatus) {
			this.actionStatus = actionStatus;
			return this;
		}

		public Action build() {
			return new Action(this);
		}
	}
}
