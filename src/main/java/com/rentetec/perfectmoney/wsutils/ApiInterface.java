/*
 * Declares the Retrofit client for the app's server. Every action is a form-encoded POST to one
 * relative path, and the method field picks the action. Each method returns an unstarted Call that
 * the caller must execute or enqueue, and its body is converted to the model type given. The
 * earning, quiz and redemption actions answer with a UserModel.
 */
package com.rentetec.perfectmoney.wsutils;

import com.rentetec.perfectmoney.models.CreditHistoryModel;
import com.rentetec.perfectmoney.models.GetPointsModel;
import com.rentetec.perfectmoney.models.GiftVoucherModel;
import com.rentetec.perfectmoney.models.UserModel;
import com.rentetec.perfectmoney.models.VoucherHistoryModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call is a form POST to one endpoint; "method" names the action and "type" the earning.
 */
public interface ApiInterface {
    /**
     * A relative path, resolved against the base URL of the Retrofit instance.
     */
    String API = "api.php";

    @FormUrlEncoded
    @POST(API)
    Call<UserModel> login(@Field("method") String method, @Field("name") String name,
                          @Field("email") String email, @Field("google_id") String googleId);

    @FormUrlEncoded
    @POST(API)
    Call<GetPointsModel> getPoints(@Field("method") String method, @Field("user_id") int userId);

    /**
     * points is sent as a string form field, not a number.
     */
    @FormUrlEncoded
    @POST(API)
    Call<UserModel> dailyEarn(@Field("method") String method, @Field("type") String type,
                              @Field("user_id") int userId, @Field("points") String points);

    /**
     * code is another user's invite code; the tests expect the user's own code to be refused.
     */
    @FormUrlEncoded
    @POST(API)
    Call<UserModel> verifyEarn(@Field("method") String method, @Field("type") String type,
                               @Field("user_id") int userId, @Field("code") String code);

    @FormUrlEncoded
    @POST(API)
    Call<UserModel> spinWinQuiz(@Field("method") String method, @Field("type") String type,
                                @Field("user_id") int userId, @Field("points") String points);

    // types emozi_quiz, today_offer and jackpot: the server knows their points
    @FormUrlEncoded
    @POST(API)
    Call<UserModel> gameQuiz(@Field("method") String method, @Field("type") String type,
                             @Field("user_id") int userId);

    /**
     * page is the number of the history page to return; the tests expect a page past the last to
     * come back empty.
     */
    @FormUrlEncoded
    @POST(API)
    Call<CreditHistoryModel> creditHistory(@Field("method") String method, @Field("user_id") int userId,
                                           @Field("page") int page);

    @FormUrlEncoded
    @POST(API)
    Call<VoucherHistoryModel> giftVoucherHistory(@Field("method") String method, @Field("user_id") int userId);

    @FormUrlEncoded
    @POST(API)
    Call<GiftVoucherModel> giftVoucherList(@Field("method") String method);

    @FormUrlEncoded
    @POST(API)
    Call<UserModel> redeemVoucher(@Field("method") String method, @Field("user_id") int userId,
                                  @Field("voucher_id") int voucherId);
}
