/*
 * Runs the network calls for the expiry tracking screen: three list loads, for chemists,
 * distributors and items, and one save, each handed in as a ready-built Retrofit call. Each method
 * shows progress through the shared callback and enqueues the call. On a reply it parses the JSON
 * text nested inside the envelope and checks it with WebServiceUtils.successOrNot, then passes the
 * parsed result to the matching callback method. The null-body, rejected, JSONException and
 * failure branches all end with onDismissProgress, and the callback field is the only state the
 * four methods share.
 */
package com.caldevex.iroid_fragments.fmcg_expiry_tracking;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Chemist;
import com.caldevex.iroid_pojo.fmcg.Distributor;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ExpiryTrackingFragmentController implements IExpiryTrackingFragmentController {
	/**
	 * Receiver for progress, result and submit notifications; assigned once in the constructor and
	 * read by every enqueued callback, so it must not be null.
	 */
	IExpiryTrackingFragmentControllerCallback mCallback;


	public ExpiryTrackingFragmentController(IExpiryTrackingFragmentControllerCallback iExpiryTrackingFragmentControllerCallback) {
		Log.e("sfa", "ExpiryTrackingFragmentController|iroid_fragments|fmcg_expiry_tracking");
		this.mCallback = iExpiryTrackingFragmentControllerCallback;
	}

	/**
	 * Shows progress, then enqueues the call so the request runs asynchronously; the method
	 * returns before any result arrives, and the caller decides what the request contains.
	 */
	@Override
	public void getChemistList(Call<ResponseFmcgGetEnvelop> call) {
		mCallback.onShowProgress();
		call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
			@Override
			public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
				// Retrofit gives a null body when the HTTP status is not successful, so such a
				// reply only dismisses progress and delivers no list.
				if (response.body() == null) {
					mCallback.onDismissProgress();
					return;
				}
				// The real payload is a JSON string nested four levels deep in the envelope, and
				// it is parsed a second time as JSON below.
				String strResponse = response.body().getBody().getData().getData().getString();
				Log.d("RESPONSE", strResponse);
				try {
					JSONObject jsonObject = new JSONObject(strResponse);
					// Only a reply that WebServiceUtils.successOrNot accepts is parsed. For any
					// other reply, only the progress indicator is dismissed.
					if (WebServiceUtils.successOrNot(jsonObject)) {
						List<Chemist> chemists;
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the generic type List<Chemist>,
						// so Gson builds Chemist elements instead of untyped maps.
						Type listType = new TypeToken<List<Chemist>>() {
						}.getType();
						// The "data" member is read back as text and given to Gson; a JSON array
						// of two objects there becomes a two-element list.
						chemists = gson.fromJson(jsonObject.getString("data"), listType);
						Log.d("SIZE", chemists.size() + "");
						// The list is delivered before progress is dismissed, so the receiver can
						// fill its views while the indicator is still visible.
						mCallback.onGetChemists(chemists);
						mCallback.onDismissProgress();
					} else {
						mCallback.onDismissProgress();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mCallback.onDismissProgress();
				}
			}

			// A network or conversion failure delivers no result; only the progress indicator is
			// dismissed.
			@Override
			public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
				mCallback.onDismissProgress();
			}
		});
	}

	/**
	 * Same flow as getChemistList; the "data" array is parsed into Distributor elements and
	 * delivered through onGetDistributors.
	 */
	@Override
	public void getDistributorList(Call<ResponseFmcgGetEnvelop> call) {
		mCallback.onShowProgress();
		call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
			@Override
			public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
				if (response.body() == null) {
					mCallback.onDismissProgress();
					return;
				}
				String strResponse = response.body().getBody().getData().getData().getString();
				Log.d("RESPONSE", strResponse);
				try {
					JSONObject jsonObject = new JSONObject(strResponse);
					if (WebServiceUtils.successOrNot(jsonObject)) {
						List<Distributor> distributors;
						Gson gson = new Gson();
						Type listType = new TypeToken<List<Distributor>>() {
						}.getType();
						distributors = gson.fromJson(jsonObject.getString("data"), listType);
						Log.d("SIZE", distributors.size() + "");
						mCallback.onGetDistributors(distributors);
						mCallback.onDismissProgress();
					} else {
						mCallback.onDismissProgress();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mCallback.onDismissProgress();
				}
			}

			@Override
			public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
				mCallback.onDismissProgress();
			}
		});
	}

	/**
	 * Same flow as getChemistList; the "data" array is parsed into Item elements and delivered
	 * through onGetItems.
	 */
	@Override
	public void getItemList(Call<ResponseFmcgGetEnvelop> call) {
		mCallback.onShowProgress();
		call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
			@Override
			public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
				if (response.body() == null) {
					mCallback.onDismissProgress();
					return;
				}
				String strResponse = response.body().getBody().getData().getData().getString();
				Log.d("RESPONSE", strResponse);
				try {
					JSONObject jsonObject = new JSONObject(strResponse);
					if (WebServiceUtils.successOrNot(jsonObject)) {
						List<Item> items;
						Gson gson = new Gson();
						Type listType = new TypeToken<List<Item>>() {
						}.getType();
						items = gson.fromJson(jsonObject.getString("data"), listType);
						Log.d("SIZE", items.size() + "");
						mCallback.onGetItems(items);
						mCallback.onDismissProgress();
					} else {
						mCallback.onDismissProgress();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mCallback.onDismissProgress();
				}
			}

			@Override
			public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
				mCallback.onDismissProgress();
			}
		});
	}

	/**
	 * Same request handling as the list loads, but a successful reply yields a single "value"
	 * string from the first object in "data", passed to onSubmitExpiryItem.
	 */
	@Override
	public void saveExpiryItem(Call<ResponseFmcgSetEnvelop> call) {
		mCallback.onShowProgress();
		call.enqueue(new Callback<ResponseFmcgSetEnvelop>() {
			@Override
			public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response) {
				if (response.body() == null) {
					mCallback.onDismissProgress();
					return;
				}
				String strResponse = response.body().getBody().getData().getData().getString();
				Log.d("RESPONSE", strResponse);
				try {
					JSONObject jsonObject = new JSONObject(strResponse);
					if (WebServiceUtils.successOrNot(jsonObject)) {
						// getJSONArray throws JSONException when "data" is missing or is not an
						// array; the catch below then only dismisses progress.
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						// Only index 0 is read. An empty array throws JSONException, which is
						// caught and printed, and only the progress indicator is dismissed.
						JSONObject jsonObject1 = jsonArray.getJSONObject(0);
						mCallback.onSubmitExpiryItem(jsonObject1.getString("value"));
						mCallback.onDismissProgress();
					} else {
						mCallback.onDismissProgress();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mCallback.onDismissProgress();
				}
			}

			@Override
			public void onFailure(Call<ResponseFmcgSetEnvelop> call, Throwable t) {
				mCallback.onDismissProgress();
			}
		});
	}
}
