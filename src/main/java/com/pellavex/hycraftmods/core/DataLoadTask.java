/*
 * Performs one API request, chosen by the integer type passed to the constructor, and reports
 * success or failure through the BackgroundTask base. doInBackground fails early when there is no
 * context or no network. Otherwise it dispatches on type to an ApiService call, keeping the
 * response in apiResult, and then applyResult turns that response into the outcome: status 1
 * passes its data to setResult, and any other status copies its message. Request parameters come
 * from the "parram" ParamMap through getParram. clone builds a new task carrying the same params.
 */
package com.pellavex.hycraftmods.core;

import android.content.Context;

import com.appbase.core.model.ParamMap;
import com.appbase.core.net.NetworkUtils;
import com.appbase.core.task.ApiParams;

import lib.helper.base.callback.ResponseListener;

public class DataLoadTask extends BackgroundTask {

    /**
     * Holds the last ApiService response for applyResult to read after the switch; it stays null
     * when the type matches no case.
     */
    ApiResult apiResult;

    public DataLoadTask(ResponseListener listener,int type,Context context){
        super(listener,type, context);
    }

    /**
     * Used by clone, which then sets only the params.
     */
    public DataLoadTask(){}

    @Override
    protected Boolean doInBackground(ApiParams... apiParams) {
        // A null context fails before any request is made, and no message is set here.
        if(context == null){
            return failure;
        }

        if(context != null){
            if(!NetworkUtils.isConnected(context)){
                // Sets a no-connection message; apart from this, a message is set only when a
                // response's status is not 1.
                message = "Không có kết nối internet";
                return failure;
            }
        }

            // Types 4 and 5 share fetchDetails, and a type with no case leaves apiResult null, so
            // applyResult fails. The helpers' own return values are ignored; the outcome comes
            // from applyResult.
            switch (type) {
                case 0:
                    apiResult = ApiService.fetchCategories();
                    break;
                case 1:
                    apiResult = ApiService.fetchCategoriesWithParams(getParram());
                    break;
                case 2:
                    apiResult = ApiService.fetchAdsConfig(context);
                    break;
                case 3:
                    likePost();
                    break;
                case 4:
                case 5:
                    fetchDetails();
                    break;
                case 6:
                    apiResult = ApiService.fetchComments(getParram());
                    break;
                case 7:
                    saveComment();
                    break;
                case 8:
                    searchMinions();
                    break;
                case 9:
                    fetchPopular();
                    break;
                case 15:
                    registerDevice();
                    break;
            }

        return applyResult();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }

    public ParamMap getParram() {
        // Missing params become an empty ParamMap, so no ApiService call receives null from here.
        ParamMap parram = getParamMap("parram");
        if (parram == null) {
            parram = new ParamMap();
        }
        return parram;
    }

    @Override
    public DataLoadTask clone(){
        DataLoadTask newTask = new DataLoadTask();
        newTask.setParams(getParams());
        return newTask;
    }

    public Boolean saveComment() {
        String p = "getParramObject: "+getParram().toJson();
        apiResult = ApiService.saveComment(getParram());
        // Status 1 means success throughout this class; any other status copies the server's
        // message.
        if(apiResult.getStatus() != 1){
            message = apiResult.getMessage();
            return failure;
        }else{
            ApiResult result = apiResult;
            setResult(result.getData());
            return success;
        }
    }

    /**
     * Called after every dispatch; for the helper cases it repeats their check on the same
     * apiResult, so its outcome matches theirs. Example: status 1 with data D sets D and returns
     * success, while status 0 with message M stores M and returns failure.
     */
    public boolean applyResult() {
        Boolean value = failure;
        String msg;

        if (apiResult != null) {
            if(apiResult.getStatus() == 1){
                setResult(apiResult.getData());
                value = success;
            }else{
                msg = apiResult.getMessage();
                message = msg;
            }
        }
        return value;
    }

    public Boolean fetchDetails() {
        String p = "getParramObject: "+getParram().toJson();
        // Types 4 and 5 both arrive here and call fetchPostCount with the same params.
        apiResult = ApiService.fetchPostCount(getParram());
        if(apiResult.getStatus() != 1){
            message = apiResult.getMessage();
            return failure;
        }else{
            ApiResult result = apiResult;
            setResult(result.getData());
            return success;
        }
    }

    public Boolean registerDevice() {
        String p = "getParramObject: "+getParram().toJson();
        // Sends the context to ApiService rather than the params.
        apiResult = ApiService.registerDevice(context);
        if(apiResult.getStatus() != 1){
            message = apiResult.getMessage();
            return failure;
        }else{
            ApiResult result = apiResult;
            setResult(result.getData());
            return success;
        }
    }

    public Boolean likePost() {
        String p = "getParramObject: "+getParram().toJson();
        apiResult = ApiService.likePost(getParram());
        if(apiResult.getStatus() != 1){
            message = apiResult.getMessage();
            return failure;
        }else{
            ApiResult result = apiResult;
            setResult(result.getData());
            return success;
        }
    }

    private Boolean searchMinions() {
        // Backs type 8 and passes the current params to ApiService.searchMinions.
        apiResult = ApiService.searchMinions(getParram());
        if(apiResult.getStatus() != 1){
            message = apiResult.getMessage();
            return failure;
        }else{
            ApiResult result = apiResult;
            setResult(result.getData());
            return success;
        }
    }

    private Boolean fetchPopular() {
        // Backs type 9 and passes the current params to ApiService.fetchCategoryFive.
        apiResult = ApiService.fetchCategoryFive(getParram());
        if(apiResult.getStatus() != 1){
            message = apiResult.getMessage();
            return failure;
        }else{
            ApiResult result = apiResult;
            setResult(result.getData());
            return success;
        }
    }
}
