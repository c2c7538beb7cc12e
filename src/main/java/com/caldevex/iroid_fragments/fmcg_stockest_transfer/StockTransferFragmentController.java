/*
 * Runs the stock-transfer screen's network calls, three list loads and one transfer submission,
 * and reports each result to the callback given at construction. Every method follows one flow:
 * show progress, enqueue the prepared Retrofit call, pull the JSON text out of the nested response
 * envelope, check it with WebServiceUtils.successOrNot, and on success hand the parsed payload to
 * the matching callback method before hiding progress. A null body, an unsuccessful status, a
 * JSONException or a network failure each only hides progress, so data reaches the screen on the
 * success path alone.
 */
package com.caldevex.iroid_fragments.fmcg_stockest_transfer;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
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

class StockTransferFragmentController implements IStockTransferFragmentController
{
	/**
	 * Set once in the constructor; every progress change and every delivered result goes through
	 * this callback.
	 */
	IStockTransferFragmentControllerCallback mCallback;

	public StockTransferFragmentController(IStockTransferFragmentControllerCallback callback)
	{
		Log.e("sfa", "StockTransferFragmentController|iroid_fragments|fmcg_stockest_transfer");
		this.mCallback = callback;
	}

	@Override
	public void getDistributorList(Call<ResponseFmcgGetEnvelop> getEntryCall)
	{
		// The three list loads share one progress indicator, so whichever response
		// arrives first hides it.
		mCallback.onShowProgress();
		//sending request
		getEntryCall.enqueue(new Callback<ResponseFmcgGetEnvelop>()
		{
			@Override
			public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response)
			{
				// Retrofit leaves body() null for non-2xx HTTP responses, so such a reply ends the
				// request here with progress hidden and nothing delivered.
				if (response.body() == null)
				{
					mCallback.onDismissProgress();
					return;
				}
				//getting response
				String textMessage = response.body().getBody().getData().getData().getString();
				Log.d("RESPONSE", textMessage);
				JSONObject responseObject;
				try
				{
					responseObject = new JSONObject(textMessage);
					//checking response
					if (WebServiceUtils.successOrNot(responseObject))
					{
						Gson g = new Gson();
						// The anonymous TypeToken subclass keeps the List<Distributor> type at
						// runtime, so Gson builds Distributor objects instead of generic maps.
						Type listType = new TypeToken<List<Distributor>>()
						{
						}.getType();

						// getString returns the JSON text of the "data" value, even when that
						// value is an array, and Gson re-parses it; a missing "data" key throws
						// JSONException, which lands in the catch below.
						List<Distributor> distributorList = g
								.fromJson(responseObject.getString("data"), listType);
						Log.d("SIZE", "" + distributorList.size());
						// The list is delivered before progress is hidden, so the screen already
						// has the data when the indicator goes away.
						mCallback.onGetDistributors(distributorList);
						mCallback.onDismissProgress();

					}
					else
					{
						mCallback.onDismissProgress();
					}
				}
				catch (JSONException e)
				{
					// A malformed payload is logged, and only the progress indicator is hidden.
					e.printStackTrace();
					mCallback.onDismissProgress();
				}

			}

			@Override
			public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t)
			{
				// Network and conversion failures reach here and only hide progress.
				mCallback.onDismissProgress();
			}
		});

	}

	@Override
	public void getRegionWiseDistributorList(Call<ResponseFmcgGetEnvelop> getEntryCall)
	{
		mCallback.onShowProgress();
		//sending request
		getEntryCall.enqueue(new Callback<ResponseFmcgGetEnvelop>()
		{
			@Override
			public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response)
			{
				if (response.body() == null)
				{
					mCallback.onDismissProgress();
					return;
				}
				//getting response
				String textMessage = response.body().getBody().getData().getData().getString();
				Log.d("RESPONSE", textMessage);
				JSONObject responseObject;
				try
				{
					responseObject = new JSONObject(textMessage);
					//checking response
					if (WebServiceUtils.successOrNot(responseObject))
					{
						Gson g = new Gson();
						Type listType = new TypeToken<List<Distributor>>()
						{
						}.getType();

						List<Distributor> distributorList = g
								.fromJson(responseObject.getString("data"), listType);
						Log.d("SIZE", "" + distributorList.size());
						mCallback.onGetRegionWiseDistributors(distributorList);
						mCallback.onDismissProgress();

					}
					else
					{
						mCallback.onDismissProgress();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					mCallback.onDismissProgress();
				}

			}

			@Override
			public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t)
			{
				mCallback.onDismissProgress();
			}
		});
	}

	@Override
	public void getItemList(Call<ResponseFmcgGetEnvelop> getEntryCall)
	{
		mCallback.onShowProgress();
		//sending request
		getEntryCall.enqueue(new Callback<ResponseFmcgGetEnvelop>()
		{
			@Override
			public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response)
			{
				if (response.body() == null)
				{
					mCallback.onDismissProgress();
					return;
				}
				//getting response
				String textMessage = response.body().getBody().getData().getData().getString();
				Log.d("RESPONSE", textMessage);
				JSONObject responseObject;
				try
				{
					responseObject = new JSONObject(textMessage);
					//checking response
					if (WebServiceUtils.successOrNot(responseObject))
					{
						Gson g = new Gson();
						Type listType = new TypeToken<List<Item>>()
						{
						}.getType();

						List<Item> itemList = g
								.fromJson(responseObject.getString("data"), listType);
						Log.d("SIZE", "" + itemList.size());
						mCallback.onGetItems(itemList);
						mCallback.onDismissProgress();

					}
					else
					{
						mCallback.onDismissProgress();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					mCallback.onDismissProgress();
				}

			}

			@Override
			public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t)
			{
				mCallback.onDismissProgress();
			}
		});

	}

	@Override
	public void onTransferTheStock(Call<ResponseFmcgSetEnvelop> setEntryCall)
	{
		mCallback.onShowProgress();
		//sending request
		setEntryCall.enqueue(new Callback<ResponseFmcgSetEnvelop>()
		{
			@Override
			public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response)
			{
				if (response.body() == null)
				{
					mCallback.onDismissProgress();
					return;
				}
				//getting response
				String textMessage = response.body().getBody().getData().getData().getString();
				Log.d("RESPONSE", textMessage);
				JSONObject responseObject;
				try
				{
					responseObject = new JSONObject(textMessage);
					//checking response
					if (WebServiceUtils.successOrNot(responseObject))
					{
						JSONArray array = responseObject.getJSONArray("data");
						JSONObject object = array.getJSONObject(0);
						// The raw value string is passed on unchanged; deciding what counts as
						// success is left to the callback.
						mCallback.onStockTransferred(object.getString("value"));
						mCallback.onDismissProgress();

					}
					else
					{
						mCallback.onDismissProgress();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					mCallback.onDismissProgress();
				}

			}

			@Override
			public void onFailure(Call<ResponseFmcgSetEnvelop> call, Throwable t)
			{
				mCallback.onDismissProgress();
			}
		});
	}
}
