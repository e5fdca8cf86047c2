/*
 * Wraps the main screen's two remote calls: each suspend function gets a deferred call from
 * ApiClient, awaits it, and returns Success holding the Response, or Error holding any Exception
 * thrown while building or awaiting the call.
 */
package co.pridevia.com.ui.main

import co.pridevia.com.data.ApiClient
import co.pridevia.com.data.WebServiceResult
import co.pridevia.com.data.model.AppConfigModel
import co.pridevia.com.data.model.AppDataModel
import retrofit2.Response

class MainModelImp : MainModel {
    override suspend fun getConfigData(): WebServiceResult<Response<AppConfigModel>> =
        try {
            val deferred = ApiClient.getClient().getAppConfigAsync()
            // Success wraps the Response as it is, so the caller must check its status and body.
            WebServiceResult.Success(deferred.await())

        } catch (e: Exception) {
            WebServiceResult.Error(e)
        }

    override suspend fun getAppData(): WebServiceResult<Response<AppDataModel>> =
        try {
            val deferred = ApiClient.getClient().getAppDataAsync()
            WebServiceResult.Success(deferred.await())
        } catch (e: Exception) {
            WebServiceResult.Error(e)
        }


}
