/*
 * Shows the user's level screen: on view creation it requests level data with the saved user
 * token, then fills the header with name, level, experience and a progress bar, and fills a
 * ListView from the reward groups. The network callback calls setUserInfo and setDatasToAdapter,
 * so the views found by initViews must exist before getDatas runs. The title bar's back and right
 * buttons report to the host activity through OnFragmentInteractionListener, which onAttach
 * requires. A row button shows a loading dialog and asks GetCurrentSessionInfo_Result for session
 * info. The shared handler then closes the dialog and passes the returned Bundle to
 * JumpToBet2DFragment.jump.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.LevelCenterLVAdapter;
import com.lorvonia.mohasomnanglite.api.GetLevelDatas;
import com.lorvonia.mohasomnanglite.api.bean.GetLevelDatasBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.GetCurrentSessionInfo_Result;
import com.lorvonia.mohasomnanglite.function.JumpToBet2DFragment;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.QuikClickUtil;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LevelCenterFragment extends Fragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    private Context mContext;

    private RelativeLayout rela_back_title_bar_has_right, rela_top_title_bar_has_right;
    private TextView tv_right_title_bar_has_right, tv_username_level, tv_current_level_level, tv_level_low_level, tv_level_height_level, tv_current_khr_level;
    private ProgressBar progressbar_level;
    private LinearLayout linear_top_level;
    private ListView lv_level;
    /**
     * Flat row list for the adapter, rebuilt on each successful response: one header bean per
     * level, followed by that level's reward beans.
     */
    private ArrayList<GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean> adapterDatas;
    private LevelCenterLVAdapter adapter;
    private String TAG = getClass().getSimpleName();
    private ArrayList<Integer> datas;
    /**
     * Action codes sent together with 25 to the host's onFragmentInteraction.
     */
    public int ACTION_BACK = 0, ACTION_GOTO_DESCRIPTION = 1;

    public static LevelCenterFragment newInstance() {
        LevelCenterFragment fragment = new LevelCenterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is stored before initViews and getDatas run, because both read
        // it for sizes, strings, the token and toasts.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_level_center, container, false);
        initViews(view);
        // Called after initViews because the response callback writes straight into the views
        // found there.
        getDatas();
        return view;
    }



    private void initViews(View v) {
        linear_top_level = (LinearLayout) v.findViewById(R.id.linear_top_level);
        rela_top_title_bar_has_right = (RelativeLayout) v.findViewById(R.id.rela_top_title_bar_has_right);
        // On API 19 and above the top area is padded by the status bar height so content starts
        // below it. Older versions instead get fixed heights taken as a percentage of screen
        // height.
        if (Build.VERSION.SDK_INT > 18) {
            linear_top_level.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            // Multiplying before dividing keeps integer precision: a 1280-pixel screen at 8
            // percent gives 10240 / 100 = 102 pixels.
            linear_top_level.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Util.getScreenHeight(mContext) * Constants.height_percent_top_level / 100)));
            rela_top_title_bar_has_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100)));
        }
        rela_back_title_bar_has_right = (RelativeLayout) v.findViewById(R.id.rela_back_title_bar_has_right);
        tv_right_title_bar_has_right = (TextView) v.findViewById(R.id.tv_right_title_bar_has_right);

        tv_username_level = (TextView) v.findViewById(R.id.tv_username_level);
        tv_current_level_level = (TextView) v.findViewById(R.id.tv_current_level_level);
        tv_level_low_level = (TextView) v.findViewById(R.id.tv_level_low_level);
        tv_level_height_level = (TextView) v.findViewById(R.id.tv_level_height_level);
        tv_current_khr_level = (TextView) v.findViewById(R.id.tv_current_khr_level);
        progressbar_level = (ProgressBar) v.findViewById(R.id.progressbar_level);
        lv_level = (ListView) v.findViewById(R.id.lv_level);


        rela_back_title_bar_has_right.setOnClickListener(this);
        tv_right_title_bar_has_right.setOnClickListener(this);
    }

    private void getDatas() {
        // The dialog is closed in both callbacks, and in onDestroy if the fragment goes away
        // first.
        LoadingDialog.showLoadingDialog(getActivity());
        // On Android, Retrofit's enqueue runs the call off the main thread and delivers onResponse
        // or onFailure back on the main thread, so the callbacks can touch views directly.
        RetrofitCreateHelper.createApi(GetLevelDatas.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext)).enqueue(new Callback<GetLevelDatasBean>() {
            @Override
            public void onResponse(Call<GetLevelDatasBean> call, Response<GetLevelDatasBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // Retrofit gives a null body for a non-2xx response, and that case is treated like
                // a network failure.
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                // Only code _0000 fills the screen. Any other code is passed with its message to
                // AutoLogin.login, and the views stay as inflated.
                if (response.body().getCode().equals("_0000")) {
                    setUserInfo(response.body().getData().getUser_info());
                    setDatasToAdapter(response.body().getData().getReward());
                } else {
                    AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, false);
                }
            }

            @Override
            public void onFailure(Call<GetLevelDatasBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();

                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    /**
     * Builds the rows from the max groups first, then the min groups. For each group it adds a
     * header bean built from the group's level, then each reward bean, marked 1 for max and 0 for
     * min. For example, one max level with two rewards and one min level with one reward gives
     * five rows: header, reward, reward, header, reward. The response beans are changed in place,
     * and each group's reward list must be non-null because its size is read.
     */
    private void setDatasToAdapter(GetLevelDatasBean.DataBean.RewardBeanXX reward) {
        adapterDatas = new ArrayList<GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean>();
        ArrayList<GetLevelDatasBean.DataBean.RewardBeanXX.MinBean> min = reward.getMin();
        ArrayList<GetLevelDatasBean.DataBean.RewardBeanXX.MinBean> max = reward.getMax();
        //先把VIP等级加进去，再依次加，VIP后面的等级
        if (max != null && max.size() != 0) {
            for (int i = 0; i < max.size(); i++) {
                GetLevelDatasBean.DataBean.RewardBeanXX.MinBean m = max.get(i);
                GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean r0 = new GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean(m.getLevel());
                adapterDatas.add(r0);
                for (int j = 0; j < m.getReward().size(); j++) {
                    GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean bean = m.getReward().get(j);
                    bean.setFlag_min_max(1);
                    adapterDatas.add(bean);
                }
            }
        }

        if (min != null && min.size() != 0) {
            for (int i = 0; i < min.size(); i++) {
                GetLevelDatasBean.DataBean.RewardBeanXX.MinBean m = min.get(i);
                GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean r0 = new GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean(m.getLevel());
                adapterDatas.add(r0);
                for (int j = 0; j < m.getReward().size(); j++) {
                    GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean bean = m.getReward().get(j);
                    bean.setFlag_min_max(0);
                    adapterDatas.add(bean);
                }
            }
        }


        // A new adapter replaces any previous one, so the list shows only the rows from the latest
        // response.
        adapter = new LevelCenterLVAdapter(mContext, adapterDatas);
        lv_level.setAdapter(adapter);
        adapter.setOnItemButtonClickListener(new LevelCenterLVAdapter.onItemButtonClickListener() {
            @Override
            public void onClick(int position) {
                // Proceeds only when isNormalClick(0) returns true. The dialog shown next is
                // dismissed when the handler receives message 888.
                if (!QuikClickUtil.isNormalClick(0)) return;
                LoadingDialog.showLoadingDialog(getActivity());
                // The result comes back as a message to the handler field rather than as a return
                // value.
                GetCurrentSessionInfo_Result.getCurrentSessionInfo_Result(handler,  false);
            }
        });
    }

    /**
     * Fills the header from user_info. The level string is shown as received, and its parsed value
     * gives the next-level label: level "4" shows the prefix with 4 and with 5. An unparseable
     * level leaves current_level at 0, so the upper label shows 1.
     */
    private void setUserInfo(GetLevelDatasBean.DataBean.UserInfoBean user_info) {
        tv_username_level.setText(user_info.getUsername());
        tv_current_level_level.setText(mContext.getResources().getString(R.string.tv_lv_level) + user_info.getLevel());
        int current_level=0;
        try{
            current_level=Integer.parseInt(user_info.getLevel());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // The experience string is shown through Util.qianweifenge with a leading space.
        tv_current_khr_level.setText(" " + Util.qianweifenge(user_info.getExperience()));
        tv_level_low_level.setText(mContext.getResources().getString(R.string.tv_lv_level) + user_info.getLevel());
        tv_level_height_level.setText(mContext.getResources().getString(R.string.tv_lv_level) + (current_level + 1));
        double experience= 0*1.0;
        double experience_max= 0*1.0;

        // Both parses share one try block, so a failure on experience also leaves experience_max
        // at 0. Then 0/0 is NaN, which the int cast turns into 0.
        try{
            experience=Double.parseDouble(user_info.getExperience().trim());
            experience_max=Double.parseDouble(user_info.getExperience_max().trim());

        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // Progress is a percentage truncated toward zero: 250 of 1000 gives 25.0 and a bar value
        // of 25.
        double process=experience/experience_max*100;
        progressbar_level.setProgress((int)process);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails here at attach time
        // rather than on the first click.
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
        // Cleared on detach. onClick reads it, so the reference is only valid between onAttach and
        // onDetach.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_title_bar_has_right:
                // Both title-bar buttons send 25 together with one of the ACTION_ constants.
                mListener.onFragmentInteraction(25, ACTION_BACK);
                break;
            case R.id.tv_right_title_bar_has_right:
                mListener.onFragmentInteraction(25, ACTION_GOTO_DESCRIPTION);
                break;

        }
    }


    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the fragment. Messages other than 888 are ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==888){
                LoadingDialog.dissmissLoadingDialog();
                Bundle bundle= (Bundle) msg.obj;
                JumpToBet2DFragment.jump(getActivity(),bundle,0);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Closes a loading dialog still showing from getDatas or a row click if the fragment is
        // destroyed before the response or message arrives.
        LoadingDialog.dissmissLoadingDialog();
        super.onDestroy();
    }

}
