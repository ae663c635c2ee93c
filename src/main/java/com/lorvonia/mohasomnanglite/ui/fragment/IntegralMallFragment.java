/*
 * Shows a points-mall grid of coupon items split across five coupon-type tabs, loading them page
 * by page from a Retrofit endpoint. getDatas sends the request for one type, and on success
 * setDatasToAdapter merges the page into the single list the grid adapter holds, then copies that
 * list into the cache for that type. Tab clicks go through switchCouponSelectedType, which
 * restyles the tabs and then either refills the shown list from the cache or, when that cache is
 * empty, fetches the first page. Pull-to-refresh reloads the first page, and pull-to-load asks for
 * the page after the last cached mall_id. Tapping an item's button replaces this screen with a
 * shopping cart fragment on the back stack.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.IntegralMallGridViewAdapter;
import com.lorvonia.mohasomnanglite.api.GetIntegralMallInfo;
import com.lorvonia.mohasomnanglite.api.bean.GetIntegralMallInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must implement OnFragmentInteractionListener, which onAttach checks. It must
 * also hold the container root_point_mall_activity that an item click replaces.
 */
public class IntegralMallFragment extends Fragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    /**<p>0 : 默认值，点击返回按钮</p>*/
    public int ACTION_BACK = 0;

    /**
     * Application context taken in onCreateView. It stays null until the first view is created, so
     * resource lookups, the user token and toasts all depend on that having run.
     */
    private Context mContext;

    /**
     * Host callback, set in onAttach and cleared in onDetach. The back button reports through it.
     */
    private OnFragmentInteractionListener mListener;


    private RelativeLayout rela_top_title_bar, rela_back_title_bar;
    private TextView tv_title_title_bar, tv_2d_daxiao_integral_mall, tv_2d_jiou_integral_mall, tv_3d_integral_mall, tv_5d_5dplus_integral_mall, tv_general_integral_mall;
    private GridView gridview_integral_mall;
    private PullRefreshLayout pullrefreshlayout_integral_mall;

    /**
     * Each value is both the tab id compared against current_coupon_type and the coupon type sent
     * to the server as a string. For example, COUPON_TYPE_3D goes out as "3".
     */
    private final int COUPON_TYPE_2D_DAXIAO = 1,        //2D大小
            COUPON_TYPE_2D_JIOU = 2,                    //2D单双
            COUPON_TYPE_3D = 3,                         //3D
            COUPON_TYPE_5D_5DPLUS = 4,                  //5D+5D multiplus
            COUPON_TYPE_GENERAL = 5;                    //普通奖券
    /**
     * As a field this outlives the view, so a recreated view reopens on the same tab. The refresh
     * and load listeners and the response callback all read it.
     */
    private int current_coupon_type = COUPON_TYPE_2D_DAXIAO;

    private FragmentManager manager;
    /**
     * adapterDatas is the list object handed to the adapter, so it is changed in place with clear
     * and add and never reassigned. The per-type lists are separate copies of it.
     */
    private ArrayList<GetIntegralMallInfoBean.DataBean> adapterDatas,   //每一次数据传入adapter之前，都要将数据缓存到对应奖券类型的字段中，
                                                                        //这样切换优惠券时不必每次都向服务器请求，直接读取缓存数据就可以
            adapterDatas_2d_daxiao, adapterDatas_2d_jiou, adapterDatas_3d, adapterDatas_5d_5dplus, adapterDatas_general;
    /**
     * Built in setDatasToAdapter when null. It is set back to null when an item opens the cart, so
     * the next load binds a new adapter to the recreated grid.
     */
    private IntegralMallGridViewAdapter adapter;


    public static IntegralMallFragment newInstance() {
        return new IntegralMallFragment();
    }
    public IntegralMallFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's application context rather than the activity itself for resources,
        // the token and toasts.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_integral_mall, container, false);
        initViews(view);
        // Tab styles can only be set once initViews has found the tab views, so this call must
        // follow it.
        resetCouponSelectedType(current_coupon_type);   //重置优惠券卡片选项
        // Runs on every view creation, including the return from the cart screen. The current tab
        // is therefore reloaded from its first page behind the loading dialog, and its cache is
        // overwritten with that page.
        getDatas(current_coupon_type, null, false);     //获取当前选项对应的优惠券信息数据集
        return view;
    }


    private void initViews(View view) {
        rela_top_title_bar = view.findViewById(R.id.rela_top_title_bar);
        // From API 19 up, the title bar is padded down by the status bar height. Below that, it
        // instead gets a fixed height of Constants.height_percent_top_title percent of the screen
        // height.
        if (Build.VERSION.SDK_INT>18){
            rela_top_title_bar.setPadding(0,Util.getStatusBarHeight(mContext),0,0);
        }else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(Util.getScreenHeight(mContext)* Constants.height_percent_top_title/100)));
        }

        tv_title_title_bar = view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_integral_mall));

        rela_back_title_bar = view.findViewById(R.id.rela_back_title_bar);

        tv_2d_daxiao_integral_mall = view.findViewById(R.id.tv_2d_daxiao_integral_mall);
        tv_2d_jiou_integral_mall = view.findViewById(R.id.tv_2d_jiou_integral_mall);
        tv_3d_integral_mall = view.findViewById(R.id.tv_3d_integral_mall);
        tv_5d_5dplus_integral_mall = view.findViewById(R.id.tv_5d_5dplus_integral_mall);
        tv_general_integral_mall = view.findViewById(R.id.tv_general_integral_mall);

        pullrefreshlayout_integral_mall = view.findViewById(R.id.pullrefreshlayout_integral_mall);
        gridview_integral_mall = view.findViewById(R.id.gridview_integral_mall);
        // Integer arithmetic truncates. On a 1080-pixel-wide screen this gives 1080*2/100 = 21
        // pixels, and the next line gives 1080*4/100 = 43.
        gridview_integral_mall.setHorizontalSpacing(Util.getScreenWidth(mContext)*2/100);   //横向间隔为屏幕宽度的2%
        gridview_integral_mall.setVerticalSpacing(Util.getScreenWidth(mContext)*4/100);     //纵向间隔为屏幕宽度的4%


        pullrefreshlayout_integral_mall.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas(current_coupon_type, null, true);     //在下拉刷新时，重新获取第一页数据，所以lastMallId为null
            }
        });
        pullrefreshlayout_integral_mall.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                String lastMallId = null;   //将当前缓存数据中最后一条的mall_id作为下一次请求数据的参数，没有缓存数据时为null
                // Reads the cache of the current tab rather than adapterDatas; after a successful
                // load both hold the same items. If that cache is empty, lastMallId stays null and
                // the request is treated as a first page, so the shown list is cleared before the
                // result is added.
                if (current_coupon_type ==COUPON_TYPE_2D_DAXIAO) {
                    if (adapterDatas_2d_daxiao != null && !adapterDatas_2d_daxiao.isEmpty())
                        lastMallId = adapterDatas_2d_daxiao.get(adapterDatas_2d_daxiao.size()-1).getMall_id();    //加载更多时传入的参数，是当前获取的数据中最后一条的id
                }else if (current_coupon_type ==COUPON_TYPE_2D_JIOU) {
                    if (adapterDatas_2d_jiou != null && !adapterDatas_2d_jiou.isEmpty())
                        lastMallId = adapterDatas_2d_jiou.get(adapterDatas_2d_jiou.size()-1).getMall_id();    //加载更多时传入的参数，是当前获取的数据中最后一条的id
                }else if (current_coupon_type ==COUPON_TYPE_3D) {
                    if (adapterDatas_3d != null && !adapterDatas_3d.isEmpty())
                        lastMallId = adapterDatas_3d.get(adapterDatas_3d.size()-1).getMall_id();    //加载更多时传入的参数，是当前获取的数据中最后一条的id
                }else if (current_coupon_type ==COUPON_TYPE_5D_5DPLUS) {
                    if (adapterDatas_5d_5dplus != null && !adapterDatas_5d_5dplus.isEmpty())
                        lastMallId = adapterDatas_5d_5dplus.get(adapterDatas_5d_5dplus.size()-1).getMall_id();    //加载更多时传入的参数，是当前获取的数据中最后一条的id
                }else if (current_coupon_type ==COUPON_TYPE_GENERAL) {
                    if (adapterDatas_general != null && !adapterDatas_general.isEmpty())
                        lastMallId = adapterDatas_general.get(adapterDatas_general.size()-1).getMall_id();    //加载更多时传入的参数，是当前获取的数据中最后一条的id
                }
                // Passing true keeps the loading dialog off. The pull layout's loading state is
                // reset in either callback.
                getDatas(current_coupon_type, lastMallId, true); //在加载更多时，根据最后一条的id值，重新获取数据，
            }
        });


        rela_back_title_bar.setOnClickListener(this);
        tv_2d_daxiao_integral_mall.setOnClickListener(this);
        tv_2d_jiou_integral_mall.setOnClickListener(this);
        tv_3d_integral_mall.setOnClickListener(this);
        tv_5d_5dplus_integral_mall.setOnClickListener(this);
        tv_general_integral_mall.setOnClickListener(this);
    }




    /**
     * A null since_id requests the first page; otherwise the request asks for the page after that
     * mall_id. isFromPullLoad only decides whether the blocking dialog is shown. Only a success
     * response for the tab that is still selected changes the list.
     */
    private void getDatas(final int coupon_type, String since_id, final boolean isFromPullLoad) {    //在最开始获取数据，和下拉加载更多时，获取更多数据
        if (!isFromPullLoad) {  //这里没有给下拉刷新效果添加加载框，故如果是下拉刷新就不加加载框
            LoadingDialog.showLoadingDialog(getActivity());
        }
        // The first two string arguments are fixed request values passed as they stand. The coupon
        // type is sent as its decimal string, and the user token is read from saved user info on
        // every call.
        RetrofitCreateHelper.createApi(GetIntegralMallInfo.class)
                .commit("2", "1.3", Constants.APPLanguage, coupon_type+"", since_id,  SaveUserInfo.getUserToken(mContext))
                .enqueue(new Callback<GetIntegralMallInfoBean>() {
                    @Override
                    public void onResponse(Call<GetIntegralMallInfoBean> call, Response<GetIntegralMallInfoBean> response) {
                        // The dialog and both pull states are reset before the body is checked, so
                        // every response path ends the progress indicators. Dismiss is called even
                        // when a pull request never showed the dialog.
                        LoadingDialog.dissmissLoadingDialog();  //取消加载提示框
                        pullrefreshlayout_integral_mall.setRefreshing(false);
                        pullrefreshlayout_integral_mall.setLoading(false);
                        // Retrofit leaves body() null for unsuccessful HTTP codes, so this branch
                        // covers those as well as an empty body.
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);     //请求失败的提示
                        } else if (response.body().getCode().equals("_0000")) {
                            // If the user switched tabs while this request was in flight, the page
                            // belongs to another type and is dropped. It neither appears under the
                            // wrong tab nor fills that type's cache.
                            if (coupon_type == current_coupon_type) {
                                setDatasToAdapter(response.body().getData(), coupon_type, since_id);
                            }
                        } else {
                            // Any other code is handed, with the server's message, to
                            // AutoLogin.login. The list and caches stay unchanged.
                            AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetIntegralMallInfoBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();  //取消加载提示框
                        pullrefreshlayout_integral_mall.setRefreshing(false);
                        pullrefreshlayout_integral_mall.setLoading(false);
                        ToastUtils.showRequestFailToast(mContext);     //请求失败的提示
                    }
                });
    }
    /**
     * A null lastMallId means a first page or a refresh, so the shown list is cleared first.
     * Otherwise the new page is appended to what is shown. In both cases the cache of the
     * requested coupon_type is then overwritten with a full copy of adapterDatas. That is the type
     * captured when the request was sent, which is still the tab selected now.
     */
    private void setDatasToAdapter(ArrayList<GetIntegralMallInfoBean.DataBean> mData, int coupon_type, String lastMallId) {
        // Created on the first load. From then on it stays the same list object for the life of
        // the fragment.
        if (adapterDatas ==null) {
            adapterDatas = new ArrayList<>();
        }
        if (lastMallId == null) {   //这里表示的是第一次加载数据，或者是下拉刷新，这个时候数据中数据只保留刚获取的数据
            adapterDatas.clear();
        }
        // A null data field adds nothing. With a null lastMallId this leaves both the grid and
        // that type's cache empty, so selecting the tab again fetches again.
        if (mData != null) {
            for (int i = 0; i<mData.size(); i++) {
                adapterDatas.add(mData.get(i));
            }
        }
        // Worked case: 20 items are shown and a load-more returns 10. adapterDatas becomes 30, and
        // that type's cache is replaced by those 30, so its last element supplies the next
        // since_id.
        if (coupon_type == COUPON_TYPE_2D_DAXIAO) {
            if (adapterDatas_2d_daxiao ==null) {
                adapterDatas_2d_daxiao = new ArrayList<>();
            }
            adapterDatas_2d_daxiao.clear();
            adapterDatas_2d_daxiao.addAll(adapterDatas);
        }else if (coupon_type == COUPON_TYPE_2D_JIOU) {
            if (adapterDatas_2d_jiou ==null) {
                adapterDatas_2d_jiou = new ArrayList<>();
            }
            adapterDatas_2d_jiou.clear();
            adapterDatas_2d_jiou.addAll(adapterDatas);
        }else if (coupon_type == COUPON_TYPE_3D) {
            if (adapterDatas_3d ==null) {
                adapterDatas_3d = new ArrayList<>();
            }
            adapterDatas_3d.clear();
            adapterDatas_3d.addAll(adapterDatas);
        }else if (coupon_type == COUPON_TYPE_5D_5DPLUS) {
            if (adapterDatas_5d_5dplus ==null) {
                adapterDatas_5d_5dplus = new ArrayList<>();
            }
            adapterDatas_5d_5dplus.clear();
            adapterDatas_5d_5dplus.addAll(adapterDatas);
        }else if (coupon_type == COUPON_TYPE_GENERAL) {
            if (adapterDatas_general ==null) {
                adapterDatas_general = new ArrayList<>();
            }
            adapterDatas_general.clear();
            adapterDatas_general.addAll(adapterDatas);
        }

        if (adapter ==null) {
            adapter = new IntegralMallGridViewAdapter(mContext, adapterDatas);
            gridview_integral_mall.setAdapter(adapter);
            adapter.setOnItemButtonClickListener(new IntegralMallGridViewAdapter.onItemButtonClickListener() {
                // i indexes adapterDatas, the list the grid was built from, so the tapped item is
                // passed to the cart fragment.
                @Override
                public void onClick(int i) {
                    //打开积分商城购物车页面
                    if (manager ==null) {
                        // Uses the activity's fragment manager because the cart replaces this
                        // fragment in the activity's container.
                        manager = getActivity().getSupportFragmentManager();
                    }
                    FragmentTransaction transaction = manager.beginTransaction();
                    IntegralMallShopcarFragment integralMallShopcarFragment = IntegralMallShopcarFragment.newInstance(adapterDatas.get(i), null);
                    // The first pair animates the forward transition, and the second pair is used
                    // when the back stack is popped.
                    transaction.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
                    transaction.replace(R.id.root_point_mall_activity, integralMallShopcarFragment);
                    // The back stack entry lets Back return here. This fragment's view is then
                    // recreated, and onCreateView reloads the current tab.
                    transaction.addToBackStack(integralMallShopcarFragment.getClass().getSimpleName());
                    transaction.commit();

                    adapter = null; //进入下一个布局后将adapter置空，下次获取数据时会重新创建adapter
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Back passes 29 and ACTION_BACK to the host listener. Tab clicks only go through
        // switchCouponSelectedType, which ignores a click on the already selected tab.
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                mListener.onFragmentInteraction(29, ACTION_BACK);
                break;

            case R.id.tv_2d_daxiao_integral_mall:
                switchCouponSelectedType(COUPON_TYPE_2D_DAXIAO);
                break;
            case R.id.tv_2d_jiou_integral_mall:
                switchCouponSelectedType(COUPON_TYPE_2D_JIOU);
                break;
            case R.id.tv_3d_integral_mall:
                switchCouponSelectedType(COUPON_TYPE_3D);
                break;
            case R.id.tv_5d_5dplus_integral_mall:
                switchCouponSelectedType(COUPON_TYPE_5D_5DPLUS);
                break;
            case R.id.tv_general_integral_mall:
                switchCouponSelectedType(COUPON_TYPE_GENERAL);
                break;
            default:
                break;
        }
    }
    /**
     * Only the 2D daxiao tab is first set to the outlined red style; the selected tab is then
     * filled with white text. The other tabs keep whatever style the inflated layout gives them.
     */
    private void resetCouponSelectedType(int selectedType) {
        tv_2d_daxiao_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_frame_small);
        tv_2d_daxiao_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorRed));

        if (selectedType ==COUPON_TYPE_2D_DAXIAO) {
            tv_2d_daxiao_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
            tv_2d_daxiao_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }else if (selectedType ==COUPON_TYPE_2D_JIOU) {
            tv_2d_jiou_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
            tv_2d_jiou_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }else if (selectedType ==COUPON_TYPE_3D) {
            tv_3d_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
            tv_3d_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }else if (selectedType ==COUPON_TYPE_5D_5DPLUS) {
            tv_5d_5dplus_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
            tv_5d_5dplus_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }else if (selectedType ==COUPON_TYPE_GENERAL) {
            tv_general_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
            tv_general_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }
    }
    /**
     * Order matters here. The old tab is restyled while current_coupon_type still names it, and
     * the field is updated before the new tab is styled. A response check in getDatas after this
     * point therefore compares against the new tab.
     */
    private void switchCouponSelectedType(int target_coupon_type) {
        if (current_coupon_type == target_coupon_type) {
            return;
        }else {
            if (current_coupon_type ==COUPON_TYPE_2D_DAXIAO) {
                tv_2d_daxiao_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_frame_small);
                tv_2d_daxiao_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            }else if (current_coupon_type ==COUPON_TYPE_2D_JIOU) {
                tv_2d_jiou_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_frame_small);
                tv_2d_jiou_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            }else if (current_coupon_type ==COUPON_TYPE_3D) {
                tv_3d_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_frame_small);
                tv_3d_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            }else if (current_coupon_type ==COUPON_TYPE_5D_5DPLUS) {
                tv_5d_5dplus_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_frame_small);
                tv_5d_5dplus_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            }else if (current_coupon_type ==COUPON_TYPE_GENERAL) {
                tv_general_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_frame_small);
                tv_general_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            }


            current_coupon_type = target_coupon_type;
            if (current_coupon_type ==COUPON_TYPE_2D_DAXIAO) {
                tv_2d_daxiao_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
                tv_2d_daxiao_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                // An empty cache counts the same as none. A type whose last load returned no items
                // is requested again each time it is selected, and the grid is filled when the
                // response arrives.
                if (adapterDatas_2d_daxiao ==null || adapterDatas_2d_daxiao.size() ==0) {
                    getDatas(current_coupon_type, null, false);
                    return;
                }else {
                    switchAdapterDatas(adapterDatas_2d_daxiao);
                }
            }else if (current_coupon_type ==COUPON_TYPE_2D_JIOU) {
                tv_2d_jiou_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
                tv_2d_jiou_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                if (adapterDatas_2d_jiou ==null || adapterDatas_2d_jiou.size() ==0) {
                    getDatas(current_coupon_type, null, false);
                    return;
                }else {
                    switchAdapterDatas(adapterDatas_2d_jiou);
                }
            }else if (current_coupon_type ==COUPON_TYPE_3D) {
                tv_3d_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
                tv_3d_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                if (adapterDatas_3d ==null || adapterDatas_3d.size() ==0) {
                    getDatas(current_coupon_type, null, false);
                    return;
                }else {
                    switchAdapterDatas(adapterDatas_3d);
                }
            }else if (current_coupon_type ==COUPON_TYPE_5D_5DPLUS) {
                tv_5d_5dplus_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
                tv_5d_5dplus_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                if (adapterDatas_5d_5dplus ==null || adapterDatas_5d_5dplus.size() ==0) {
                    getDatas(current_coupon_type, null, false);
                    return;
                }else {
                    switchAdapterDatas(adapterDatas_5d_5dplus);
                }
            }else if (current_coupon_type ==COUPON_TYPE_GENERAL) {
                tv_general_integral_mall.setBackgroundResource(R.drawable.shape_rect_btn_full_small);
                tv_general_integral_mall.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                if (adapterDatas_general ==null || adapterDatas_general.size() ==0) {
                    getDatas(current_coupon_type, null, false);
                    return;
                }else {
                    switchAdapterDatas(adapterDatas_general);
                }
            }
        }
    }
    /**
     * targetAdapterDatas is a per-type cache, a different list from adapterDatas, so clearing
     * adapterDatas first does not lose the items. With no adapter, on the first grid or after
     * opening the cart, it goes through setDatasToAdapter with a null lastMallId. That copies the
     * cache into adapterDatas and writes the same items back into the cache.
     */
    private void switchAdapterDatas(ArrayList<GetIntegralMallInfoBean.DataBean> targetAdapterDatas) {
        if (adapter == null) {
            setDatasToAdapter(targetAdapterDatas, current_coupon_type, null);
            return;
        }
        adapterDatas.clear();
        adapterDatas.addAll(targetAdapterDatas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener fails at once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // After detach mListener is null, so the back click depends on the fragment being
        // attached.
        mListener = null;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name string, so each
        // visible span is reported as one page view.
        MobclickAgent.onPageStart("\u79ef\u5206\u5546\u57ce\u9875"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u79ef\u5206\u5546\u57ce\u9875");
    }
}
