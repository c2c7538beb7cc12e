/*
 * Stand-in for Google App Indexing's AppIndex (play-services-appindexing is not served by the
 * registry; GoogleApiClient itself comes from play-services-base). A Google service is not
 * rebuilt: API is a real Api for GoogleApiClient.Builder.addApi() whose client needs no Google
 * Play services and has no service behind it (it never connects, which the callers never ask);
 * AppIndexApi.start/end accept a screen's view action, send it nowhere and answer success.
 */
package com.google.android.gms.appindexing;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

public final class AppIndex {
	public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("AppIndex.API",
			new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
				@Override
				public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
						Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
						GoogleApiClient.OnConnectionFailedListener failedListener) {
					return new LocalClient();
				}
			}, new Api.ClientKey<LocalClient>());

	public static final AppIndexApi AppIndexApi = new AppIndexApi();

	/** Records nothing: start and end of a screen view just succeed. */
	public static final class AppIndexApi {
		public PendingResult<Status> start(GoogleApiClient client, Action action) {
			return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
		}

		public PendingResult<Status> end(GoogleApiClient client, Action action) {
			return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
		}
	}

	/** A client with no service behind it: connect() never reports back. */
	private static final class LocalClient implements Api.Client {
		@Override
		public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
		}

		@Override
		public void disconnect() {
		}

		@Override
		public boolean isConnected() {
			return false;
		}

		@Override
		public boolean isConnecting() {
			return false;
		}

		@Override
		public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
		}

		@Override
		public boolean requiresSignIn() {
			return false;
		}

		@Override
		public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
		}

		@Override
		public boolean requiresAccount() {
			return false;
		}

		@Override
		public boolean requiresGooglePlayServices() {
			return false;
		}

		@Override
		public boolean providesSignIn() {
			return false;
		}

		@Override
		public Intent getSignInIntent() {
			return null;
		}

		@Override
		public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		}

		@Override
		public IBinder getServiceBrokerBinder() {
			return null;
		}

		@Override
		public Feature[] getRequiredFeatures() {
			return new Feature[0];
		}

		@Override
		public String getEndpointPackageName() {
			return "";
		}

		@Override
		public int getMinApkVersion() {
			return 0;
		}

		@Override
		public Feature[] getAvailableFeatures() {
			return new Feature[0];
		}
	}
}
