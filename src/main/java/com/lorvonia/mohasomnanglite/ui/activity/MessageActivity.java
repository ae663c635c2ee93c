/*
 * Shows a message screen with two tabs, announcements and private letters, each a pull-to-refresh
 * RecyclerView filled by a Retrofit call. onCreate, the pull gestures and the tab clicks decide
 * which list to fetch. When switch_info is "0" or is_google_review is true, the announcement
 * pane's refresh and load-more fetch private letters instead of announcements. Each fetch either
 * replaces its list (last_id null) or appends a page after the id of the last item held. The
 * adapter is built once and only notified afterwards. Tapping a private letter marks it read and
 * opens its content fragment in frame_message_activity, which back handling hides before the
 * activity is left.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.AnnouncenmentRVAdapter;
import com.lorvonia.mohasomnanglite.adapter.PrivateLetterRVAdapter;
import com.lorvonia.mohasomnanglite.api.GetAnnouncementList;
import com.lorvonia.mohasomnanglite.api.GetPrivateMessageList;
import com.lorvonia.mohasomnanglite.api.bean.GetAnnouncementListBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.fragment.PrivateMsgContentFragment;
import com.lorvonia.mohasomnanglite.ui.widgets.DividerItemDecoration;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity implements OnFragmentInteractionListener,View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private TextView tv_private_letter_message;
    private TextView tv_announcement_message;
    private RelativeLayout rela_bar_message;
    private TextView tv_bar_message;
    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    private Resources resources;
    private FrameLayout frame_message_activity;
    private PullRefreshLayout swipeRefreshLayout_messsage; //公告
    private RecyclerView recyclerview_announcement_message;
    private RecyclerView recyclerview_private_letter_message;
    private PullRefreshLayout swipeRefreshLayout_private_letter_messsage; //私信
    /**
     * Selected tab: 0 for announcements, 1 for private letters. onClick only switches when the
     * tapped tab differs from this value, and onAnimationEnd reads it to place the bar.
     */
    private int flag_message_type = 0;

    private AnnouncenmentRVAdapter announcenmentRVAdapter;
    /**
     * Shared with announcenmentRVAdapter as the same list object, so it is changed in place with
     * clear and add rather than reassigned.
     */
    private ArrayList<GetAnnouncementListBean.DataBean> announcementList;
    /**
     * Shared with privateLetterRVAdapter in the same way, and also read by the load-more listeners
     * to find the id of the last item.
     */
    private ArrayList<GetAnnouncementListBean.DataBean> privateMsgList;
    private PrivateLetterRVAdapter privateLetterRVAdapter;
    /**
     * Passed as the page size to every request. It is never assigned in this class, so it stays
     * null.
     */
    private String limit = null;
    /**
     * Set to true when a letter's content is shown. onBackPressed reads it so the first back press
     * hides the content instead of closing the screen.
     */
    private boolean isShowMsgContent = false;
    /**
     * Starts true but is overwritten in onCreate from the saved configuration.
     */
    private boolean is_google_review = true;
    private String switch_info = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Must be set before initViews, which reads a string through it for the title.
        resources = getResources();
        initViews();

        // Read after initViews. The listeners set up there read these fields only when they fire,
        // so they still see these values.
        switch_info = SaveAppConfigureInfo.getConfigureInfo_switch_info(this);
        is_google_review = SaveAppConfigureInfo.isGoogleReview(this);
        // The first load passes isReqNew false so the blocking loading dialog shows.
        if ("0".equals(switch_info) || is_google_review){ //关闭公告入口，暂时放入私信消息列表入口
            getPrivateMsgListDatas(null, limit, false);
        }else {
            getAnnouncementListDatas(null, limit, false);
        }
    }

    /**
     * A null last_id asks for the first page and makes the result replace the list; otherwise the
     * page after that id is appended. isReqNew true comes from pull gestures and skips the loading
     * dialog.
     */
    private void getAnnouncementListDatas(final String last_id, String limit, boolean isReqNew) {
        if (!isReqNew) {
            LoadingDialog.showLoadingDialog(this);
        }
        GetAnnouncementList getAnnouncementListApi = RetrofitCreateHelper.createApi(GetAnnouncementList.class);
        // Here the token is the last argument, while GetPrivateMessageList.commit takes it before
        // last_id; each call follows its own interface.
        getAnnouncementListApi.commit("2", "1.3", Constants.APPLanguage, last_id, limit, SaveUserInfo.getUserToken(MessageActivity.this)).enqueue(new Callback<GetAnnouncementListBean>() {
            @Override
            public void onResponse(Call<GetAnnouncementListBean> call, Response<GetAnnouncementListBean> response) {
                // The dialog and both refresh flags are reset before the body is checked, so the
                // spinners stop whatever the outcome.
                LoadingDialog.dissmissLoadingDialog();
                swipeRefreshLayout_messsage.setRefreshing(false);
                swipeRefreshLayout_messsage.setLoading(false);
                // Retrofit gives a null body for non-2xx responses, which is reported with the
                // generic failure toast.
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(MessageActivity.this);
                    return;
                }
                // "_0000" is the only code treated as success; any other code shows the server's
                // message.
                if (response.body().getCode().equals("_0000")) {
                    List<GetAnnouncementListBean.DataBean> data = response.body().getData();
                    // last_id is passed along so showAnnouncementDatas knows whether to replace or
                    // append.
                    showAnnouncementDatas(data, last_id);
                } else {
                    ToastUtils.centerToastShort(MessageActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetAnnouncementListBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(MessageActivity.this);
                swipeRefreshLayout_messsage.setRefreshing(false);
                swipeRefreshLayout_messsage.setLoading(false);
            }
        });
    }

    /**
     * Example: with 20 announcements held, a load-more with the 20th id that returns 10 items
     * leaves 30. A refresh (null last_id) that returns 20 clears the list first and leaves 20.
     */
    private void showAnnouncementDatas(List<GetAnnouncementListBean.DataBean> data, String last_id) {
        if (announcementList == null) {
            announcementList = new ArrayList<>();
        }
        if (last_id == null) {
            announcementList.clear();
        }

        for (int i = 0; i < data.size(); i++) {
            announcementList.add(data.get(i));
        }
        // The adapter is created once around the same list instance; later calls only notify it,
        // because the list was already changed in place.
        if (announcenmentRVAdapter == null) {
            announcenmentRVAdapter = new AnnouncenmentRVAdapter(this, announcementList);
            recyclerview_announcement_message.setAdapter(announcenmentRVAdapter);

            announcenmentRVAdapter.setOnItemClickLitener(new AnnouncenmentRVAdapter.OnItemClickLitener() { //点击条目事件
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes announcementList directly, because the adapter holds that
                    // same list.
                    String id = announcementList.get(position).getId();
                    // The detail page URL is the base URL plus the app language and the
                    // announcement id, opened in WebViewActivity.
                    String announceUrl = Constants.getBaseUrl() + "/frontend/message/getAnnouncementContent?lang="+Constants.APPLanguage + "&id=" + id; //公告
                    Intent intent = new Intent(MessageActivity.this, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.PARAME_URL, announceUrl);
                    startActivity(intent);
                }
            });
        } else {
            announcenmentRVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same last_id and isReqNew rules as getAnnouncementListDatas.
     */
    private void getPrivateMsgListDatas(String last_id, String limit, boolean isReqNew) {
        if (!isReqNew) {
            LoadingDialog.showLoadingDialog(this);
        }
        GetPrivateMessageList getPrivateMessageListApi = RetrofitCreateHelper.createApi(GetPrivateMessageList.class);
        getPrivateMessageListApi.commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(MessageActivity.this), last_id, limit).enqueue(new Callback<GetAnnouncementListBean>() {
            @Override
            public void onResponse(Call<GetAnnouncementListBean> call, Response<GetAnnouncementListBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                swipeRefreshLayout_private_letter_messsage.setRefreshing(false);
                swipeRefreshLayout_private_letter_messsage.setLoading(false);
                // The announcement pane's layout is reset too, because in the switched mode that
                // pane triggers this fetch.
                swipeRefreshLayout_messsage.setRefreshing(false);
                swipeRefreshLayout_messsage.setLoading(false);

                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(MessageActivity.this);
                    return;
                }
                if (response.body().getCode().equals("_0000")) {
                    List<GetAnnouncementListBean.DataBean> data = response.body().getData();
                    showPrivateMsgDatas(data, last_id);
                } else {
                    // A non-success code goes to AutoLogin.login with the code and message instead
                    // of a plain toast.
                    AutoLogin.login(MessageActivity.this, response.body().getCode(), response.body().getMessage(), null, true);
                }
            }

            @Override
            public void onFailure(Call<GetAnnouncementListBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(MessageActivity.this);
                swipeRefreshLayout_private_letter_messsage.setRefreshing(false);
                swipeRefreshLayout_private_letter_messsage.setLoading(false);
                swipeRefreshLayout_messsage.setRefreshing(false);
                swipeRefreshLayout_messsage.setLoading(false);
            }
        });
    }

    /**
     * Replaces the list when last_id is null and appends otherwise, like showAnnouncementDatas.
     */
    private void showPrivateMsgDatas(List<GetAnnouncementListBean.DataBean> data, String last_id) {
        if (privateMsgList == null) {
            privateMsgList = new ArrayList<>();
        }
        if (last_id == null) {
            privateMsgList.clear();
        }

        for (int i = 0; i < data.size(); i++) {
            privateMsgList.add(data.get(i));
        }
        if (privateLetterRVAdapter == null) {
            privateLetterRVAdapter = new PrivateLetterRVAdapter(this, privateMsgList);
            recyclerview_private_letter_message.setAdapter(privateLetterRVAdapter);

            privateLetterRVAdapter.setOnItemClickLitener(new PrivateLetterRVAdapter.OnItemClickLitener() { //点击条目事件
                @Override
                public void onItemClick(View view, int position) {
                    //已读
                    GetAnnouncementListBean.DataBean dataBean = privateMsgList.get(position);
                    // The item is marked read, then removed and put back at the same index. The
                    // list size does not change, and notifyDataSetChanged redraws the row.
                    dataBean.setIs_read("1");
                    privateMsgList.remove(position);
                    privateMsgList.add(position, dataBean);
                    privateLetterRVAdapter.notifyDataSetChanged();
                    // Reading after the reinsert gets the same object, so the id is the tapped
                    // letter's.
                    String id = privateMsgList.get(position).getId();

                    // Set before showing the frame so that back closes the content first.
                    isShowMsgContent = true;
                    frame_message_activity.setVisibility(View.VISIBLE);
                    if (manager == null) {
                        manager = getSupportFragmentManager();
                    }
                    // A new transaction is needed on each tap, because a FragmentTransaction can
                    // be committed only once.
                    transaction = manager.beginTransaction();
                    // replace swaps out any content fragment already in the container for this
                    // letter's.
                    transaction.replace(R.id.frame_message_activity, PrivateMsgContentFragment.newInstance(id, null));
                    transaction.commit();
                }
            });
        } else {
            privateLetterRVAdapter.notifyDataSetChanged();
        }



    }

    private void initViews() {
        rela_top_title_bar = (RelativeLayout) findViewById(R.id.rela_top_title_bar);
        // Above API 18 the title bar is padded by the status bar height. Otherwise its height is
        // set to a percentage of the screen height. Multiplying before dividing keeps integer
        // precision: with an 800 px screen and a value of 10, 800*10/100 is 80, whereas 10/100
        // would be 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        }
        //标题栏控件
        tv_title_title_bar = (TextView) findViewById(R.id.tv_title_title_bar);

        // This relies on resources having been set in onCreate before initViews runs.
        tv_title_title_bar.setText(resources.getString(R.string.tv_title_message)); //消息
        tv_announcement_message = (TextView) findViewById(R.id.tv_announcement_message); //公告
        tv_private_letter_message = (TextView) findViewById(R.id.tv_private_letter_message); //私信
        rela_back_title_bar = (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        rela_bar_message = (RelativeLayout) findViewById(R.id.rela_bar_message);
        tv_bar_message = (TextView) findViewById(R.id.tv_bar_message);  //底部滚动条
        frame_message_activity = (FrameLayout) findViewById(R.id.frame_message_activity); //私信内容展示
        recyclerview_announcement_message = (RecyclerView) findViewById(R.id.recyclerview_announcement_message);//公告列表
        recyclerview_private_letter_message = (RecyclerView) findViewById(R.id.recyclerview_private_letter_message);//私信列表

        recyclerview_announcement_message.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_private_letter_message.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_private_letter_message.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerview_announcement_message.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerview_announcement_message.setItemAnimator(new DefaultItemAnimator());
        recyclerview_private_letter_message.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout_messsage = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout_messsage); //公告
        swipeRefreshLayout_messsage.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The choice is made on every pull, using the current switch_info and
                // is_google_review values.
                if ("0".equals(switch_info) || is_google_review){ //关闭公告入口，暂时放入私信消息列表入口
                    getPrivateMsgListDatas(null, limit, true);
                }else {
                    getAnnouncementListDatas(null, limit, true);
                }
            }
        });
        swipeRefreshLayout_messsage.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                if ("0".equals(switch_info) || is_google_review){ //关闭公告入口，暂时放入私信消息列表入口
                    // Load-more uses the last held item's id as the cursor. An empty or unloaded
                    // list sends null, which turns the call into a full reload.
                    getPrivateMsgListDatas(privateMsgList == null || privateMsgList.isEmpty() ? null : privateMsgList.get(privateMsgList.size() - 1).getId(), limit, true);
                }else {
                    getAnnouncementListDatas(announcementList == null || announcementList.isEmpty() ? null : announcementList.get(announcementList.size() - 1).getId(), limit, true);
                }
            }
        });

        swipeRefreshLayout_private_letter_messsage = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout_private_letter_messsage); //私信
        swipeRefreshLayout_private_letter_messsage.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh of the private pane always reloads from the first page.
                getPrivateMsgListDatas(null, limit, true);
            }
        });
        swipeRefreshLayout_private_letter_messsage.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Same cursor rule as the announcement pane's load-more.
                getPrivateMsgListDatas(privateMsgList == null || privateMsgList.isEmpty() ? null : privateMsgList.get(privateMsgList.size() - 1).getId(), limit, true);
            }
        });

        //设置监听
        setListener(tv_announcement_message);
        // Both tabs and the back area send their clicks to this activity's onClick.
        setListener(tv_private_letter_message);

        setListener(rela_back_title_bar);
    }

    //设置点击监听器
    private void setListener(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onFragmentInteraction(int type, int position) { //fragment的点击事件回调
        // When the fragment reports type 24 with position 0, it is treated as a back press, which
        // hides the content frame.
        if (type == 24 && position == 0) { //私信消息展示页面
            onBackPressed();
        }
    }

    /**
     * Holds the bar animation last loaded by a tab switch.
     */
    TranslateAnimation animation = null;
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.rela_back_title_bar:  //返回按钮
                onBackPressed();
                break;
            case R.id.tv_announcement_message: //公告
                // The guard skips the animation and the refetch when the tab that is already
                // selected is tapped again.
                if (flag_message_type != 0) {
                    flag_message_type = 0;

                    animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                            this, R.anim.anim_bar_to_l_message);
                    // The listener moves the bar to its end position once the animation ends.
                    animation.setAnimationListener(animationListen);
                    //播放动画
                    tv_bar_message.startAnimation(animation);

                    swipeRefreshLayout_messsage.setVisibility(View.VISIBLE);
                    swipeRefreshLayout_private_letter_messsage.setVisibility(View.GONE);
                    // In the switched mode, selecting this tab refetches private letters each
                    // time, with the dialog. Otherwise announcements load only if none are held
                    // yet.
                    if ("0".equals(switch_info) || is_google_review){ //关闭公告入口，暂时放入私信消息列表入口
                        getPrivateMsgListDatas(null, limit, false);
                    }else {
                        if (announcementList == null || announcementList.size() == 0){
                            getAnnouncementListDatas(null, limit, false);
                        }
                    }
                }
                break;
            case R.id.tv_private_letter_message: //私信
                if (flag_message_type != 1) {
                    flag_message_type = 1;

                    animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                            this, R.anim.anim_bar_to_r_message);
                    //设置动画监听
                    animation.setAnimationListener(animationListen);
                    //播放动画
                    tv_bar_message.startAnimation(animation);

                    swipeRefreshLayout_messsage.setVisibility(View.GONE);
                    swipeRefreshLayout_private_letter_messsage.setVisibility(View.VISIBLE);
                    // Letters are fetched only when none are held; otherwise the existing list
                    // stays.
                    if (privateMsgList == null || privateMsgList.size() == 0) {
                        getPrivateMsgListDatas(null, limit, false);
                    }
                }

                break;
        }
    }

    //动画监听
    Animation.AnimationListener animationListen = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            //当动画结束后，清除掉动画效果
            tv_bar_message.clearAnimation();
            //设置滚动条现在的位置
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tv_bar_message.getWidth(), tv_bar_message.getHeight());
            // A TranslateAnimation moves only the drawing, so after clearing it the bar's real
            // position is set here through new layout params.
            if (flag_message_type == 0) {
                // For tab 0 the bar sits at the bottom left. Example: a 48 px container with a 4
                // px by 360 px bar gives margins (0, 44, 360, 0).
                layoutParams.setMargins(0, rela_bar_message.getHeight() - tv_bar_message.getHeight(), tv_bar_message.getWidth(), 0);
            } else if (flag_message_type == 1) {
                // For tab 1 the left margin equals the bar width, which moves the bar one
                // bar-width to the right at the same bottom offset.
                layoutParams.setMargins(tv_bar_message.getWidth(), rela_bar_message.getHeight() - tv_bar_message.getHeight(), 0, 0);
            }
            tv_bar_message.setLayoutParams(layoutParams);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void onBackPressed() {
        // The content fragment is only hidden, not removed; the next letter tap replaces it.
        if (isShowMsgContent){
            isShowMsgContent = false;
            frame_message_activity.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
