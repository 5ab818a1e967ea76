/*
 * Builds the account page: it inflates the layout, binds the order, trace, settings, share,
 * address and recharge rows and the coupon, points and balance tiles to one click handler, and
 * fills an ad banner. Coupon, points and balance values come from a GetGiftAndPointsDAO request
 * started by getGiftAndPoints, which reports back through onDataLoaded or onDataFailed. That
 * method also calls fetchAd, which posts an HTTP request and feeds the returned ad into the
 * banner. onResume shows the user's mobile number when logged in and zeroes the tiles otherwise,
 * and onPause cancels the DAO request. Several destinations go through a startActivity overload
 * that sends logged-out users to login instead.
 */
package com.calrator.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.calrator.app.MyApplication;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.activity.AddressManagerActivity;
import com.calrator.user.activity.InviteFriendActivity;
import com.calrator.user.activity.MyAllOrderActivity;
import com.calrator.user.activity.MyBalanceActivity;
import com.calrator.user.activity.MyCouponActivity;
import com.calrator.user.activity.MyQueryRecordActivity;
import com.calrator.user.activity.RechargeActivity;
import com.calrator.user.activity.SettingActivity;
import com.calrator.user.activity.WebviewActivity;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.GetGiftAndPointsDAO;
import com.calrator.user.util.RequestHelper;
import com.calrator.user.util.Tools;
import com.calrator.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MeFragment extends Fragment implements View.OnClickListener, BaseDAOListener {
    public String TAG = getClass().getSimpleName();
    private View view;
    private View vCoupon;
    private View vPoints;
    private View vBalance;
    private TextView tvCouponNum;
    private TextView tvPointsNum;
    private TextView tvBalanceNum;
    /**
     * Banner whose items are AdModule instances; fetchAd supplies them through setData, and the
     * adapter and delegate cast each model back to AdModule.
     */
    private BGABanner mAdBanner;
    // 登录或注册
    private TextView fragment_me_tv_login;
    // 我所有的订单
    private RelativeLayout fragment_me_rela_my_orders_item;
    // 行踪
    private RelativeLayout fragment_me_rela_trace_item;
    // 设置
    private RelativeLayout fragment_me_rela_setting_item;
    private RelativeLayout fragment_me_message_item;
    // 分享
    private RelativeLayout fragment_me_rela_share_item;
    // 地址管理
    private RelativeLayout fragment_me_rela_my_address_item;
    // 充值
    private RelativeLayout fragment_me_rela_recharge_item;
    /**
     * Created once with the fragment and reused for every request; it also holds the last loaded
     * gift count, points and balance, which onClick reads when opening the balance and recharge
     * screens.
     */
    private GetGiftAndPointsDAO getGiftAndPointsDAO = new GetGiftAndPointsDAO();
    /**
     * Pattern "#" prints no fraction digits and rounds with DecimalFormat's default HALF_EVEN, so
     * 12.5 becomes "12" and 12.6 becomes "13"; it is used for the shown balance and the recharge
     * extra.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before setEvent, because setEvent attaches listeners to the views
        // initView looked up; with a null parent the fragment framework attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_me, null);
        initView();
        setData();
        setEvent();
        return view;
    }

    private void initView() {
        fragment_me_tv_login = (TextView) view
                .findViewById(R.id.fragment_me_tv_login);
        fragment_me_rela_my_orders_item = (RelativeLayout) view
                .findViewById(R.id.fragment_me_rela_my_orders_item);
        fragment_me_rela_trace_item = (RelativeLayout) view
                .findViewById(R.id.fragment_me_rela_trace_item);
        fragment_me_rela_setting_item = (RelativeLayout) view
                .findViewById(R.id.fragment_me_rela_setting_item);
        fragment_me_message_item = (RelativeLayout) view
                .findViewById(R.id.fragment_me_message_item);
        fragment_me_rela_share_item = (RelativeLayout) view
                .findViewById(R.id.fragment_me_rela_share_item);
        fragment_me_rela_my_address_item = (RelativeLayout) view
                .findViewById(R.id.fragment_me_rela_address_item);
        fragment_me_rela_recharge_item = (RelativeLayout) view
                .findViewById(R.id.fragment_me_rela_recharge_item);
        vCoupon = view.findViewById(R.id.me_view_coupon);
        vPoints = view.findViewById(R.id.me_view_points);
        vBalance = view.findViewById(R.id.me_view_balance);
        tvBalanceNum = (TextView) view.findViewById(R.id.me_balance_num);
        tvCouponNum = (TextView) view.findViewById(R.id.me_coupon_num);
        tvPointsNum = (TextView) view.findViewById(R.id.me_points_num);
        mAdBanner = (BGABanner) view.findViewById(R.id.ad_banner);
        // 广告栏点击事件
        mAdBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // The model is whatever fetchAd passed to setData, so it is an AdModule here; its
                // URL is opened in WebviewActivity with an empty activity name.
                AdModule module = (AdModule) model;
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("webUrl", module.getURL());
                intent.putExtra("activityName", "");
                startActivity(intent);
            }
        });
        mAdBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                AdModule module = (AdModule) model;
                ImageView view = (ImageView) itemView;
                // FIT_XY stretches the image to the item bounds whatever its aspect ratio; Glide
                // is bound to this fragment, so loading follows the fragment's lifecycle.
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(MeFragment.this).load(module.getAdvertisementImgSrc()).into(view);
            }
        });
    }

    private void setEvent() {
        fragment_me_tv_login.setOnClickListener(this);
        fragment_me_rela_my_orders_item.setOnClickListener(this);
        fragment_me_rela_trace_item.setOnClickListener(this);
        fragment_me_rela_setting_item.setOnClickListener(this);
        fragment_me_message_item.setOnClickListener(this);
        fragment_me_rela_share_item.setOnClickListener(this);
        fragment_me_rela_my_address_item.setOnClickListener(this);
        fragment_me_rela_recharge_item.setOnClickListener(this);
        vBalance.setOnClickListener(this);
        vCoupon.setOnClickListener(this);
        vPoints.setOnClickListener(this);
    }

    private void setData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gift, points and balance are requested only when a user is logged in, with giftType "1"; the
     * fragment registers itself as listener before each request, so the result lands in
     * onDataLoaded or onDataFailed. The ad fetch runs whether or not anyone is logged in.
     */
    public void getGiftAndPoints() {
        if (MyApplication.getInstance().getLoginUser() != null && getGiftAndPointsDAO != null) {
            getGiftAndPointsDAO.setResultListener(MeFragment.this);
            getGiftAndPointsDAO.request(new NameValue("userId", MyApplication.getInstance().getLoginUser().getId()),
                    new NameValue("giftType", "1"));
        }
        // 请求广告
        fetchAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MePage");
        // For a logged-in user only the login label is refreshed here, and the tiles keep whatever
        // onDataLoaded last wrote. When logged out, every tile is reset to zero with its unit
        // suffix, so values from an earlier session do not remain on screen.
        if (MyApplication.getInstance().getLoginUser() != null) {
            fragment_me_tv_login.setText(MyApplication.getInstance().getLoginUser().getMobile());
        } else {
            tvCouponNum.setText("0张");
            tvPointsNum.setText("0分");
            tvBalanceNum.setText("0元");
            fragment_me_tv_login
                    .setText(R.string.fragnment_me_tv_login);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here keeps a pending gift-and-points request from updating the tiles after
        // the page is left.
        getGiftAndPointsDAO.cancel();
        MobclickAgent.onPageEnd("MePage");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_me_tv_login:// 登录注册

                // Tapping the label does nothing once logged in; returning from LoginActivity
                // triggers onResume, which redraws the label.
                if (MyApplication.getInstance().getLoginUser() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                // 刷新界面，此处不需要刷新界面，再次执行onResume(Fragnment模型)
                break;
            case R.id.me_view_balance:
                if (MyApplication.getInstance().getLoginUser() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MyBalanceActivity.class);
                    // MyBalanceActivity receives the balance as a double, while the recharge
                    // branch below sends it as a formatted string.
                    if (getGiftAndPointsDAO == null) {
                        intent.putExtra("balance", 0.0);
                    } else {
                        intent.putExtra("balance", getGiftAndPointsDAO.getUserBalance());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.me_view_coupon:
                // This overload redirects to LoginActivity when nobody is logged in.
                startActivity(MyCouponActivity.class);
                break;
            case R.id.me_view_points:
                Tools.showTextToast(getActivity(), "暂不支持积分详情查询");
                break;
            case R.id.fragment_me_rela_recharge_item:

                if (MyApplication.getInstance().getLoginUser() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent it = new Intent(getActivity(), RechargeActivity.class);
                    if (getGiftAndPointsDAO == null) {
                        it.putExtra("balance", "0");
                    } else {
                        // For a balance of 99.6 the extra is "100", because the format rounds and
                        // drops the fraction.
                        it.putExtra("balance", decimalFormat.format(getGiftAndPointsDAO.getUserBalance()));
                    }
                    startActivity(it);
                }

                break;
            case R.id.fragment_me_rela_my_orders_item:// 我的订单(所有订单)

                startActivity(MyAllOrderActivity.class);
                break;
            case R.id.fragment_me_rela_trace_item: // 物流查询记录（行踪）
                // Trace and settings build their Intent directly rather than through the class
                // overload, so they open even when logged out.
                startActivity(new Intent(getActivity(),
                        MyQueryRecordActivity.class));
                break;
            case R.id.fragment_me_rela_address_item://地址管理
                startActivity(AddressManagerActivity.class);
                break;
            case R.id.fragment_me_rela_share_item: // 分享
                startActivity(InviteFriendActivity.class);
                break;
            case R.id.fragment_me_rela_setting_item: // 设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * 开启一个activity，未登录时跳转到登录界面
     *
     * @param activity
     */
    private void startActivity(Class<?> activity) {
        // Swapping the target class keeps each caller to one line; the Intent always uses
        // getActivity() as its context.
        if (MyApplication.getInstance().getLoginUser() == null) {
            activity = LoginActivity.class;
        }
        startActivity(new Intent(getActivity(), activity));
    }


    @Override
    public void onDataLoaded(BaseDAO dao) {
        // Only results from this fragment's own DAO are applied; the balance is shown as a whole
        // number with a unit suffix, e.g. 35.4 becomes "35元".
        if (dao.equals(getGiftAndPointsDAO)) {
            tvCouponNum.setText(getGiftAndPointsDAO.getGiftNum() + "张");
            tvPointsNum.setText(getGiftAndPointsDAO.getPointsNum() + "分");
            if (getGiftAndPointsDAO.getUserBalance() == 0.0) {
                tvBalanceNum.setText("0元");
            } else {
                tvBalanceNum.setText(decimalFormat.format(getGiftAndPointsDAO.getUserBalance()) + "元");
            }
        }

    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        // On failure all three tiles fall back to zero rather than keeping earlier values.
        if (dao.equals(getGiftAndPointsDAO)) {
            tvCouponNum.setText("0张");
            tvPointsNum.setText("0分");
            tvBalanceNum.setText("0元");
        }
    }

    /**
     * Holds one banner entry: the page URL opened on click and the image address Glide loads. As
     * an inner class, each instance is tied to a MeFragment instance.
     */
    public class AdModule {
        private String URL;
        private String advertisementImgSrc;

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getAdvertisementImgSrc() {
            return advertisementImgSrc;
        }

        public void setAdvertisementImgSrc(String advertisementImgSrc) {
            this.advertisementImgSrc = advertisementImgSrc;
        }
    }

    /**
     * 获取广告列表
     */
    List<MeFragment.AdModule> modules = new ArrayList<>();
    /**
     * Banner captions, kept one-to-one with modules; each entry is an empty string, so the banner
     * shows no text.
     */
    List<String> tips = new ArrayList<>();

    /**
     * Both lists are cleared first so a repeated fetch replaces the banner content instead of
     * appending to it. The request body is a single form field "param" holding the JSON that
     * RequestHelper.newParams builds for action advertisement.advertisement.
     */
    public void fetchAd() {
        modules.clear();
        tips.clear();
        Map<String, Object> data = new HashMap<>();
        data.put("paramter", "advertisement");
        String actionName = "advertisement.advertisement";
        Map<String, Object> params = RequestHelper.newParams(actionName, data);
        LogUtil.json(params);
        OkHttpUtils
                .post()
                .url(RequestHelper.URL())
                .addParams("param", JSON.toJSONString(params))
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                        // This runs before onResponse. A respCode of "00" yields the
                        // respData.advertisement object, and a missing or other code throws with
                        // the server's respMsg, which the library reports to onError instead.
                        String s = response.body().string();
                        JSONObject object = JSON.parseObject(s);
                        if (object.containsKey("respCode")
                                && object.getString("respCode").equals("00")) {
                            return object.getJSONObject("respData").getJSONObject("advertisement");
                        } else {
                            throw new Exception(object.getJSONObject("respData").getString("respMsg"));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only printed, so the banner keeps whatever its last setData
                        // gave it.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // advertisement is a single object, so a successful reply adds at most one
                        // entry; an empty list hides the banner entirely.
                        if (response != null) {
                            MeFragment.AdModule adModule = new MeFragment.AdModule();
                            adModule.setURL(response.getString("URL"));
                            adModule.setAdvertisementImgSrc(response.getString("advertisementImgSrc"));
                            modules.add(adModule);
                            tips.add("");
                        }
                        if (!modules.isEmpty()) {
                            mAdBanner.setVisibility(View.VISIBLE);
                        } else {
                            mAdBanner.setVisibility(View.GONE);
                        }
                        mAdBanner.setData(modules, tips);
                    }
                });
    }
}
